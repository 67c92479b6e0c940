/*
 * Checks the soil-test detail screen with two MockWebServers from TestSupport. The soil port
 * answers the details request with CASE, and the farmer port receives the next crop's picture
 * request. The first test follows one case from TestDetailActivity, which stores the readings and
 * draws the plot on the map. It continues through the download and Show report buttons into
 * ViewResultActivity, then opens TestResultActivity to list the stored row ids. The second test
 * feeds three replies that hold no case and expects a toast, no stored rows and no report.
 */
package com.dranovan.soiltest.ui.kisanapp;

import static com.dranovan.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dranovan.R;
import com.dranovan.soiltest.ui.soilapp.Fragment.ViewResultActivity;
import com.dranovan.soiltest.ui.soilapp.tables.Farmer;
import com.dranovan.soiltest.ui.soilapp.tables.SoilDataTable;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;

import okhttp3.mockwebserver.MockWebServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** S7 (test detail), S8 (report) and S9 (stored test ids). */
@RunWith(RobolectricTestRunner.class)
public class TestDetailActivityTest {
    /**
     * Built once in the static block: a single case with id 5 and case number 1001, six test lines
     * from line(), and two recommendations.
     */
    static final String CASE;

    static {
        StringBuilder lines = new StringBuilder();
        // A comma goes before every line but the first, giving a JSON array of six.
        for (int i = 1; i <= 6; i++) {
            lines.append(i > 1 ? "," : "").append(line(i));
        }
        // test_crop is empty and location is the string "[]". next_crop_url is only a file name,
        // requested later under /uploads/ on the farmer port.
        CASE = "{\"data\":[{\"id\":5,\"case_no\":\"1001\",\"createdate\":\"2024-06-10\",\"plot_name\":\"North Field\","
                + "\"farm_size\":\"2Acre\",\"soil_type\":\"Black\",\"prev_crop\":\"Wheat\",\"test_crop\":\"\","
                + "\"next_crop\":\"Tomato\",\"next_crop_url\":\"crop_tomato.png\",\"location\":\"[]\","
                + "\"address\":\"Main road 4\",\"village\":\"Loni\",\"test_lines\":[" + lines + "],"
                + "\"recommandation_lines\":[{\"recommandation\":\"Tomato\",\"recommandation_value\":\"92\"},"
                + "{\"recommandation\":\"Onion\",\"recommandation_value\":\"88\"}]}]}";
    }

    /**
     * server answers the soil API; images, on the farmer port, receives the crop picture request.
     */
    MockWebServer server, images;

    @Before
    public void setUp() throws Exception {
        resetSoilDatabase();
        server = server("test.soil.port");
        images = server("test.farmer.port");
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
        images.shutdown();
    }

    @Test
    public void detailStoresTheReadingsDrawsThePlotAndOpensTheReport() throws Exception {
        Farmer farmer = new Farmer();
        farmer.set_id(7);
        farmer.setName("Sita Pawar");
        farmer.setMobile("9000000002");
        // The farmer is stored before the activity starts, and the report assertions below expect
        // its name and mobile.
        soilDb(d -> { d.farmerDao().insert(farmer); return null; });
        server.enqueue(json(CASE));
        // CaseNo 5 becomes the request parameter, and p1-p5 carry the plot corners from CORNERS.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TestDetailActivity.class)
                .putExtra("CaseNo", "5").putExtra("plotName", "North Field").putExtra("p1", CORNERS[0])
                .putExtra("p2", CORNERS[1]).putExtra("p3", CORNERS[2]).putExtra("p4", CORNERS[3]).putExtra("p5", CORNERS[4]);
        TestDetailActivity detail = Robolectric.buildActivity(TestDetailActivity.class, intent).setup().get();
        // The date field fills only after the reply is handled, so a non-empty date marks the
        // screen as ready.
        waitFor(() -> ((TextView) detail.findViewById(R.id.dateTxt)).length() > 0);
        // The case id from CaseNo is sent as parameter_lines.
        assertEquals("/api/soil_test/details?parameter_lines=5", server.takeRequest().getPath());
        String shown = texts(detail);
        assertTrue(shown, shown.contains("[Test No- 1001][Tested in : 10 Jun 2024]") && shown.contains("[Black]"));

        // The next crop's picture comes from the farmer server's images.
        waitFor(() -> images.getRequestCount() > 0);
        assertEquals("/uploads/crop_tomato.png", images.takeRequest().getPath());

        // Seven rows: the six test lines, then one holding the recommendations.
        waitFor(() -> rows() == 7);
        List<SoilDataTable> rows = soilDb(d -> d.soilDao().getSoilData());
        // Row six keeps line(6) as sent, with the case's next crop and location copied onto it.
        assertEquals(line(6), rows.get(5).getData());
        assertEquals("Tomato", rows.get(5).getNextCrop());
        assertEquals("[]", rows.get(5).getLocation());
        // The two recommendation lines become one JSON object mapping crop to value, in reply
        // order.
        assertEquals("{\"Tomato\":\"92\",\"Onion\":\"88\"}", rows.get(6).getData());

        GoogleMap map = detail.mMap;
        assertEquals(GoogleMap.MAP_TYPE_SATELLITE, map.getMapType());
        // Five corner extras are passed, but the polygon holds four points.
        List<LatLng> corners = map.getPolygons().get(0).getPoints();
        assertEquals(4, corners.size());
        assertEquals(74.3739, corners.get(2).longitude, 0);
        assertEquals(18.82685, map.getMarkers().get(0).getPosition().latitude, 0);
        assertEquals("Plot Name: North Field", map.getMarkers().get(0).getTitle());
        assertEquals(18f, map.getCameraPosition().zoom, 0);

        detail.findViewById(R.id.downloadBtn).performClick();
        Intent download = waitForStarted();
        assertEquals(Intent.ACTION_VIEW, download.getAction());
        // Download opens the report URL with ACTION_VIEW; the URL is built from the soil server's
        // own address and case id 5.
        assertEquals("http://127.0.0.1:" + server.getPort() + "/api/soil_test_report?parameter_lines=5", download.getDataString());

        detail.findViewById(R.id.showReport).performClick();
        Intent report = waitForStarted();
        // Robolectric only records a started intent, so the report activity is built by hand from
        // the recorded one.
        ViewResultActivity result = Robolectric.buildActivity(ViewResultActivity.class, report).setup().get();
        RecyclerView crops = result.findViewById(R.id.cropList);
        waitFor(() -> crops.getChildCount() == 2);
        shown = texts(result);
        assertTrue(shown, shown.contains("[GI-1001][Name][Sita Pawar][Mobile][9000000002][Address][Main road 4][Village][Loni]"));
        assertTrue(shown, shown.contains("[Next crop][Tomato][N][180][(120.0)][P][120][(-85.0)][K][150][(48.0)][PH][5.3][(1.5)][EC][3.0][(-1.6)]"));
        assertTrue(shown, texts(crops).startsWith("[Tomato]") && texts(crops).contains("[Onion][N][125][(175.0)]"));
        ListView probe = result.findViewById(R.id.lvItems);
        assertEquals(7, probe.getAdapter().getCount());
        // Row 0 of the probe list shows index, name, unit, value and a range.
        assertEquals("[1][Nitrogen][kg/hectare][300][280 - 560]", texts(probe.getAdapter().getView(0, null, probe)));

        TestResultActivity ids = Robolectric.buildActivity(TestResultActivity.class).setup().get();
        waitFor(() -> ((TextView) ids.findViewById(R.id.text)).length() > 0);
        // Ids 1-7 match the seven rows stored above, listed under the "Test ID " header.
        assertEquals("Test ID \n1\n2\n3\n4\n5\n6\n7", ((TextView) ids.findViewById(R.id.text)).getText().toString());
    }

    /** An error status, an empty body or a case-less reply is toasted; nothing is stored and Show report opens nothing. */
    @Test
    public void aReplyWithoutTheCaseIsToastedAndOpensNoReport() throws Exception {
        // Three bad replies, used one per loop round in order: a 404 error, an empty body, and
        // success with an empty data array.
        server.enqueue(json("{\"status\":\"error\",\"message\":\"Unknown soil test\",\"data\":[]}").setResponseCode(404));
        server.enqueue(json(""));
        server.enqueue(json("{\"status\":\"success\",\"data\":[]}"));
        for (int i = 0; i < 3; i++) {
            ShadowToast.reset();
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), TestDetailActivity.class)
                    .putExtra("CaseNo", "9").putExtra("p1", CORNERS[0]).putExtra("p2", CORNERS[1])
                    .putExtra("p3", CORNERS[2]).putExtra("p4", CORNERS[3]).putExtra("p5", CORNERS[4]);
            TestDetailActivity detail = Robolectric.buildActivity(TestDetailActivity.class, intent).setup().get();
            waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
            // Each of the three replies ends in the same toast.
            assertEquals("No data found", ShadowToast.getTextOfLatestToast());
            detail.findViewById(R.id.showReport).performClick();
            // The main looper is idled so any start triggered by Show report would be recorded
            // before the check.
            shadowOf(Looper.getMainLooper()).idle();
            assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        }
        // The pause gives any late background save time to finish before the table is checked for
        // zero rows.
        Thread.sleep(300);
        assertEquals(0, rows());
    }

    static int rows() {
        return soilDb(d -> d.soilDao().getRowCount());
    }
}
