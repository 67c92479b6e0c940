package com.dranovan.soiltest.ui.kisanapp;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.DatePickerDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.dranovan.R;
import com.dranovan.soiltest.ui.kisanapp.db.DatabaseClient;
import com.dranovan.soiltest.ui.kisanapp.tables.User;
import com.dranovan.soiltest.ui.soilapp.Utils.SessionManagement;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.concurrent.Executors;
import java.util.function.BooleanSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ProfileByHand {
    static final String LOG = System.getProperty("stub.log");

    static void waitFor(String what, BooleanSupplier ok) throws Exception {
        long end = System.currentTimeMillis() + 15000;
        while (!ok.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timeout: " + what);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    static User user() throws Exception {
        return Executors.newSingleThreadExecutor().submit(() -> DatabaseClient.getInstance(RuntimeEnvironment.getApplication()).getAppDatabase().userDao().getUserDetails()).get();
    }

    static void print(String title, View view) {
        System.out.println("---- " + title);
        dump(view);
    }

    static void dump(View view) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView) {
            TextView t = (TextView) view;
            String s = t.getText().length() > 0 || !(view instanceof EditText) ? t.getText().toString() : "[" + t.getHint() + "]";
            String name = view.getId() > 0 ? view.getResources().getResourceEntryName(view.getId()) : "";
            if (!s.trim().isEmpty()) System.out.println("  " + name + " " + view.getClass().getSimpleName() + ": " + s);
        }
        if (view instanceof Spinner) {
            Spinner sp = (Spinner) view;
            System.out.println("  " + view.getResources().getResourceEntryName(view.getId()) + " Spinner pos=" + sp.getSelectedItemPosition() + " of " + (sp.getAdapter() == null ? "-" : sp.getAdapter().getCount()));
        }
        if (view instanceof ViewGroup && !(view instanceof Spinner)) {
            ViewGroup g = (ViewGroup) view;
            for (int i = 0; i < g.getChildCount(); i++) dump(g.getChildAt(i));
        }
    }

    String otpFor(String number) throws Exception {
        Pattern p = Pattern.compile("OTP for " + number + ": (\\d{6})");
        String found = null;
        for (String line : Files.readAllLines(Paths.get(LOG))) {
            Matcher m = p.matcher(line);
            if (m.find()) found = m.group(1);
        }
        return found;
    }

    void signIn(String number) throws Exception {
        Activity a = Robolectric.buildActivity(SignupActivity.class).setup().get();
        ((EditText) a.findViewById(R.id.phoneNoTxt)).setText(number);
        a.findViewById(R.id.acceptBtn).performClick();
        a.findViewById(R.id.sendBtn).performClick();
        waitFor("otp layout", () -> a.findViewById(R.id.otpLayout).getVisibility() == View.VISIBLE);
        String otp = otpFor(number);
        int[] ids = {R.id.otpTxt1, R.id.otpTxt2, R.id.otpTxt3, R.id.otpTxt4, R.id.otpTxt5, R.id.otpTxt6};
        for (int i = 0; i < 6; i++) ((EditText) a.findViewById(ids[i])).setText(otp.substring(i, i + 1));
        a.findViewById(R.id.submitBtn).performClick();
        waitFor("next activity", () -> { Intent i = shadowOf(a).peekNextStartedActivity(); if (i != null && i.getComponent() == null) { System.out.println("started " + shadowOf(a).getNextStartedActivity()); return false; } return i != null; });
        System.out.println("signed in " + number + " -> " + shadowOf(a).getNextStartedActivity());
        waitFor("user row", () -> { try { User u = user(); return u != null && number.equals(u.getNumber()); } catch (Exception e) { return false; } });
        System.out.println("stored user: " + new Gson().toJson(user()));
        // what PinCodeActivity stores
        SessionManagement sm = new SessionManagement(a);
        sm.savePinCode("411001");
        sm.saveLangCode(1);
    }

    MyProfileActivity open() throws Exception {
        MyProfileActivity a = Robolectric.buildActivity(MyProfileActivity.class).setup().get();
        waitFor("taluka list", () -> a.talukaSpinner.getAdapter() != null && a.talukaSpinner.getAdapter().getCount() > 0);
        for (int i = 0; i < 10; i++) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(50); }
        return a;
    }

    void pick(MyProfileActivity a, int viewId, int y, int m, int d) {
        a.findViewById(viewId).performClick();
        DatePickerDialog dlg = (DatePickerDialog) ShadowDialog.getLatestDialog();
        dlg.updateDate(y, m, d);
        dlg.getButton(DatePickerDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String get(String url) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        return c.getResponseCode() + " " + c.getContentType() + " " + c.getContentLength() + " bytes";
    }

    void session(String when) {
        SessionManagement sm = new SessionManagement(RuntimeEnvironment.getApplication());
        System.out.println("session " + when + ": name=" + sm.getUserName() + " state=" + sm.getState() + " district=" + sm.getDistic() + " taluka=" + sm.getTaluka());
    }

    /** The user's answer to the permission screen, delivered as Android delivers it. */
    static void answer(Activity a, int code, String permission) {
        Intent data = new Intent()
                .putExtra(android.content.pm.PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, new String[]{permission, Manifest.permission.MANAGE_EXTERNAL_STORAGE})
                .putExtra(android.content.pm.PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, new int[]{0, -1});
        org.robolectric.util.ReflectionHelpers.callInstanceMethod(Activity.class, a, "dispatchActivityResult",
                org.robolectric.util.ReflectionHelpers.ClassParameter.from(String.class, "@android:requestPermissions:"),
                org.robolectric.util.ReflectionHelpers.ClassParameter.from(int.class, code),
                org.robolectric.util.ReflectionHelpers.ClassParameter.from(int.class, Activity.RESULT_OK),
                org.robolectric.util.ReflectionHelpers.ClassParameter.from(Intent.class, data),
                org.robolectric.util.ReflectionHelpers.ClassParameter.from(String.class, "test"));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void run() throws Exception {
        ShadowLog.stream = System.out;
        Application app = RuntimeEnvironment.getApplication();
        String number = System.getProperty("hand.number", "9876500011");
        signIn(number);

        Activity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        home.findViewById(R.id.menuBtn).performClick();
        android.widget.ListView nav = home.findViewById(R.id.navigationListView);
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("drawer entry 0: " + ((TextView) nav.getAdapter().getView(0, null, nav).findViewById(R.id.name)).getText());
        shadowOf(nav).performItemClick(0);
        Intent fromDrawer = shadowOf(home).getNextStartedActivity();
        System.out.println("drawer opened: " + fromDrawer);
        MyProfileActivity a = Robolectric.buildActivity(MyProfileActivity.class, fromDrawer).setup().get();
        waitFor("taluka list", () -> a.talukaSpinner.getAdapter() != null && a.talukaSpinner.getAdapter().getCount() > 0);
        for (int i = 0; i < 10; i++) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(50); }
        print("first open (new farmer)", a.getWindow().getDecorView());
        System.out.println("ids zone=" + a.zoneID + " district=" + a.districtID + " taluka=" + a.talukaID + " unit=" + a.unitID + " drip=" + a.dripID);

        boolean second = Boolean.getBoolean("hand.second");
        ((EditText) a.findViewById(R.id.et_username)).setText(second ? "Anil Shinde" : "Sunita Jadhav");
        ((EditText) a.findViewById(R.id.et_address)).setText(second ? "Lasalgaon" : "Plot 4, Sanand road");
        if (second) {
            a.stateSpinner.setSelection(0);
            a.disticSpinner.setSelection(1);
            waitFor("taluka of Nashik", () -> a.talukaResponse != null && a.talukaResponse.getTalukas().get(0).getTalukaID() == 121);
        } else {
            a.stateSpinner.setSelection(1);
            waitFor("district of Gujarat", () -> a.disticResponse != null && a.disticResponse.getDistricts().size() == 1 && a.talukaResponse != null && a.talukaResponse.getTalukas().size() == 1);
        }
        for (int i = 0; i < 10; i++) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(50); }
        a.findViewById(R.id.importantDateTxt).performClick();
        pick(a, R.id.dobEdit, 1990, 0, 2);
        if (!second) pick(a, R.id.anniversaryEdit, 2012, 10, 25);
        a.findViewById(R.id.farmInfoTxt).performClick();
        ((EditText) a.findViewById(R.id.farmsizeEdit)).setText(second ? "1.5" : "3");
        a.unitSpinner.setSelection(second ? 2 : 1);
        a.dripSpinner.setSelection(second ? 1 : 2);
        shadowOf(Looper.getMainLooper()).idle();
        print("before save", a.getWindow().getDecorView());
        a.saveBtn.performClick();
        waitFor("saved toast", () -> "Congratulation profile has been saved.".equals(ShadowToast.getTextOfLatestToast()));
        Thread.sleep(300);
        print("after save", a.getWindow().getDecorView());
        System.out.println("stored user: " + new Gson().toJson(user()));
        session("after save");

        MyProfileActivity b = open();
        b.findViewById(R.id.importantDateTxt).performClick();
        print("reopened, dates", b.getWindow().getDecorView());
        b.findViewById(R.id.farmInfoTxt).performClick();
        print("reopened, farm", b.getWindow().getDecorView());
        b.findViewById(R.id.personalInfoTxt).performClick();
        print("reopened, personal", b.getWindow().getDecorView());

        // gallery
        byte[] png = Files.readAllBytes(Paths.get("src/main/res/mipmap-mdpi/ic_launcher.png"));
        Uri picked = Uri.parse("content://media/external/images/media/42");
        shadowOf(app.getContentResolver()).registerInputStream(picked, new ByteArrayInputStream(png));
        b.findViewById(R.id.editBtn).performClick();
        b.findViewById(R.id.tv_gallery).performClick();
        System.out.println("asked: " + shadowOf(b).getLastRequestedPermission().requestCode + " " + java.util.Arrays.toString(shadowOf(b).getLastRequestedPermission().requestedPermissions));
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        Intent ask = shadowOf(b).getNextStartedActivity();
        System.out.println("permission screen: " + ask);
        answer(b, 1, Manifest.permission.READ_MEDIA_IMAGES);
        Intent started = shadowOf(b).getNextStartedActivity();
        System.out.println("gallery started: " + started);
        ShadowToast.reset();
        shadowOf(b).receiveResult(started, Activity.RESULT_OK, new Intent().setData(picked));
        waitFor("upload toast", () -> ShadowToast.getTextOfLatestToast() != null);
        System.out.println("toast: " + ShadowToast.getTextOfLatestToast() + " imageFilePath=" + b.imageFilePath + " profile=" + b.profielImagePath);
        Thread.sleep(500);
        System.out.println("stored user: " + new Gson().toJson(user()));
        System.out.println("GET uploads: " + get(com.dranovan.soiltest.ui.kisanapp.utils.Constants.IMAGE_URL + user().getProfile()));

        // camera
        IntentFilter filter = new IntentFilter(MediaStore.ACTION_IMAGE_CAPTURE);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(new ComponentName("com.example.camera", "com.example.camera.Capture"));
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(new ComponentName("com.example.camera", "com.example.camera.Capture"), filter);
        b.findViewById(R.id.tv_camera).performClick();
        System.out.println("asked: " + shadowOf(b).getLastRequestedPermission().requestCode + " " + java.util.Arrays.toString(shadowOf(b).getLastRequestedPermission().requestedPermissions) + " started " + shadowOf(b).getNextStartedActivity());
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        answer(b, 2, Manifest.permission.CAMERA);
        Intent capture = shadowOf(b).getNextStartedActivity();
        System.out.println("camera started: " + capture + " output=" + (capture == null ? null : capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT)) + " file=" + b.imageFilePath);
        if (capture != null) {
            try (FileOutputStream out = new FileOutputStream(b.imageFilePath)) { out.write(png); }
            ShadowToast.reset();
            shadowOf(b).receiveResult(capture, Activity.RESULT_OK, null);
            waitFor("upload toast", () -> ShadowToast.getTextOfLatestToast() != null);
            System.out.println("toast: " + ShadowToast.getTextOfLatestToast() + " profile=" + b.profielImagePath);
            Thread.sleep(500);
            System.out.println("stored user: " + new Gson().toJson(user()));
            System.out.println("GET uploads: " + get(com.dranovan.soiltest.ui.kisanapp.utils.Constants.IMAGE_URL + user().getProfile()));
        }

        // no network
        ConnectivityManager cm = app.getSystemService(ConnectivityManager.class);
        shadowOf(cm).setDefaultNetworkActive(false);
        shadowOf(cm).clearAllNetworks();
        shadowOf(app.getContentResolver()).registerInputStream(picked, new ByteArrayInputStream(png));
        b.findViewById(R.id.tv_gallery).performClick();
        Intent again = shadowOf(b).getNextStartedActivity();
        ShadowToast.reset();
        String before = user().getProfile();
        shadowOf(b).receiveResult(again, Activity.RESULT_OK, new Intent().setData(picked));
        shadowOf(Looper.getMainLooper()).idle();
        Thread.sleep(1000);
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("no network toast: " + ShadowToast.getTextOfLatestToast() + " profile before=" + before + " after=" + user().getProfile());
    }
}
