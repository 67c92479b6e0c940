/*
 * Runs CropDetailActivity and ProductDetailActivity against two MockWebServers. The farmer server
 * answers crop and product paths, and the soil server answers the ROI list by crop_id; any other
 * path gets a 404. setUp builds every reply body before each test. The tests wait until the lists
 * fill, then compare the screen's bracketed texts, tap rows and read the intents that were
 * started.
 */
package com.dranovan.soiltest.ui.kisanapp;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.dranovan.R;
import com.dranovan.soiltest.ui.soilapp.Utils.SessionManagement;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.mockwebserver.MockWebServer;

import static com.dranovan.TestSupport.paths;
import static com.dranovan.TestSupport.rows;
import static com.dranovan.TestSupport.server;
import static com.dranovan.TestSupport.slides;
import static com.dranovan.TestSupport.tapRow;
import static com.dranovan.TestSupport.texts;
import static com.dranovan.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** F6 crop detail (with the crop's ROI data from the soil server) and F8 product detail. */
@RunWith(RobolectricTestRunner.class)
public class DetailTest {

    /**
     * Only key "1" is filled, which matches the language code saved in setUp. The object is stored
     * as a string value, so the app receives a JSON string that holds the object.
     */
    private static String lang(String text) throws Exception {
        return new JSONObject().put("1", text).toString();
    }

    /**
     * Builds an array of one-key objects, such as [{"Filename":"a.png"},{"Filename":"b.png"}]. It
     * is serialized, so callers embed it as a string, not as a nested array.
     */
    private static String list(String key, String... values) throws Exception {
        JSONArray array = new JSONArray();
        for (String v : values) array.put(new JSONObject().put(key, v));
        return array.toString();
    }

    /**
     * Two gallery files give the two slider pages checked in the product tests.
     */
    private static JSONObject product(int id, String name) throws Exception {
        return new JSONObject().put("ProductID", id).put("Name", lang(name)).put("Description", lang(name + " text"))
                .put("Thumbnail", "p.png").put("Gallery", list("Filename", "g1.png", "g2.png"));
    }

    /**
     * otherId becomes the single row of the other-products list and cropId the single crop row. So
     * product 7 links to product 8 and crop 4, and product 8 links back to 7 and crop 5.
     */
    private static JSONObject productDetail(int id, String name, int otherId, String otherName, int cropId) throws Exception {
        return new JSONObject().put("SUCCESS", 1).put("ProductInfo", product(id, name))
                .put("Advantages", new JSONArray().put(new JSONObject().put("Advantage", lang(name + " helps"))))
                .put("OtherProducts", new JSONArray().put(product(otherId, otherName)))
                .put("crops", new JSONArray().put(new JSONObject().put("CropID", cropId).put("Title", lang("Crop " + cropId))))
                .put("Practices", new JSONArray().put(new JSONObject().put("USPName", lang(name + " use")).put("Image", "u.png")));
    }

    private MockWebServer farmer, soil;
    /**
     * Kept so the test can check that the ROI extra handed on is exactly the served value.
     */
    private String roi;

    @Before
    public void setUp() throws Exception {
        // Language 1 selects every "1" text built by lang().
        new SessionManagement(RuntimeEnvironment.getApplication()).saveLangCode(1);
        roi = RoiTest.roi();
        JSONObject cropInfo = new JSONObject().put("CropID", 4).put("Title", lang("Tomato")).put("Description", lang("Red fruits"))
                .put("Soil", lang("Loam")).put("Duration", "{\"Start\":\"90\",\"End\":\"120\"}")
                .put("PHValueOFSoil", "{\"Start\":\"6.0\",\"End\":\"7.0\"}").put("Temprature", "{\"Start\":\"20\",\"End\":\"30\"}")
                .put("SuitableRainfall", "{\"Start\":\"600\",\"End\":\"1000\"}")
                .put("PlantingSeason", list("Title", lang("June"), lang("August")))
                .put("LandPreparation", list("LandPreparation", lang("Plough twice"), lang("Raise beds")))
                .put("Images", list("Filename", "a.png", "b.png", "c.png"));
        JSONObject crop = new JSONObject().put("SUCCESS", 1).put("CropInfo", cropInfo)
                .put("AdvantageOfGrowits", new JSONArray().put(new JSONObject().put("Title", lang("Saves water")).put("Image", "w.png")))
                .put("Products", new JSONArray().put(product(7, "Mulch Film")).put(product(8, "Drip Kit")));
        Map<String, String> farmerBodies = new HashMap<>();
        farmerBodies.put("/api/v2/crop/4", crop.toString());
        // The crop-4 body is serialized before this change, so crop 4 keeps June and August while
        // crop 5 gets June alone; everything else matches.
        cropInfo.put("PlantingSeason", list("Title", lang("June")));
        farmerBodies.put("/api/v2/crop/5", crop.toString());
        // Crop 6 gets an error reply here, and having no soil body, it gets a 404 for its ROI.
        farmerBodies.put("/api/v2/crop/6", "{\"SUCCESS\":0,\"Message\":\"Unknown crop\"}");
        farmerBodies.put("/api/v2/product/7", productDetail(7, "Mulch Film", 8, "Drip Kit", 4).toString());
        farmerBodies.put("/api/v2/product/8", productDetail(8, "Drip Kit", 7, "Mulch Film", 5).toString());
        farmer = server("test.farmer.port");
        farmer.setDispatcher(paths(farmerBodies));
        Map<String, String> soilBodies = new HashMap<>();
        // The recorded path includes the query string, so the key must include it too.
        soilBodies.put("/api/roi/list?crop_id=4", new JSONObject().put("status", "success")
                .put("roi_data", new JSONObject().put("crop_id", "4").put("roi", roi)).toString());
        soilBodies.put("/api/roi/list?crop_id=5", "{\"status\":\"error\",\"message\":\"No ROI data\"}");
        soil = server("test.soil.port");
        soil.setDispatcher(paths(soilBodies));
    }

    @After
    public void tearDown() throws Exception {
        farmer.shutdown();
        soil.shutdown();
    }

    @Test
    public void cropDetailShowsTheCropAndHandsOnItsRoiData() throws Exception {
        Intent in = new Intent(RuntimeEnvironment.getApplication(), CropDetailActivity.class).putExtra("CropID", "4");
        CropDetailActivity a = Robolectric.buildActivity(CropDetailActivity.class, in).setup().get();
        // Both servers answer on their own threads, so the test waits for the two product rows and
        // a non-empty ROI together.
        waitFor(() -> rows(a, R.id.productListView) == 2 && !a.ROI.isEmpty());
        String shown = texts(a);
        // Traced from the body: Duration 90 and 120 show as "[90-120]", and Temprature 20 and 30
        // show as "[20° C to 30° C]". The last string has no opening bracket because only the end
        // of a longer text is matched.
        for (String s : new String[]{"[Tomato][Red fruits]", "[Loam]", "[600-1000]", "[20° C to 30° C]", "[6.0 to 7.0]",
                "[90-120]", "[June][August]", "[Plough twice][Raise beds]", "[Saves water]", "[Mulch Film][Mulch Film text]",
                "[Drip Kit]", "cultivation of Tomato]"}) {
            assertTrue(s + " in " + shown, shown.contains(s));
        }
        // Three Images entries give three slider pages.
        assertEquals(3, slides(a.findViewById(R.id.sliderLayout)));

        a.findViewById(R.id.roiBtn).performClick();
        Intent option = shadowOf(a).getNextStartedActivity();
        assertEquals(ROIOptionActivity.class.getName(), option.getComponent().getClassName());
        assertEquals(roi, option.getStringExtra("ROI"));

        // Row 1 is the second product, Drip Kit, so its id arrives as the string "8".
        tapRow(a.findViewById(R.id.productListView), 1);
        assertEquals("8", shadowOf(a).getNextStartedActivity().getStringExtra("ProductID"));
    }

    @Test
    public void cropDetailBearsAOneMonthSeasonAndRepliesWithoutData() throws Exception {
        List<Throwable> crashes = new CopyOnWriteArrayList<>();
        Thread.UncaughtExceptionHandler old = Thread.getDefaultUncaughtExceptionHandler();
        // Collects exceptions from any thread instead of letting them end the run; the old handler
        // is restored in finally for later tests.
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> crashes.add(e)); // what would end the app
        try {
            CropDetailActivity a = Robolectric.buildActivity(CropDetailActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                    CropDetailActivity.class).putExtra("CropID", "5")).setup().get();
            waitFor(() -> rows(a, R.id.productListView) == 2);
            // With a single month, the second month's view is expected to stay empty rather than
            // fail.
            assertTrue(texts(a), texts(a).contains("[Planting season][June][]"));
            // an unknown crop: an error reply from the farmer server and none (404) from the soil server
            CropDetailActivity b = Robolectric.buildActivity(CropDetailActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                    CropDetailActivity.class).putExtra("CropID", "6")).setup().get();
            // Two soil requests mean both activities have asked for their ROI.
            waitFor(() -> b.findViewById(R.id.progressImage).getVisibility() == View.GONE && soil.getRequestCount() == 2);
            // The replies are parsed off the main looper, so waitFor alone cannot tell when they
            // are done.
            Thread.sleep(500); // the ROI replies are read on the network threads
            assertEquals(0, rows(b, R.id.productListView));
            // Crop 5 got an error reply and crop 6 a 404; the ROI must stay empty in both cases.
            assertEquals("", a.ROI + b.ROI);
            assertEquals(crashes.toString(), 0, crashes.size());
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(old);
        }
    }

    @Test
    public void productDetailReloadsAnotherProductInPlaceAndOpensItsCrops() throws Exception {
        Intent in = new Intent(RuntimeEnvironment.getApplication(), ProductDetailActivity.class).putExtra("ProductID", "7");
        ProductDetailActivity a = Robolectric.buildActivity(ProductDetailActivity.class, in).setup().get();
        waitFor(() -> rows(a, R.id.productListView) == 1);
        // The slider's page captions are empty and vary from run to run, so dropping "[]" keeps
        // the match stable.
        String shown = texts(a).replace("[]", ""); // without the empty captions of the slider's pages, which come and go
        assertTrue(shown, shown.contains("[Mulch Film][Mulch Film][Mulch Film text]") && shown.contains("[Mulch Film helps]")
                && shown.contains("[Mulch Film use]") && shown.contains("[Crop 4]") && shown.contains("[Drip Kit]"));
        assertEquals(2, slides(a.findViewById(R.id.sliderLayout)));

        // Tapping the only other product, id 8, reloads the screen in place. No activity is
        // started, the texts switch to Drip Kit, and the crop row becomes crop 5.
        tapRow(a.findViewById(R.id.productListView), 0);
        waitFor(() -> texts(a).contains("[Drip Kit helps]"));
        assertNull(shadowOf(a).getNextStartedActivity());
        assertTrue(texts(a).contains("[Crop 5]"));
        assertEquals(2, slides(a.findViewById(R.id.sliderLayout)));

        // The crop row opens CropDetailActivity for crop 5 and finishes this screen.
        tapRow(a.findViewById(R.id.cropListView), 0);
        Intent crop = shadowOf(a).getNextStartedActivity();
        assertEquals(CropDetailActivity.class.getName(), crop.getComponent().getClassName());
        assertEquals("5", crop.getStringExtra("CropID"));
        assertTrue(a.isFinishing());

        // The buy button opens a fixed web address through ACTION_VIEW.
        a.findViewById(R.id.buyBtn).performClick();
        Intent buy = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, buy.getAction());
        assertEquals(Uri.parse("https://farmapp.example"), buy.getData());
        assertFalse(texts(a).contains("[Mulch Film helps]"));
    }

    @Test
    public void productDetailOutlivesAnErrorReply() throws Exception {
        // No body exists for product 9, so the dispatcher answers with a 404.
        Intent in = new Intent(RuntimeEnvironment.getApplication(), ProductDetailActivity.class).putExtra("ProductID", "9");
        ProductDetailActivity a = Robolectric.buildActivity(ProductDetailActivity.class, in).setup().get();
        waitFor(() -> a.findViewById(R.id.progressImage).getVisibility() == View.GONE);
        assertEquals(0, rows(a, R.id.productListView));
    }
}
