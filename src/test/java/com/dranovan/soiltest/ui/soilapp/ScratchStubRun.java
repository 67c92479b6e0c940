package com.dranovan.soiltest.ui.soilapp;

import static com.dranovan.soiltest.ui.soilapp.SoilTestSupport.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.dranovan.R;
import com.dranovan.soiltest.ui.kisanapp.TestDetailActivity;
import com.dranovan.soiltest.ui.kisanapp.TestResultActivity;
import com.dranovan.soiltest.ui.soilapp.Fragment.ResultFragment;
import com.dranovan.soiltest.ui.soilapp.Fragment.ViewResultActivity;
import com.dranovan.soiltest.ui.soilapp.Utils.SessionManagement;
import com.dranovan.soiltest.ui.soilapp.activity.*;
import com.dranovan.soiltest.ui.soilapp.db.DatabaseClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ScratchStubRun {

    static void p(String s) { System.out.println("### " + s); }

    static int dbq(java.util.function.Function<com.dranovan.soiltest.ui.soilapp.db.AppDatabase, Integer> r) {
        try { return db(r); } catch (Exception e) { throw new RuntimeException(e); }
    }

    @Test
    public void run() throws Exception {
        resetDatabase();
        Application app = RuntimeEnvironment.getApplication();
        SessionManagement sm = new SessionManagement(app);
        sm.saveLangCode(1);
        sm.savePinCode("412210");
        sm.saveUserName("Sita Pawar");
        sm.saveState("Maharashtra"); sm.saveDistic("Pune"); sm.saveTaluka("Haveli");
        online(app);
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();

        // S1 unknown farmer -> registration
        sm.saveFarmerID("202"); sm.saveMobileNumber("9000000002");
        new LoginRequestService(host);
        Intent next = waitForStarted();
        p("S1 unknown -> " + next.getComponent().getClassName());

        // S2 registration
        SoilRegistrationActivity reg = Robolectric.buildActivity(SoilRegistrationActivity.class, next).setup().get();
        p("S2 pincode shown: " + ((EditText) reg.findViewById(R.id.et_pincode)).getText());
        reg.findViewById(R.id.register_btn).performClick();
        p("S2 empty -> toast " + ShadowToast.getTextOfLatestToast());
        ((EditText) reg.findViewById(R.id.et_useraddress)).setText("Main road 4");
        reg.findViewById(R.id.register_btn).performClick();
        p("S2 no village -> toast " + ShadowToast.getTextOfLatestToast());
        ((EditText) reg.findViewById(R.id.et_uservillage)).setText("Loni");
        reg.findViewById(R.id.register_btn).performClick();
        p("S2 no land -> toast " + ShadowToast.getTextOfLatestToast());
        ((EditText) reg.findViewById(R.id.et_landsize)).setText("3");
        reg.findViewById(R.id.register_btn).performClick();
        next = waitForStarted();
        p("S2 ok -> " + next.getComponent().getClassName() + " toast " + ShadowToast.getTextOfLatestToast()
                + " registered=" + sm.isSoilUserRegister() + " user_id=" + sm.getUserID());
        waitFor(() -> true);
        com.dranovan.soiltest.ui.soilapp.tables.Farmer f = db(d -> d.farmerDao().getFarmerInfo());
        p("S2 farmer row " + f.get_id() + " " + f.getName() + " " + f.getVillage() + " " + f.getAddress() + " " + f.getZipcode());

        // S1 known device -> plots
        new LoginRequestService(host);
        p("S1 registered -> " + waitForStarted().getComponent().getClassName());

        // S1 login with known farmer (not registered on device)
        sm.saveSoilUserRegister(false);
        sm.saveFarmerID("101"); sm.saveMobileNumber("9876543210");
        new LoginRequestService(host);
        next = waitForStarted();
        p("S1 login -> " + next.getComponent().getClassName() + " user_id=" + sm.getUserID());

        // S3 plots
        PlotListingActivity plots = Robolectric.buildActivity(PlotListingActivity.class, next).setup().get();
        RecyclerView list = plots.findViewById(R.id.testRecyclerView);
        waitFor(() -> list.getAdapter() != null);
        waitFor(() -> list.getChildCount() > 0);
        p("S3 screen: " + texts(plots.getWindow().getDecorView()).replace('\n', '|'));
        plots.findViewById(R.id.add_alarm_fab).performClick();
        p("S3 fab -> " + waitForStarted().getComponent().getClassName());
        tapRow(list, 0);
        p("S3 tap -> " + waitForStarted().getComponent().getClassName() + " plot " + sm.getPlotID() + " " + sm.getPlotName() + " " + sm.getFarmSize());

        // S4 add plot
        AddPlotActivity add = Robolectric.buildActivity(AddPlotActivity.class).setup().get();
        ((EditText) add.findViewById(R.id.plotNameEdit)).setText("South Field");
        add.findViewById(R.id.addFarmBtn).performClick();
        p("S4 no size -> " + ShadowToast.getTextOfLatestToast());
        ((EditText) add.findViewById(R.id.farmSizeEdit)).setText("3");
        add.findViewById(R.id.addFarmBtn).performClick();
        p("S4 size 3 -> " + ShadowToast.getTextOfLatestToast());
        ((EditText) add.findViewById(R.id.farmSizeEdit)).setText("2");
        ((Spinner) add.findViewById(R.id.unitSpinner)).setSelection(1);
        ((Spinner) add.findViewById(R.id.soilTypeSpinner)).setSelection(2);
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) add.findViewById(R.id.previousCropEdit)).setText("Onion");
        add.findViewById(R.id.addFarmBtn).performClick();
        next = waitForStarted();
        p("S4 ok -> " + next.getComponent().getClassName() + " toast " + ShadowToast.getTextOfLatestToast() + " plot " + sm.getPlotID() + " " + sm.getFarmSize());

        // S6 tests of plot 1
        sm.savePlotID("1");
        SoilTestListingActivity tests = Robolectric.buildActivity(SoilTestListingActivity.class).setup().get();
        RecyclerView tl = tests.findViewById(R.id.testRecyclerView);
        waitFor(() -> tl.getAdapter() != null && tl.getChildCount() > 0);
        p("S6 screen: " + texts(tests.getWindow().getDecorView()).replace('\n', '|'));
        tapRow(tl, 0);
        next = waitForStarted();
        p("S6 tap -> " + next.getComponent().getClassName() + " " + next.getExtras());

        // S7 detail
        TestDetailActivity detail = Robolectric.buildActivity(TestDetailActivity.class, next).setup().get();
        waitFor(() -> ((TextView) detail.findViewById(R.id.dateTxt)).getText().length() > 0);
        waitFor(() -> dbq(d -> d.soilDao().getRowCount()) >= 7);
        p("S7 screen: " + texts(detail.getWindow().getDecorView()).replace('\n', '|'));
        for (com.dranovan.soiltest.ui.soilapp.tables.SoilDataTable r : db(d -> d.soilDao().getSoilData()))
            p("S7 row " + r.get_id() + " " + r.getData() + " loc=" + r.getLocation() + " next=" + r.getNextCrop());
        detail.findViewById(R.id.downloadBtn).performClick();
        p("S7 download -> " + waitForStarted());
        detail.findViewById(R.id.showReport).performClick();
        next = waitForStarted();
        p("S7 report -> " + next.getComponent().getClassName());

        // S8 report
        ViewResultActivity report = Robolectric.buildActivity(ViewResultActivity.class, next).setup().get();
        waitFor(() -> ((RecyclerView) report.findViewById(R.id.cropList)).getAdapter() != null);
        p("S8 screen: " + texts(report.getWindow().getDecorView()).replace('\n', '|'));

        // S9
        TestResultActivity ids = Robolectric.buildActivity(TestResultActivity.class).setup().get();
        waitFor(() -> ((TextView) ids.findViewById(R.id.text)).getText().length() > 0);
        p("S9 " + ((TextView) ids.findViewById(R.id.text)).getText());

        // S5 new test
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager lm = (LocationManager) app.getSystemService(android.content.Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        LocationActivity loc = Robolectric.buildActivity(LocationActivity.class).setup().get();
        double[][] pts = {{18.5201, 73.8561}, {18.5201, 73.8569}, {18.5195, 73.8569}, {18.5195, 73.8561}, {18.5198, 73.8565}};
        for (double[] pt : pts) {
            Location l = new Location(LocationManager.GPS_PROVIDER);
            l.setLatitude(pt[0]); l.setLongitude(pt[1]); l.setTime(System.currentTimeMillis());
            shadowOf(lm).simulateLocation(l);
            shadowOf(Looper.getMainLooper()).idle();
            p("S5 step: " + ((TextView) loc.findViewById(R.id.stepTxt)).getText());
            loc.findViewById(R.id.captureBtn).performClick();
        }
        shadowOf(Looper.getMainLooper()).idle();
        p("S5 list " + loc.locationList + " str=" + loc.locationStr.replace('\n', '|'));
        ResultFragment rf = (ResultFragment) loc.getSupportFragmentManager().findFragmentById(R.id.container);
        p("S5 fragment " + rf + " actionbar showing " + loc.getSupportActionBar().isShowing());
        RecyclerView crops = rf.getView().findViewById(R.id.cropList);
        waitFor(() -> crops.getAdapter() != null && crops.getChildCount() > 0);
        p("S5 screen: " + texts(rf.getView()).replace('\n', '|'));
        rf.getView().findViewById(R.id.submitBtn).performClick();
        p("S5 submit no crop -> " + ShadowToast.getTextOfLatestToast());
        Spinner sp = rf.getView().findViewById(R.id.spinner);
        StringBuilder veg = new StringBuilder();
        for (int i = 0; i < sp.getAdapter().getCount(); i++) veg.append(((TextView) sp.getAdapter().getView(i, null, sp).findViewById(R.id.name)).getText()).append(',');
        p("S5 veg spinner " + veg);
        ((RadioButton) rf.getView().findViewById(R.id.radio_others)).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        StringBuilder oth = new StringBuilder();
        for (int i = 0; i < sp.getAdapter().getCount(); i++) oth.append(((TextView) sp.getAdapter().getView(i, null, sp).findViewById(R.id.name)).getText()).append(',');
        p("S5 others spinner " + oth);
        sp.setSelection(2);
        shadowOf(Looper.getMainLooper()).idle();
        rf.getView().findViewById(R.id.submitBtn).performClick();
        waitFor(() -> rf.getView().findViewById(R.id.closeBtn).isShown());
        p("S5 submitted: toast " + ShadowToast.getTextOfLatestToast() + " screen: " + texts(rf.getView()).replace('\n', '|'));
        ListView lv = rf.getView().findViewById(R.id.lvItems);
        p("S5 probe rows " + lv.getAdapter().getCount());
    }
}
