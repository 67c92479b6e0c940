/*
 * Walks the first-run screens in order. The location screen hands over to pincode entry whatever
 * the permission answer. Pincode entry saves six digits to the session and opens crop selection.
 * Crop selection lists the server's crops by category and, once at least five are picked, saves
 * them to the database and opens the main screen. Each test starts from an empty farmer database
 * and a fresh MockWebServer on the farmer port, and each crop test sets the dispatcher before the
 * activity asks for the list.
 */
package com.dranovan.soiltest.ui.kisanapp;

import android.Manifest;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dranovan.R;
import com.dranovan.soiltest.ui.kisanapp.tables.Crop;
import com.dranovan.soiltest.ui.soilapp.Utils.SessionManagement;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import static com.dranovan.TestSupport.farmerDb;
import static com.dranovan.TestSupport.paths;
import static com.dranovan.TestSupport.resetFarmerDatabase;
import static com.dranovan.TestSupport.rows;
import static com.dranovan.TestSupport.server;
import static com.dranovan.TestSupport.tapRow;
import static com.dranovan.TestSupport.waitFor;
import static com.dranovan.TestSupport.waitForStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** F3 location permission and pincode, F4 crop selection. */
@RunWith(RobolectricTestRunner.class)
public class OnboardingTest {

    /**
     * Three categories with 4, 2 and 1 crops, so the crop test reaches exactly five picks only by
     * using all three tabs.
     */
    private static final String CROPS = "{\"SUCCESS\":1,\"CropCategorys\":["
            + category(1, "Vegetables", 11, "Tomato", 12, "Onion", 13, "Chilli", 14, "Brinjal")
            + "," + category(2, "Fruits", 21, "Mango", 22, "Banana") + "," + category(3, "Others", 31, "Cotton") + "]}";

    private MockWebServer server;

    @Before
    public void setUp() throws Exception {
        // The reset comes first so that crops saved by another test cannot count toward the saved
        // list.
        resetFarmerDatabase();
        server = server("test.farmer.port");
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    @Test
    public void allowLocationAsksThenOpensPinCode() {
        AllowLocationActivity activity = Robolectric.buildActivity(AllowLocationActivity.class).setup().get();
        activity.findViewById(R.id.allowBtn).performClick();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertTrue(Arrays.asList(request.requestedPermissions).contains(Manifest.permission.ACCESS_FINE_LOCATION));

        // Even with both results denied, the screen must open pincode entry and finish, so a
        // refusal never blocks onboarding.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        assertEquals(PinCodeActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void pinCodeNeedsSixDigitsThenOpensSelectCrop() {
        PinCodeActivity activity = Robolectric.buildActivity(PinCodeActivity.class).setup().get();
        int[] ids = {R.id.otpTxt1, R.id.otpTxt2, R.id.otpTxt3, R.id.otpTxt4, R.id.otpTxt5, R.id.otpTxt6};
        String pin = "411001";
        // Only five of the six boxes are filled, so save must be refused with a toast and start
        // nothing.
        for (int i = 0; i < 5; i++) {
            ((EditText) activity.findViewById(ids[i])).setText(pin.substring(i, i + 1));
        }
        activity.findViewById(R.id.saveBtn).performClick();
        assertEquals("Please Enter 6 Digit Pin.", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());

        ((EditText) activity.findViewById(ids[5])).setText("1");
        activity.findViewById(R.id.saveBtn).performClick();
        SessionManagement session = new SessionManagement(activity);
        assertEquals("411001", session.getPinCode());
        // Language code 1 is expected in the session after saving, although this test never sets
        // it.
        assertEquals(1, session.getLangCode());
        assertEquals(SelectCropActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void fivePickedCropsAreSavedAndMainOpens() throws Exception {
        // Language 1 selects the names stored under key "1" in each crop title.
        new SessionManagement(RuntimeEnvironment.getApplication()).saveLangCode(1);
        server.setDispatcher(paths(Collections.singletonMap("/api/v2/crop/", CROPS)));
        SelectCropActivity activity = Robolectric.buildActivity(SelectCropActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.croplist_view);
        // The four rows are the Vegetables crops, shown first; the first recorded request must be
        // the crop list.
        waitFor(() -> list.getChildCount() == 4);
        assertEquals("Tomato", ((TextView) list.getChildAt(0).findViewById(R.id.nameBtn)).getText().toString());
        assertEquals("/api/v2/crop/", server.takeRequest().getPath());

        // Picks Tomato, Onion and Chilli, unticks Chilli with a second tap, then adds Brinjal,
        // leaving Tomato, Onion and Brinjal.
        tapRow(list, 0);
        tapRow(list, 1);
        tapRow(list, 2);
        assertEquals(View.VISIBLE, list.getChildAt(2).findViewById(R.id.tick).getVisibility());
        tapRow(list, 2);
        assertEquals(View.GONE, list.getChildAt(2).findViewById(R.id.tick).getVisibility());
        tapRow(list, 3);

        activity.findViewById(R.id.FruitsTxt).performClick();
        waitFor(() -> list.getChildCount() == 2);
        // Mango and Banana bring the picks to five.
        tapRow(list, 0);
        tapRow(list, 1);

        // back on Vegetables a ticked crop is still picked: a tap deselects it
        activity.findViewById(R.id.VegitablesTxt).performClick();
        waitFor(() -> list.getChildCount() == 4);
        // Unticking Tomato leaves four (Onion, Brinjal, Mango, Banana), so save must refuse.
        tapRow(list, 0);
        assertEquals(View.GONE, list.getChildAt(0).findViewById(R.id.tick).getVisibility());
        activity.findViewById(R.id.saveBtn).performClick();
        assertEquals("Please select minimum 5 crops", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());

        activity.findViewById(R.id.OtherTxt).performClick();
        waitFor(() -> list.getChildCount() == 1);
        // Cotton brings the count back to five, with IDs 12, 14, 21, 22 and 31.
        tapRow(list, 0);
        activity.findViewById(R.id.saveBtn).performClick();
        // The start is awaited rather than read at once, because it may follow an asynchronous
        // save.
        assertEquals(MainActivity.class.getName(), waitForStarted().getComponent().getClassName());

        List<Integer> saved = new ArrayList<>();
        for (Crop crop : farmerDb(db -> db.cropDao().getAll())) {
            saved.add(crop.getCropID());
        }
        // The list is sorted because only the set of saved IDs is being checked, not their stored
        // order.
        saved.sort(null);
        assertEquals(Arrays.asList(12, 14, 21, 22, 31), saved);
    }

    @Test
    public void tabsBeforeOrAfterARefusedCropRequestDoNothing() throws Exception {
        CountDownLatch tapped = new CountDownLatch(1);
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) throws InterruptedException {
                // Holding the reply until the first tap makes that tap land while the request is
                // still pending; the five-second cap stops a failing test from blocking the server
                // thread indefinitely.
                tapped.await(5, TimeUnit.SECONDS); // the reply comes after the first tap
                return new MockResponse().setResponseCode(401).setBody("{\"SUCCESS\":0,\"Message\":\"Token expired\"}");
            }
        });
        SelectCropActivity activity = Robolectric.buildActivity(SelectCropActivity.class).setup().get();
        activity.findViewById(R.id.FruitsTxt).performClick(); // before the reply
        tapped.countDown();
        // The hidden progress image marks that the 401 reply was handled.
        waitFor(() -> activity.findViewById(R.id.progressImage).getVisibility() == View.GONE);
        activity.findViewById(R.id.OtherTxt).performClick(); // after the refusal
        activity.findViewById(R.id.VegitablesTxt).performClick();
        // Neither the early tap nor the later ones may show rows from a list that never arrived.
        assertEquals(0, rows(activity, R.id.croplist_view));
    }

    /**
     * crops alternates ID and name. category(3, "Others", 31, "Cotton") gives
     * {"CropCategoryID":3,"CropCategoryName":"Others","crops":[{"CropID":31,"Title":"{\"1\":\"Cotton\"}","Thumbnail":"c31.png"}]}.
     * An odd count would index past the end of the array.
     */
    private static String category(int id, String name, Object... crops) {
        StringBuilder json = new StringBuilder("{\"CropCategoryID\":" + id + ",\"CropCategoryName\":\"" + name + "\",\"crops\":[");
        for (int i = 0; i < crops.length; i += 2) {
            json.append(i == 0 ? "" : ",").append("{\"CropID\":").append(crops[i])
                    .append(",\"Title\":\"{\\\"1\\\":\\\"").append(crops[i + 1]).append("\\\"}\",\"Thumbnail\":\"c")
                    .append(crops[i]).append(".png\"}");
        }
        return json.append("]}").toString();
    }
}
