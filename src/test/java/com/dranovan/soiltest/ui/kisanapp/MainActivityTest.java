/*
 * Starts MainActivity against a single farmer MockWebServer whose dispatcher answers the home,
 * franchise and demo farm paths. Two crops are stored in the farmer Room database first. From the
 * filled home screen, the tests follow taps into the detail, gallery and share screens and through
 * the drawer. They build each started screen from its intent in turn.
 */
package com.dranovan.soiltest.ui.kisanapp;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;


import com.dranovan.R;
import com.dranovan.soiltest.ui.kisanapp.tables.Crop;
import com.dranovan.soiltest.ui.soilapp.Utils.SessionManagement;
import com.dranovan.soiltest.ui.soilapp.activity.PlotListingActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import static com.dranovan.TestSupport.farmerDb;
import static com.dranovan.TestSupport.lang;
import static com.dranovan.TestSupport.paths;
import static com.dranovan.TestSupport.resetFarmerDatabase;
import static com.dranovan.TestSupport.rows;
import static com.dranovan.TestSupport.server;
import static com.dranovan.TestSupport.tapRow;
import static com.dranovan.TestSupport.texts;
import static com.dranovan.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** F5 home with its drawer, F9 franchisees (list, detail, gallery, share), F10 demo farms. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * The gallery is a JSON string holding an array, not an array; for product 7 it names g7a.png
     * and g7b.png.
     */
    private static String product(int id, String name) {
        return "{\"ProductID\":" + id + ",\"Name\":" + lang(name) + ",\"Description\":" + lang(name + " text")
                + ",\"Thumbnail\":\"p" + id + ".png\",\"Gallery\":\"[{\\\"Filename\\\":\\\"g" + id + "a.png\\\"},"
                + "{\\\"Filename\\\":\\\"g" + id + "b.png\\\"}]\"}";
    }

    /**
     * Builds a franchise or a demo farm depending on the key names passed. The contact number ends
     * in the id, so id 3 gives "9800000003", and the one crop gets CropID id + 10.
     */
    private static String place(String idKey, int id, String nameKey, String name) {
        return "{\"" + idKey + "\":" + id + ",\"" + nameKey + "\":" + lang(name) + ",\"ContactPersonName\":" + lang("Person " + id)
                + ",\"ContactNo\":\"980000000" + id + "\",\"Email\":\"f" + id + "@x.example\",\"Address\":" + lang("Road " + id)
                + ",\"Thumbnail\":\"t.png\",\"Image\":\"[{\\\"Filename\\\":\\\"i.png\\\"}]\""
                + ",\"crops\":[{\"CropID\":" + (id + 10) + ",\"Title\":" + lang("Crop " + id) + ",\"Thumbnail\":\"c.png\"}]}";
    }

    private MockWebServer server;

    @Before
    public void setUp() throws Exception {
        // Done before crops are inserted, so they reach the database of this test's application.
        resetFarmerDatabase();
        SessionManagement sm = new SessionManagement(RuntimeEnvironment.getApplication());
        sm.saveLangCode(1);
        // The token is later expected as the Authorization header of each API call.
        sm.saveToken("tok-1");
        Map<String, String> bodies = new HashMap<>();
        bodies.put("/api/v2/home/getHome", "{\"SUCCESS\":1,\"ProductID\":[" + product(7, "Mulch Film") + "," + product(8, "Drip Kit") + "]}");
        bodies.put("/api/v2/franchise/", "[" + place("FranchiseID", 3, "FranchiseName", "Agro Centre") + ","
                + place("FranchiseID", 4, "FranchiseName", "Kisan Mart") + "]");
        bodies.put("/api/v2/demofarm/", "[" + place("DemoFarmID", 5, "DemoFarmName", "Patil Farm") + ","
                + place("DemoFarmID", 6, "DemoFarmName", "Sawant Farm") + "]");
        // Detail bodies exist only for franchise 4 and demo farm 6, the entries at row 1 of their
        // lists.
        bodies.put("/api/v2/franchise/4", "{\"SUCCESS\":1,\"Franchises\":" + place("FranchiseID", 4, "FranchiseName", "Kisan Mart")
                + ",\"products\":[" + product(7, "Mulch Film") + "," + product(8, "Drip Kit") + "],\"crops\":[]}");
        bodies.put("/api/v2/demofarm/6", "{\"SUCCESS\":1,\"DemoFarms\":" + place("DemoFarmID", 6, "DemoFarmName", "Sawant Farm")
                + ",\"products\":[" + product(8, "Drip Kit") + "],\"crops\":[{\"CropID\":9,\"Title\":" + lang("Mango") + "}]}");
        server = server("test.farmer.port");
        server.setDispatcher(paths(bodies));
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    /**
     * Inserts crops 21 and 22, titled "Stored 1" and "Stored 2", on the database thread, then
     * waits until all four home lists hold two rows.
     */
    private MainActivity startHome() throws Exception {
        List<Crop> crops = new ArrayList<>();
        for (int i = 1; i <= 2; i++) {
            Crop crop = new Crop();
            crop.setCropID(20 + i);
            crop.setTitle("{\"1\":\"Stored " + i + "\"}");
            crops.add(crop);
        }
        farmerDb(db -> { db.cropDao().insert(crops); return null; });
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> rows(a, R.id.cropListView) == 2 && rows(a, R.id.productListView) == 2
                && rows(a, R.id.franchiseeListView) == 2 && rows(a, R.id.demoFarmListView) == 2);
        return a;
    }

    private static String started(android.app.Activity a, String key) {
        Intent next = shadowOf(a).getNextStartedActivity();
        // getShortClassName is relative to the package, hence the leading dot in the expected
        // strings.
        return next.getComponent().getShortClassName() + " " + next.getStringExtra(key);
    }

    @Test
    public void homeListsStoredCropsProductsFranchiseesAndDemoFarms() throws Exception {
        MainActivity a = startHome();
        String shown = texts(a);
        for (String s : new String[]{"[Stored 1]", "[Stored 2]", "[Mulch Film]", "[Drip Kit text]", "[Agro Centre]",
                "[Person 4]", "[9800000003]", "[Road 4]", "[Patil Farm]", "[Crop 6]", "[Road 5]"}) {
            assertTrue(s + " in " + shown, shown.contains(s));
        }
        List<String> calls = new ArrayList<>();
        // Takes exactly the recorded count, since takeRequest blocks when the queue is empty. Only
        // API paths are kept.
        for (int i = server.getRequestCount(); i > 0; i--) {
            RecordedRequest request = server.takeRequest();
            if (request.getPath().startsWith("/api/")) calls.add(request.getPath() + " " + request.getHeader("Authorization"));
        }
        // containsAll lets the calls come in any order, with others between them.
        assertTrue(calls.toString(), calls.containsAll(java.util.Arrays.asList(
                "/api/v2/home/getHome tok-1", "/api/v2/franchise/ tok-1", "/api/v2/demofarm/ tok-1")));

        // Row 1 of the stored crops is crop 22.
        tapRow(a.findViewById(R.id.cropListView), 1);
        assertEquals(".soiltest.ui.kisanapp.CropDetailActivity 22", started(a, "CropID"));
        tapRow(a.findViewById(R.id.productListView), 1);
        assertEquals(".soiltest.ui.kisanapp.ProductDetailActivity 8", started(a, "ProductID"));
    }

    @Test
    public void drawerOpensProfileSoilTestSelectCropsAndLogsOut() throws Exception {
        MainActivity a = startHome();
        // With this flag set, the second drawer entry is expected to open PlotListingActivity.
        new SessionManagement(a).saveSoilUserRegister(true);
        ListView nav = a.findViewById(R.id.navigationListView);
        assertEquals(4, nav.getAdapter().getCount());
        Class<?>[] opened = {MyProfileActivity.class, PlotListingActivity.class, SelectCropActivity.class, SignupActivity.class};
        for (int i = 0; i < 4; i++) {
            // Each click passes a fresh row view from the adapter, as the list itself would.
            nav.performItemClick(nav.getAdapter().getView(i, null, nav), i, 0);
            assertEquals(opened[i].getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        }
        // The last entry logs out: it finishes the home screen, clears the token and empties the
        // crop table. The table is polled until it is empty.
        assertTrue(a.isFinishing());
        assertEquals("", new SessionManagement(a).getToken());
        waitFor(() -> farmerDb(db -> db.cropDao().getAll()).isEmpty());
    }

    @Test
    public void franchiseeRowOpensDetailGalleryAndShare() throws Exception {
        MainActivity a = startHome();
        // tapRow returns the tapped row, so its own buttons can be clicked afterwards.
        View row = tapRow(a.findViewById(R.id.franchiseeListView), 1);

        row.findViewById(R.id.shareBtn).performClick();
        Intent chooser = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // The shared text is the address, a newline, then the contact number of franchise 4.
        assertEquals("Road 4\n9800000004", share.getStringExtra(Intent.EXTRA_TEXT));

        row.findViewById(R.id.galleryBtn).performClick();
        Intent gallery = shadowOf(a).getNextStartedActivity();
        assertEquals("4", gallery.getStringExtra("FranchID"));
        PhotoViewActivity photos = Robolectric.buildActivity(PhotoViewActivity.class, gallery).setup().get();
        waitFor(() -> photos.findViewById(R.id.progressImage).getVisibility() == View.GONE);
        com.daimajia.slider.library.SliderLayout slider = photos.findViewById(R.id.sliderLayout);
        // Moves to the next slide without animation, so position 1 shows that the gallery holds
        // more than one image.
        slider.moveNextPosition(false);
        assertEquals(1, slider.getCurrentPosition());

        row.findViewById(R.id.rowClicked).performClick();
        Intent detail = shadowOf(a).getNextStartedActivity();
        assertEquals("4", detail.getStringExtra("FranchID"));
        // The detail screen is built from the started intent, so it reads the same FranchID extra.
        FranchiseeDetailActivity d = Robolectric.buildActivity(FranchiseeDetailActivity.class, detail).setup().get();
        waitFor(() -> rows(d, R.id.productListView) == 2);
        String shown = texts(d);
        assertTrue(shown, shown.contains("[Kisan Mart]") && shown.contains("[Road 4]") && shown.contains("[Person 4]")
                && shown.contains("[9800000004]") && shown.contains("[Drip Kit]"));
        tapRow(d.findViewById(R.id.productListView), 1);
        assertEquals(".soiltest.ui.kisanapp.ProductDetailActivity 8", started(d, "ProductID"));
    }

    @Test
    public void demoFarmRowOpensItsDetail() throws Exception {
        MainActivity a = startHome();
        tapRow(a.findViewById(R.id.demoFarmListView), 1);
        Intent detail = shadowOf(a).getNextStartedActivity();
        assertEquals("6", detail.getStringExtra("FarmID"));
        DemoFarmDetailActivity d = Robolectric.buildActivity(DemoFarmDetailActivity.class, detail).setup().get();
        // Demo farm 6 lists one crop, Mango, and one product, Drip Kit with id 8.
        waitFor(() -> rows(d, R.id.cropListView) == 1);
        String shown = texts(d);
        assertTrue(shown, shown.contains("[Sawant Farm]") && shown.contains("[Road 6]") && shown.contains("[Drip Kit]")
                && shown.contains("[Mango]"));
        tapRow(d.findViewById(R.id.productListView), 0);
        assertEquals(".soiltest.ui.kisanapp.ProductDetailActivity 8", started(d, "ProductID"));
    }

    @Test
    public void detailScreensOutliveAnErrorReplyAndAPlaceWithoutPictures() throws Exception {
        // Id 7 keeps its name and address but gets an empty Image string. Id 8 has no body at all
        // and gets a 404.
        Map<String, String> bodies = new HashMap<>();
        bodies.put("/api/v2/demofarm/7", "{\"SUCCESS\":1,\"DemoFarms\":" + place("DemoFarmID", 7, "DemoFarmName", "Kale Farm")
                .replace("[{\\\"Filename\\\":\\\"i.png\\\"}]", "") + ",\"products\":[],\"crops\":[]}");
        bodies.put("/api/v2/franchise/7", "{\"SUCCESS\":1,\"Franchises\":" + place("FranchiseID", 7, "FranchiseName", "Kale Farm")
                .replace("[{\\\"Filename\\\":\\\"i.png\\\"}]", "") + ",\"products\":[],\"crops\":[]}");
        server.setDispatcher(paths(bodies));
        for (String id : new String[]{"8", "7"}) {
            for (Class<? extends android.app.Activity> type : java.util.Arrays.asList(DemoFarmDetailActivity.class, FranchiseeDetailActivity.class)) {
                // Both extras are set, so the same intent serves either detail activity.
                Intent in = new Intent(RuntimeEnvironment.getApplication(), type).putExtra("FarmID", id).putExtra("FranchID", id);
                android.app.Activity d = Robolectric.buildActivity(type, in).setup().get();
                waitFor(() -> d.findViewById(R.id.progressImage).getVisibility() == View.GONE);
                // The name and address must appear only for id 7. The message names the activity
                // type and id that failed.
                assertEquals(type + id, id.equals("7"), texts(d).contains("[Kale Farm]") && texts(d).contains("[Road 7]"));
            }
        }
    }
}
