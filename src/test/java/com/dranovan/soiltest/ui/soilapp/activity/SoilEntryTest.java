/*
 * Exercises the way into the soil part of the app. LoginRequestService posts the session's farmer
 * id and mobile number as login and password. On success it stores the farmer and opens
 * PlotListingActivity, while a refused login leads to SoilRegistrationActivity. The registration
 * tests check its field checks in order, what it posts and stores, and that a failed save leaves
 * the screen ready again. Each reply is queued on a MockWebServer before the action, and request
 * counts show when nothing was sent.
 */
package com.dranovan.soiltest.ui.soilapp.activity;

import static com.dranovan.TestSupport.*;
import static org.junit.Assert.*;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.dranovan.R;
import com.dranovan.soiltest.ui.soilapp.Utils.SessionManagement;
import com.dranovan.soiltest.ui.soilapp.tables.Farmer;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

/** S1 (enter the soil part) and S2 (registration). */
@RunWith(RobolectricTestRunner.class)
public class SoilEntryTest {
    /**
     * Success reply used for both login and registration; user_id 7 and village_id Loni are what
     * the stored farmer must carry afterwards.
     */
    static final String FARMER = "{\"status\":\"success\",\"statuscode\":200,\"user_id\":7,\"name\":\"Sita Pawar\","
            + "\"mobile_number\":\"9000000002\",\"land_size\":\"0\",\"total_land_size\":\"3\",\"pre_crop\":\"\","
            + "\"state\":\"Maharashtra\",\"district\":\"Pune\",\"taluka\":\"Haveli\",\"village_id\":\"Loni\","
            + "\"street\":\"Main road 4\",\"zip\":\"412210\"}";

    MockWebServer server;
    Application app;
    SessionManagement sm;
    AppCompatActivity home;

    @Before
    public void setUp() throws Exception {
        resetSoilDatabase();
        server = server("test.soil.port");
        app = RuntimeEnvironment.getApplication();
        online(app);
        sm = new SessionManagement(app);
        sm.saveFarmerID("202");
        sm.saveMobileNumber("9000000002");
        // A bare AppCompatActivity serves only as the starting context for LoginRequestService,
        // whose construction alone starts the login.
        home = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    @Test
    public void knownFarmerIsStoredAndSeesThePlots() throws Exception {
        server.enqueue(json(FARMER));
        new LoginRequestService(home);
        assertEquals(PlotListingActivity.class.getName(), waitForStarted().getComponent().getClassName());
        Map<String, String> posted = form(server.takeRequest());
        assertEquals("202", posted.get("login"));
        assertEquals("9000000002", posted.get("password"));
        // The farmer row takes its id from user_id and its village from village_id, and its next
        // crop starts as "-". The session then holds user id 7 and the registered flag.
        Farmer farmer = soilDb(d -> d.farmerDao().getFarmerInfo());
        assertEquals(7, farmer.get_id());
        assertEquals("Loni", farmer.getVillage());
        assertEquals("-", farmer.getNextCrop());
        assertEquals(7, sm.getUserID());
        assertTrue(sm.isSoilUserRegister());

        // A registered device goes straight to the plots, without asking the server.
        new LoginRequestService(home);
        assertEquals(PlotListingActivity.class.getName(), waitForStarted().getComponent().getClassName());
        assertEquals(1, server.getRequestCount());
    }

    @Test
    public void unknownFarmerRegisters() throws Exception {
        // A 401 reply opens registration and leaves the flag unset. takeRequest drains the login
        // request so that a later takeRequest gets the registration post.
        server.enqueue(json("{\"status\":\"error\",\"statuscode\":401,\"message\":\"Invalid login\"}"));
        sm.savePinCode("412210");
        sm.saveUserName("Sita Pawar");
        new LoginRequestService(home);
        Intent next = waitForStarted();
        assertEquals(SoilRegistrationActivity.class.getName(), next.getComponent().getClassName());
        assertFalse(sm.isSoilUserRegister());
        server.takeRequest();

        // The activity is built from the intent that was started, and it shows the session's pin
        // code already filled in.
        SoilRegistrationActivity reg = Robolectric.buildActivity(SoilRegistrationActivity.class, next).setup().get();
        assertEquals("412210", ((EditText) reg.findViewById(R.id.et_pincode)).getText().toString());
        // Fields are checked in the order address, village, land size, with one toast per press.
        // Nothing is sent while any field is empty, so the count stays at the one login request.
        reg.findViewById(R.id.register_btn).performClick();
        assertEquals(reg.getString(R.string.ADDRESS), ShadowToast.getTextOfLatestToast());
        ((EditText) reg.findViewById(R.id.et_useraddress)).setText("Main road 4");
        reg.findViewById(R.id.register_btn).performClick();
        assertEquals(reg.getString(R.string.Village), ShadowToast.getTextOfLatestToast());
        ((EditText) reg.findViewById(R.id.et_uservillage)).setText("Loni");
        reg.findViewById(R.id.register_btn).performClick();
        assertEquals(reg.getString(R.string.land_size), ShadowToast.getTextOfLatestToast());
        assertEquals(1, server.getRequestCount());

        server.enqueue(json(FARMER));
        ((EditText) reg.findViewById(R.id.et_landsize)).setText("3");
        reg.findViewById(R.id.register_btn).performClick();
        assertEquals(PlotListingActivity.class.getName(), waitForStarted().getComponent().getClassName());
        // The post mixes typed fields with session values: zip comes from the saved pin code and
        // name from the saved user name.
        Map<String, String> posted = form(server.takeRequest());
        assertEquals("Loni", posted.get("village_id"));
        assertEquals("Main road 4", posted.get("street"));
        assertEquals("412210", posted.get("zip"));
        assertEquals("3", posted.get("total_land_size"));
        assertEquals("Sita Pawar", posted.get("name"));
        assertEquals("Loni", soilDb(d -> d.farmerDao().getFarmerInfo()).getVillage());
        assertTrue(sm.isSoilUserRegister());
    }

    @Test
    public void registrationScreenResetsWhenItCannotRegister() throws Exception {
        sm.savePinCode("412210");
        SoilRegistrationActivity reg = Robolectric.buildActivity(SoilRegistrationActivity.class).setup().get();
        View spinner = reg.findViewById(R.id.progress_circular);
        TextView button = reg.findViewById(R.id.register_btn);
        // A failed validation must leave the progress view hidden and the button labelled Submit.
        button.performClick();
        assertEquals(reg.getString(R.string.ADDRESS), ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, spinner.getVisibility());
        assertEquals("Submit", button.getText().toString());

        ((EditText) reg.findViewById(R.id.et_useraddress)).setText("Main road 4");
        ((EditText) reg.findViewById(R.id.et_uservillage)).setText("Loni");
        ((EditText) reg.findViewById(R.id.et_landsize)).setText("3");
        // Two failures are queued: a body reporting status failed and a bare HTTP 503. Each press
        // shows progress, and the loop waits for the i-th request and for progress to hide before
        // checking that the button reads Submit again.
        server.enqueue(json("{\"status\":\"failed\",\"statuscode\":500,\"message\":\"Not saved\"}"));
        server.enqueue(new MockResponse().setResponseCode(503));
        for (int i = 1; i <= 2; i++) {
            button.performClick();
            assertEquals(View.VISIBLE, spinner.getVisibility());
            // sent copies i because the lambda can capture only an effectively final variable.
            int sent = i;
            waitFor(() -> server.getRequestCount() == sent && spinner.getVisibility() == View.GONE);
            assertEquals("Submit", button.getText().toString());
        }
        // Neither failure may mark the device as registered.
        assertFalse(sm.isSoilUserRegister());
    }

    @Test
    public void registrationNeedsASixDigitPinCode() throws Exception {
        // A four-digit pin code is refused with the PIN_CODE toast before any request, even with
        // every other field filled.
        sm.savePinCode("4122");
        SoilRegistrationActivity reg = Robolectric.buildActivity(SoilRegistrationActivity.class).setup().get();
        ((EditText) reg.findViewById(R.id.et_useraddress)).setText("Main road 4");
        ((EditText) reg.findViewById(R.id.et_uservillage)).setText("Loni");
        ((EditText) reg.findViewById(R.id.et_landsize)).setText("3");
        reg.findViewById(R.id.register_btn).performClick();
        assertEquals(reg.getString(R.string.PIN_CODE), ShadowToast.getTextOfLatestToast());
        assertEquals(0, server.getRequestCount());
    }
}
