/*
 * Robolectric tests drive three screens against a local MockWebServer: the farm list, the add-farm
 * form and a farm's soil-test list. Each test asserts the request path or posted form, the rows or
 * no-data text shown, toasts, the next started activity and the values left in SessionManagement.
 * setUp writes the session ids that the activities read to build their requests; the asserted
 * paths carry user_id=7 and plot_id=3. A response is always enqueued before the action that sends
 * its request, because the server answers queued responses in order.
 */
package com.dranovan.soiltest.ui.soilapp.activity;

import static com.dranovan.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dranovan.R;
import com.dranovan.soiltest.ui.kisanapp.TestDetailActivity;
import com.dranovan.soiltest.ui.soilapp.Utils.SessionManagement;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

/** S3 (my farms), S4 (add a farm) and S6 (a farm's tests). */
@RunWith(RobolectricTestRunner.class)
public class SoilFarmsTest {
    /**
     * Created in setUp and shut down in tearDown, so each test gets its own server and its own
     * response queue.
     */
    MockWebServer server;
    SessionManagement sm;

    @Before
    public void setUp() throws Exception {
        server = server("test.soil.port");
        online(RuntimeEnvironment.getApplication());
        sm = new SessionManagement(RuntimeEnvironment.getApplication());
        // setUp rewrites these ids before every test, so a test that changes the plot id (the row
        // tap saves "4", the add-farm flow saves "9") does not affect the next test.
        sm.saveUserId(7);
        sm.saveFarmerID("202");
        sm.savePlotID("3");
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    @Test
    public void farmsAreListedAndOpenTheirTests() throws Exception {
        // Enqueued before the activity is built, because setup() runs the screen's create path,
        // which sends the list request right away.
        server.enqueue(json("{\"plots\":[{\"id\":3,\"name\":\"North Field\",\"plot_size\":\"2Acre\"},"
                + "{\"id\":4,\"name\":\"River Plot\",\"plot_size\":\"1Hectare\"}]}"));
        PlotListingActivity plots = Robolectric.buildActivity(PlotListingActivity.class).setup().get();
        RecyclerView list = plots.findViewById(R.id.testRecyclerView);
        // The response arrives asynchronously, so the test polls until both rows are bound before
        // it reads them.
        waitFor(() -> list.getChildCount() == 2);
        assertEquals("/api/list/plots?user_id=7", server.takeRequest().getPath());
        String shown = texts(list);
        // Checks the first row's name and the second row's area, so a match means both rows were
        // rendered.
        assertTrue(shown, shown.contains("Farm Name- North Field") && shown.contains("Area- 1Hectare"));

        // Row 1 is the plot with id 4; tapping it saves that plot's id, name and size in the
        // session as strings before the test list opens.
        tapRow(list, 1);
        assertEquals(SoilTestListingActivity.class.getName(), waitForStarted().getComponent().getClassName());
        assertEquals("4", sm.getPlotID());
        assertEquals("River Plot", sm.getPlotName());
        assertEquals("1Hectare", sm.getFarmSize());

        plots.findViewById(R.id.add_alarm_fab).performClick();
        assertEquals(AddPlotActivity.class.getName(), waitForStarted().getComponent().getClassName());
    }

    @Test
    public void noFarmsShowsNoData() throws Exception {
        server.enqueue(json("{\"plots\":[]}"));
        PlotListingActivity plots = Robolectric.buildActivity(PlotListingActivity.class).setup().get();
        waitFor(() -> plots.findViewById(R.id.noDataTxt).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, plots.findViewById(R.id.testRecyclerView).getVisibility());
    }

    @Test
    public void listsShowNoDataWhenTheServerFails() throws Exception {
        // A 500 status with an HTML body, and later a 502 with no body, must both end with the
        // no-data text showing on each list screen.
        server.enqueue(new MockResponse().setResponseCode(500).setBody("<html><body>Server error</body></html>"));
        PlotListingActivity plots = Robolectric.buildActivity(PlotListingActivity.class).setup().get();
        waitFor(() -> plots.findViewById(R.id.noDataTxt).getVisibility() == View.VISIBLE);

        server.enqueue(new MockResponse().setResponseCode(502));
        SoilTestListingActivity tests = Robolectric.buildActivity(SoilTestListingActivity.class).setup().get();
        waitFor(() -> tests.findViewById(R.id.noDataTxt).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, tests.findViewById(R.id.testRecyclerView).getVisibility());
    }

    @Test
    public void addFarmRefusedByTheServerFreesTheScreen() throws Exception {
        // No response is queued until just before the click, because the add-farm screen sends
        // nothing when it opens.
        AddPlotActivity add = Robolectric.buildActivity(AddPlotActivity.class).setup().get();
        ((EditText) add.findViewById(R.id.plotNameEdit)).setText("South Field");
        ((EditText) add.findViewById(R.id.farmSizeEdit)).setText("2");
        ((Spinner) add.findViewById(R.id.unitSpinner)).setSelection(1);
        ((Spinner) add.findViewById(R.id.soilTypeSpinner)).setSelection(1);
        // Idling the main looper delivers the spinner selection callbacks before the button is
        // clicked.
        shadowOf(Looper.getMainLooper()).idle();
        server.enqueue(json("{\"status\":\"error\",\"statuscode\":409,\"message\":\"Farm name already used\"}"));
        add.findViewById(R.id.addFarmBtn).performClick();
        // The latest dialog is taken right after the click, while the request is running; the test
        // then waits for the screen to dismiss it.
        Dialog dialog = ShadowDialog.getLatestDialog();
        waitFor(() -> !dialog.isShowing());
        assertEquals("Farm name already used", ShadowToast.getTextOfLatestToast());
        // After the refusal, no activity has been started.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void addFarmRefusesAMissingOrTooLargeSizeThenCreatesIt() throws Exception {
        AddPlotActivity add = Robolectric.buildActivity(AddPlotActivity.class).setup().get();
        ((EditText) add.findViewById(R.id.plotNameEdit)).setText("South Field");
        add.findViewById(R.id.addFarmBtn).performClick();
        assertEquals("Please enter farm size", ShadowToast.getTextOfLatestToast());
        ((EditText) add.findViewById(R.id.farmSizeEdit)).setText("3");
        add.findViewById(R.id.addFarmBtn).performClick();
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Farm size should not be"));
        // Neither the empty size nor the size "3" led to a request: each was stopped by a toast
        // first.
        assertEquals(0, server.getRequestCount());

        // On success the reply's plot_id of 9 is saved in the session as "9", and its message is
        // shown as a toast.
        server.enqueue(json("{\"status\":\"Success\",\"statuscode\":200,\"message\":\"Farm added\",\"plot_id\":9}"));
        ((EditText) add.findViewById(R.id.farmSizeEdit)).setText("2");
        ((EditText) add.findViewById(R.id.previousCropEdit)).setText("Onion");
        ((Spinner) add.findViewById(R.id.unitSpinner)).setSelection(1);
        ((Spinner) add.findViewById(R.id.soilTypeSpinner)).setSelection(1);
        shadowOf(Looper.getMainLooper()).idle();
        add.findViewById(R.id.addFarmBtn).performClick();
        assertEquals(LocationActivity.class.getName(), waitForStarted().getComponent().getClassName());
        Map<String, String> posted = form(server.takeRequest());
        assertEquals("South Field", posted.get("name"));
        // The size "2" is joined to the unit chosen at spinner index 1 to give "2Acre"; soil-type
        // index 1 is posted as "Black".
        assertEquals("2Acre", posted.get("plot_size"));
        assertEquals("Black", posted.get("soil_type"));
        assertEquals("7", posted.get("user_id"));
        assertEquals("9", sm.getPlotID());
        assertEquals("2Acre", sm.getFarmSize());
        assertEquals("Onion", sm.getPrevCrop());
        assertEquals("Farm added", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void testsAreListedFilteredByDateAndOpenTheirDetail() throws Exception {
        // A single test item whose five corner fields carry the CORNERS values; the detail intent
        // must carry the fifth one as "p5".
        String item = "{\"soil_test_id\":5,\"case_no\":\"1001\",\"createdate\":\"2024-06-10\",\"farmer_name\":\"Sita Pawar\","
                + "\"plot_name\":\"North Field\",\"location\":\"[]\",\"p_one\":\"" + CORNERS[0] + "\",\"p_two\":\"" + CORNERS[1]
                + "\",\"p_three\":\"" + CORNERS[2] + "\",\"p_four\":\"" + CORNERS[3] + "\",\"p_five\":\"" + CORNERS[4] + "\"}";
        server.enqueue(json("{\"soil_tests\":[" + item + "]}"));
        SoilTestListingActivity tests = Robolectric.buildActivity(SoilTestListingActivity.class).setup().get();
        RecyclerView list = tests.findViewById(R.id.testRecyclerView);
        waitFor(() -> list.getChildCount() == 1);
        // On the first load, start_date and end_date are sent empty.
        assertEquals("/api/list/soiltest?start_date=&end_date=&plot_id=3", server.takeRequest().getPath());
        String shown = texts(list);
        // The createdate "2024-06-10" is shown as "10 Jun 2024".
        assertTrue(shown, shown.contains("Test No- 1001") && shown.contains("Created On- 10 Jun 2024"));

        tapRow(list, 0);
        Intent detail = waitForStarted();
        assertEquals(TestDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("5", detail.getStringExtra("CaseNo"));
        assertEquals(CORNERS[4], detail.getStringExtra("p5"));

        server.enqueue(json("{\"soil_tests\":[]}"));
        // DatePickerDialog months are zero-based, so 5 means June; the field then shows
        // MM/dd/yyyy, giving "06/01/2024".
        pickDate(tests, R.id.startDateTxt, 2024, 5, 1);
        pickDate(tests, R.id.endDateTxt, 2024, 5, 30);
        assertEquals("06/01/2024", ((TextView) tests.findViewById(R.id.startDateTxt)).getText().toString());
        // Only one request is taken, and it carries both dates, so picking the start date alone
        // sends no request; the one queued empty reply then shows no-data.
        assertEquals("/api/list/soiltest?start_date=06/01/2024&end_date=06/30/2024&plot_id=3", server.takeRequest().getPath());
        waitFor(() -> tests.findViewById(R.id.noDataTxt).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, list.getVisibility());
    }

    /**
     * Clicks the date field to open its picker, sets the date, presses OK and idles the main
     * looper so the field update and any request it triggers have run.
     */
    static void pickDate(SoilTestListingActivity activity, int field, int year, int month, int day) {
        activity.findViewById(field).performClick();
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        dialog.updateDate(year, month, day);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
