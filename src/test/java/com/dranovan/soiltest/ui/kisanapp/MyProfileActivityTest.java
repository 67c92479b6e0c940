/*
 * Drives the profile screen under Robolectric against a MockWebServer. Its dispatcher answers the
 * state, district and taluka lists, the profile save and the picture upload, and records every
 * request in arrival order. Each test stores a farmer row in the farmer database, opens the
 * activity, acts on its views, then checks toasts, request bodies, views and what ends up in the
 * database and session. The volatile reply fields let a test change the server's answer between
 * steps, because the dispatcher runs on the server's threads. tearDown stops the server, clears
 * Glide and resets the database, so no row or server outlives a test.
 */
package com.dranovan.soiltest.ui.kisanapp;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dranovan.R;
import com.dranovan.soiltest.ui.kisanapp.tables.User;
import com.dranovan.soiltest.ui.soilapp.Utils.SessionManagement;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okhttp3.mockwebserver.SocketPolicy;

import static com.dranovan.TestSupport.farmerDb;
import static com.dranovan.TestSupport.json;
import static com.dranovan.TestSupport.resetFarmerDatabase;
import static com.dranovan.TestSupport.server;
import static com.dranovan.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** F11: MyProfileActivity against a MockWebServer standing for the farmer server. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.LEGACY)
public class MyProfileActivityTest {

    /**
     * Two states are listed; the stored ZoneID 2 puts Gujarat at position 1, which is the expected
     * selection.
     */
    private static final String ZONES = "{\"SUCCESS\":1,\"Zones\":[{\"ZoneID\":1,\"ZoneName\":\"Maharashtra\"},"
            + "{\"ZoneID\":2,\"ZoneName\":\"Gujarat\"}]}";

    private MockWebServer server;
    /**
     * Requests are added on the server's threads and scanned on the test thread, so this list must
     * allow both at once.
     */
    private final List<RecordedRequest> requests = new CopyOnWriteArrayList<>();
    /**
     * When set, the save request is read and the connection is then dropped, so the app sees a
     * network failure instead of a reply.
     */
    private volatile boolean failSave;
    /**
     * A null field means the dispatcher's default reply; a test sets one to swap in a refusal or
     * an error status.
     */
    private volatile MockResponse zonesReply, saveReply, imageReply;
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        server = server("test.farmer.port");
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // The request is recorded before a reply is chosen, so even a dropped save still
                // counts in save()'s request tally.
                requests.add(request);
                String path = request.getPath();
                // The two specific paths are tested before the generic "/taluka/" branch because
                // both of them also contain "/taluka/"; moving that branch up would answer zone
                // and district requests with talukas.
                if (path.endsWith("/taluka/ZoneList/All")) {
                    return zonesReply != null ? zonesReply : json(ZONES);
                } else if (path.contains("/taluka/DistrictList/")) {
                    // The last path segment is the zone ID, and zone z gets districts z0 "Other"
                    // and z1. Zone 2 therefore yields 20 and 21, with 21 named Ahmedabad to match
                    // the stored DistrictID.
                    String zone = path.substring(path.lastIndexOf('/') + 1);
                    return json("{\"SUCCESS\":1,\"Districts\":[" + place("District", zone + "0", "Other")
                            + "," + place("District", zone + "1", zone.equals("2") ? "Ahmedabad" : "Pune") + "]}");
                } else if (path.contains("/taluka/")) {
                    // The same scheme applies one level down: district 21 yields talukas 210
                    // "Other" and 211 "Sanand", so the stored TalukaID 211 sits at position 1,
                    // which open() waits for.
                    String district = path.substring(path.lastIndexOf('/') + 1);
                    return json("{\"SUCCESS\":1,\"Talukas\":[" + place("Taluka", district + "0", "Other")
                            + "," + place("Taluka", district + "1", district.equals("21") ? "Sanand" : "Shirur") + "]}");
                } else if (path.endsWith("/auth/ProfileUpdate")) {
                    if (failSave) {
                        return new MockResponse().setSocketPolicy(SocketPolicy.DISCONNECT_AFTER_REQUEST);
                    }
                    if (saveReply != null) {
                        return saveReply;
                    }
                    // The default reply carries a registration date with a time part; the first
                    // test expects only the date part to be stored and "Jan 2024" to be shown.
                    return json("{\"SUCCESS\":1,\"ProfileData\":{\"FarmerID\":7,\"Name\":\"Ramesh Patil\","
                            + "\"Number\":\"9876543210\",\"ZoneID\":2,\"DistrictID\":21,\"TalukaID\":211,"
                            + "\"UnitID\":\"2\",\"Drip\":\"0\",\"Profile\":\"old.png\","
                            + "\"RegistrationDate\":\"2024-01-15T10:30:00\"}}");
                } else if (path.endsWith("/auth/ProfileImageUpdate")) {
                    if (imageReply != null) {
                        return imageReply;
                    }
                    // The default upload reply names p7.jpg, which the first test expects in the
                    // user row and in a later fetch under /uploads.
                    return json("{\"SUCCESS\":1,\"Farmer\":{\"FarmerID\":7,\"Profile\":\"p7.jpg\"}}");
                }
                // Any other path, such as a picture fetch, gets 404 but is still recorded for
                // last() to find.
                return new MockResponse().setResponseCode(404);
            }
        });
        // The session supplies the token sent as the authorization header, language code 1 (the
        // key under which every list name is stored) and the pincode 411001 that a test expects
        // when there is no registration date.
        SessionManagement sm = new SessionManagement(app);
        sm.saveToken("tok");
        sm.saveLangCode(1);
        sm.savePinCode("411001");
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
        Glide.tearDown();
        resetFarmerDatabase();
    }

    /**
     * Builds one list entry whose name is itself a JSON string keyed by language code. For
     * example, place("Taluka", "211", "Sanand") gives
     * {"TalukaID":211,"TalukaName":"{\"1\":\"Sanand\"}"}. The id is inserted unquoted, so it must
     * be numeric text.
     */
    private static String place(String kind, String id, String name) {
        return "{\"" + kind + "ID\":" + id + ",\"" + kind + "Name\":\"{\\\"1\\\":\\\"" + name + "\\\"}\"}";
    }

    /**
     * Inserts the farmer with ID 7 that the screen reads. registrationDate may be null to reach
     * the session-pincode case, and anniversary is either empty or dd-MM-yyyy.
     */
    private void store(String registrationDate, String anniversary) throws Exception {
        User user = new User();
        user.setFarmerID(7);
        user.setName("Ramesh");
        user.setNumber("9876543210");
        user.setZoneID(2);
        user.setDistrictID(21);
        user.setTalukaID(211);
        user.setPincode("412210");
        user.setAnniversary(anniversary);
        user.setUnitID("2");
        user.setDrip("0");
        user.setRegistrationDate(registrationDate);
        farmerDb(db -> {
            db.userDao().insert(user);
            return null;
        });
    }

    /**
     * Reads back the row the screen wrote; callers poll it with waitFor because the write finishes
     * off the test thread.
     */
    private User storedUser() {
        return farmerDb(db -> db.userDao().getUserDetails());
    }

    /**
     * Opens the screen and waits until the stored taluka is selected. The stored user is read
     * only after the lists' server had time to answer, as when the database opens slowly.
     */
    private MyProfileActivity open() throws Exception {
        List<Runnable> userReads = new ArrayList<>();
        // AsyncTasks are captured instead of run, so the user read is held back while the main
        // looper is idled ten times with 30 ms pauses to let the list replies arrive.
        ShadowPausedAsyncTask.overrideExecutor(userReads::add);
        MyProfileActivity activity = Robolectric.buildActivity(MyProfileActivity.class).setup().get();
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(30);
        }
        // Each captured read then runs on its own thread, so the user arrives after the lists.
        userReads.forEach(read -> new Thread(read).start());
        // Position 1 is where taluka 211 lands, so this returns only once the lists and the stored
        // user have both been applied.
        waitFor(() -> activity.talukaSpinner.getAdapter() != null
                && activity.talukaSpinner.getSelectedItemPosition() == 1);
        return activity;
    }

    private RecordedRequest last(String pathEnd) {
        // Scans every request so the latest match wins; it returns null when none matched, which
        // tests use to prove a request was never sent.
        RecordedRequest found = null;
        for (RecordedRequest r : requests) {
            if (r.getPath().endsWith(pathEnd)) {
                found = r;
            }
        }
        return found;
    }

    private JSONObject save(MyProfileActivity activity) throws Exception {
        // The count taken before the click lets the assertion below prove that this click reached
        // the server, rather than rereading an earlier save.
        int before = requests.size();
        // The reset means waitFor sees only the toast this save produces, whether success or
        // failure.
        ShadowToast.reset();
        activity.saveBtn.performClick();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertTrue(requests.size() > before);
        return new JSONObject(last("/auth/ProfileUpdate").getBody().readUtf8());
    }

    private static String shown(Spinner spinner) {
        // Reads the label from the selected row's view, which is what the user sees, rather than
        // from the adapter item.
        return ((TextView) spinner.getSelectedView().findViewById(R.id.name)).getText().toString();
    }

    /** The user's "allow" on the permission screen, handed back as Android hands it. */
    private static void grant(Activity activity, int requestCode, String permission) {
        // The shadow grant makes later permission checks pass; the intent then mirrors the result
        // Android delivers.
        shadowOf(activity.getApplication()).grantPermissions(permission);
        Intent answer = new Intent()
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, new String[]{permission})
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, new int[]{PackageManager.PERMISSION_GRANTED});
        // Android hands requestPermissions answers to dispatchActivityResult under a who string
        // starting with "@android:requestPermissions:", so this reflective call runs the
        // activity's own permission callback with these names and results.
        ReflectionHelpers.callInstanceMethod(Activity.class, activity, "dispatchActivityResult",
                ClassParameter.from(String.class, "@android:requestPermissions:"),
                ClassParameter.from(int.class, requestCode), ClassParameter.from(int.class, Activity.RESULT_OK),
                ClassParameter.from(Intent.class, answer), ClassParameter.from(String.class, "test"));
    }

    /**
     * Registers a three-byte stream for a media URI so the activity can open the picked picture
     * through the content resolver.
     */
    private Uri galleryPicture() {
        Uri picked = Uri.parse("content://media/external/images/media/42");
        shadowOf(app.getContentResolver()).registerInputStream(picked, new ByteArrayInputStream(new byte[]{1, 2, 3}));
        return picked;
    }

    @Test
    public void profileIsShownSavedAndGetsANewPictureFromTheGallery() throws Exception {
        // Registration date 2023-03-05 is expected to appear as "Joined in Mar 2023"; the
        // anniversary is left empty.
        store("2023-03-05", "");
        MyProfileActivity activity = open();

        assertEquals("Ramesh", ((EditText) activity.findViewById(R.id.et_username)).getText().toString());
        assertEquals("Ramesh", ((TextView) activity.findViewById(R.id.nameTxt)).getText().toString());
        assertEquals("412210", ((EditText) activity.findViewById(R.id.et_pincode)).getText().toString());
        assertEquals("Joined in Mar 2023", activity.joinedTxt.getText().toString());
        assertEquals("Gujarat", shown(activity.stateSpinner));
        assertEquals("Ahmedabad", shown(activity.disticSpinner));
        assertEquals("Sanand", shown(activity.talukaSpinner));
        // The taluka request for district 21 must carry the session token as its authorization
        // header.
        assertEquals("tok", last("/taluka/21").getHeader("authorization"));
        // The farm info heading is clicked and the looper idled before the unit and drip spinners
        // are read; the row stores unit "2" and drip "0".
        activity.findViewById(R.id.farmInfoTxt).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Hectare", shown(activity.unitSpinner));
        assertEquals("No", shown(activity.dripSpinner));

        ((EditText) activity.findViewById(R.id.et_username)).setText("Ramesh Patil");
        activity.findViewById(R.id.importantDateTxt).performClick();
        activity.findViewById(R.id.dobEdit).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months are zero-based, so (1990, 0, 2) is 2 January 1990, shown as
        // "02-01-1990".
        picker.updateDate(1990, 0, 2);
        picker.getButton(DatePickerDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("02-01-1990", ((TextView) activity.findViewById(R.id.dobEdit)).getText().toString());

        JSONObject body = save(activity);
        assertEquals("Congratulation profile has been saved.", ShadowToast.getTextOfLatestToast());
        assertEquals("7", body.getString("FarmerID"));
        assertEquals("Ramesh Patil", body.getString("Name"));
        assertEquals("02-01-1990", body.getString("DOB"));
        assertEquals("2", body.getString("ZoneID"));
        assertEquals("21", body.getString("DistrictID"));
        assertEquals("211", body.getString("TalukaID"));
        assertEquals("2", body.getString("UnitID"));
        assertEquals("0", body.getString("Drip"));
        // After the save the screen uses the server's ProfileData: RegistrationDate
        // 2024-01-15T10:30:00 shows as "Jan 2024" and is stored as 2024-01-15.
        assertEquals("Joined in Jan 2024", activity.joinedTxt.getText().toString());
        assertEquals("Ramesh Patil", ((TextView) activity.findViewById(R.id.nameTxt)).getText().toString());
        assertEquals("Save", activity.saveBtn.getText().toString());
        waitFor(() -> "2024-01-15".equals(storedUser().getRegistrationDate()));
        assertEquals("Ramesh Patil", storedUser().getName());
        // The session must hold the names of the selected list entries, not their IDs.
        SessionManagement sm = new SessionManagement(app);
        assertEquals("Ramesh Patil", sm.getUserName());
        assertEquals("Gujarat", sm.getState());
        assertEquals("Ahmedabad", sm.getDistic());
        assertEquals("Sanand", sm.getTaluka());

        // The gallery tap asks for permission with request code 1, and the grant below must answer
        // with that same code.
        activity.findViewById(R.id.editBtn).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.fl_pic_image).getVisibility());
        activity.findViewById(R.id.tv_gallery).performClick();
        assertEquals(1, shadowOf(activity).getLastRequestedPermission().requestCode);
        // Discards any start made along with the permission request, so the next call returns the
        // chooser the grant opens.
        shadowOf(activity).getNextStartedActivity();
        grant(activity, 1, Manifest.permission.READ_MEDIA_IMAGES);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        ShadowToast.reset();
        // The chooser's result carries the registered picture URI, as a gallery app would return
        // it.
        shadowOf(activity).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(galleryPicture()));
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Profile picture uploaded.", ShadowToast.getTextOfLatestToast());
        String upload = last("/auth/ProfileImageUpdate").getBody().readUtf8();
        // The multipart body must carry FarmerId 7 as a plain part, its value following the blank
        // line that ends the part headers, and the picture in a part named Filename with an empty
        // file name.
        assertTrue(upload, upload.contains("name=\"FarmerId\"") && upload.contains("\r\n\r\n7\r\n"));
        assertTrue(upload, upload.contains("name=\"Filename\"; filename=\"\""));
        waitFor(() -> "p7.jpg".equals(storedUser().getProfile()));
        // The picture fetched afterwards comes from the uploads path under the name the server
        // returned.
        waitFor(() -> last("/uploads/p7.jpg") != null);
    }

    @Test
    public void spinnerPositionsAndAnniversaryGiveTheSentValues() throws Exception {
        store("2023-03-05", "");
        MyProfileActivity activity = open();

        activity.findViewById(R.id.farmInfoTxt).performClick();
        // Position 0 of both spinners must be sent as "-1".
        activity.unitSpinner.setSelection(0);
        activity.dripSpinner.setSelection(0);
        shadowOf(Looper.getMainLooper()).idle();
        JSONObject body = save(activity);
        assertEquals("-1", body.getString("UnitID"));
        assertEquals("-1", body.getString("Drip"));
        // With no anniversary, MaritalStatus is sent as "0"; picking one below turns it into "1".
        assertEquals("0", body.getString("MaritalStatus"));

        // Unit position 1 (Acre) is sent as "1", and drip position 2 (Yes) is also sent as "1".
        activity.unitSpinner.setSelection(1);
        activity.dripSpinner.setSelection(2);
        activity.findViewById(R.id.anniversaryEdit).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Month 10 is November, so the anniversary is sent as "25-11-2012".
        picker.updateDate(2012, 10, 25);
        picker.getButton(DatePickerDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Acre", shown(activity.unitSpinner));
        assertEquals("Yes", shown(activity.dripSpinner));
        body = save(activity);
        assertEquals("1", body.getString("UnitID"));
        assertEquals("1", body.getString("Drip"));
        assertEquals("1", body.getString("MaritalStatus"));
        assertEquals("25-11-2012", body.getString("Anniversary"));
    }

    @Test
    public void withoutRegistrationDateThePincodeComesFromTheSessionAndAFailedSaveIsToasted() throws Exception {
        // A null registration date must leave the joined text empty and make the pincode field
        // show the session's 411001 instead of the row's 412210.
        store(null, "20-05-2010");
        MyProfileActivity activity = open();
        assertEquals("411001", ((EditText) activity.findViewById(R.id.et_pincode)).getText().toString());
        assertEquals("", activity.joinedTxt.getText().toString());

        // The save connection is dropped after the request; the error toast must appear, and both
        // the button text and the progress circle must be reset.
        failSave = true;
        save(activity);
        assertEquals("Something went to wrong.", ShadowToast.getTextOfLatestToast());
        assertEquals("Save", activity.saveBtn.getText().toString());
        assertEquals(View.GONE, activity.progress_circular.getVisibility());

        // The server refuses the save: an error status with a body without profile data.
        failSave = false;
        saveReply = json("{\"SUCCESS\":0,\"Message\":\"Unknown farmer\"}").setResponseCode(404);
        save(activity);
        assertEquals("Something went to wrong.", ShadowToast.getTextOfLatestToast());
        assertEquals("Save", activity.saveBtn.getText().toString());
        assertEquals(View.GONE, activity.progress_circular.getVisibility());
        // A refused save must leave the stored user alone, so its null registration date survives.
        assertEquals(null, storedUser().getRegistrationDate());
    }

    /** A refused state list (an expired token) leaves the lists empty; the stored profile is shown and saved. */
    @Test
    public void aRefusedStateListLeavesTheListsEmpty() throws Exception {
        store("2023-03-05", "");
        zonesReply = json("{\"SUCCESS\":0,\"Message\":\"Token expired\"}").setResponseCode(401);
        MyProfileActivity activity = Robolectric.buildActivity(MyProfileActivity.class).setup().get();
        // Waits until the zone request was made and the name is shown, proving that the user read
        // ran despite the refusal.
        waitFor(() -> last("/taluka/ZoneList/All") != null && ((TextView) activity.findViewById(R.id.nameTxt)).length() > 0);
        // The extra time and idle let any late list callback run before the adapter is checked.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(null, activity.stateSpinner.getAdapter());
        // The ZoneID sent is still the stored row's 2, even though no state list was loaded.
        assertEquals("2", save(activity).getString("ZoneID"));
    }

    /**
     * On Android 12 the gallery asks for the storage permission; without a stored user the picture is
     * uploaded with no crash, and an upload reply without the farmer is no success.
     */
    @Test
    public void onAndroid12WithoutStoredUserAGalleryPictureIsUploadedAndARefusalIsNoSuccess() throws Exception {
        // Exceptions on background threads are collected here instead of ending the run, so a
        // crash in an upload thread shows up as a failed assertion.
        List<Throwable> crashes = new CopyOnWriteArrayList<>();
        Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> crashes.add(e));
        try {
            // No row is stored, so the activity runs without a user; waiting for the state adapter
            // means setup has finished.
            MyProfileActivity activity = Robolectric.buildActivity(MyProfileActivity.class).setup().get();
            waitFor(() -> activity.stateSpinner.getAdapter() != null);
            int sdk = Build.VERSION.SDK_INT;
            // SDK_INT is set to Android 12 (S) only for the click and restored in finally, so the
            // rest of the run sees the real level.
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", Build.VERSION_CODES.S);
            try {
                activity.findViewById(R.id.tv_gallery).performClick();
            } finally {
                ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
            }
            // At this level the gallery asks for READ_EXTERNAL_STORAGE, while the first test, at
            // the default level, grants READ_MEDIA_IMAGES.
            assertEquals(Manifest.permission.READ_EXTERNAL_STORAGE,
                    shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
            grant(activity, 1, Manifest.permission.READ_EXTERNAL_STORAGE);
            Intent chooser = shadowOf(activity).getNextStartedActivity();
            ShadowToast.reset();
            shadowOf(activity).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(galleryPicture()));
            waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
            assertEquals("Profile picture uploaded.", ShadowToast.getTextOfLatestToast());
            // Gives any background failure time to reach the handler before the crash list is
            // checked.
            Thread.sleep(300);
            assertEquals("[]", crashes.toString());

            // A 400 reply without a Farmer object must end with no toast, the button back to Save
            // and the progress circle hidden.
            imageReply = json("{\"SUCCESS\":0,\"Message\":\"FarmerId and a Filename file are required\"}").setResponseCode(400);
            ShadowToast.reset();
            // The same chooser result is delivered again to start another upload.
            shadowOf(activity).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(galleryPicture()));
            waitFor(() -> activity.progress_circular.getVisibility() == View.GONE);
            assertEquals("Save", activity.saveBtn.getText().toString());
            assertEquals(null, ShadowToast.getTextOfLatestToast());

            // A non-JSON body from a bad gateway must also end without a toast or a crash.
            imageReply = new MockResponse().setResponseCode(502).setBody("<html>Bad gateway</html>");
            shadowOf(activity).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(galleryPicture()));
            waitFor(() -> activity.progress_circular.getVisibility() == View.GONE);
            assertEquals(null, ShadowToast.getTextOfLatestToast());
            assertEquals("[]", crashes.toString());
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(handler);
        }
    }

    @Test
    public void withoutNetworkAGalleryPictureIsNotUploaded() throws Exception {
        store("2023-03-05", "");
        MyProfileActivity activity = open();
        // Granting the permission beforehand lets the gallery tap open the chooser directly.
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        ConnectivityManager connectivity = app.getSystemService(ConnectivityManager.class);
        // With no active default network and no networks listed, the activity must see no
        // connection.
        shadowOf(connectivity).setDefaultNetworkActive(false);
        shadowOf(connectivity).clearAllNetworks();

        activity.findViewById(R.id.tv_gallery).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        ShadowToast.reset();
        shadowOf(activity).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(galleryPicture()));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(app.getString(R.string.NETWORK_GONE), ShadowToast.getTextOfLatestToast());
        // Gives any stray upload time to reach the server before asserting that none arrived and
        // the row gained no picture.
        Thread.sleep(300);
        assertEquals(null, last("/auth/ProfileImageUpdate"));
        assertEquals(null, storedUser().getProfile());
    }
}
