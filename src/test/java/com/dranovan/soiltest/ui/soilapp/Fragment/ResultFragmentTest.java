/*
 * Drives a new soil test end to end under Robolectric. Farmer and soil rows are written to the
 * soil database, and LocationActivity is fed five simulated GPS fixes. The ResultFragment it then
 * shows is driven through its crop list, category radios and spinner before posting to a
 * MockWebServer, and the test checks the posted form fields. The helpers must run in the order
 * store, open, submit, because open reads the rows store writes and submit needs the fragment open
 * returns. The report checks build ViewResultActivity over the same stored rows and compare what
 * it shows.
 */
package com.dranovan.soiltest.ui.soilapp.Fragment;

import static com.dranovan.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.SpinnerAdapter;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dranovan.R;
import com.dranovan.soiltest.ui.soilapp.Utils.AppConstants;
import com.dranovan.soiltest.ui.soilapp.Utils.SessionManagement;
import com.dranovan.soiltest.ui.soilapp.activity.LocationActivity;
import com.dranovan.soiltest.ui.soilapp.tables.Farmer;
import com.dranovan.soiltest.ui.soilapp.tables.SoilDataTable;

import okhttp3.mockwebserver.MockWebServer;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Map;

/** S5: a new soil test through LocationActivity and ResultFragment, and the rules it rests on. */
@RunWith(RobolectricTestRunner.class)
public class ResultFragmentTest {
    /**
     * Success reply for a submission; its case_no 1002 is what the fragment and the report later
     * show as the case number.
     */
    static final String SAVED = "{\"statuscode\":200,\"message\":\"Soil test saved\",\"case_no\":\"1002\"}";

    /**
     * Created fresh for each test by the shared server helper under the soil port key; tearDown
     * shuts it down after every test.
     */
    MockWebServer server;
    Application app;

    @Before
    public void setUp() throws Exception {
        // Emptying the soil database first keeps rows from an earlier test out of what store
        // inserts and the fragment reads.
        resetSoilDatabase();
        server = server("test.soil.port");
        app = RuntimeEnvironment.getApplication();
        online(app);
        // These session values come back in the post: plot 3 is sent as plot_id and 2Acre as
        // farm_size.
        SessionManagement sm = new SessionManagement(app);
        sm.saveLangCode(1);
        sm.saveFarmerID("202");
        sm.savePlotID("3");
        sm.savePlotName("North Field");
        sm.saveFarmSize("2Acre");
        sm.savePrevCrop("Wheat");
        // Granting the permission and enabling GPS up front lets LocationActivity capture fixes
        // directly; locationAsksForThePermissionThenForGps reverses both to test the other path.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        shadowOf(app.getSystemService(LocationManager.class)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    /** Stores a farmer and, unless null, readings and recommendations as TestDetailActivity does (rows 1-6 and 7). */
    void store(String recommendations) throws Exception {
        // Farmer id 7 is the value later posted as user_id.
        Farmer farmer = new Farmer();
        farmer.set_id(7);
        farmer.setName("Sita Pawar");
        farmer.setMobile("9000000002");
        farmer.setNextCrop("-");
        soilDb(d -> {
            d.farmerDao().insert(farmer);
            // The loop condition also tests recommendations, so a null argument stores the farmer
            // only, with no soil rows at all; otherwise rows 1 to 6 take line(i) and row 7 takes
            // the recommendation JSON.
            for (int i = 1; i <= 7 && recommendations != null; i++) {
                SoilDataTable row = new SoilDataTable();
                row.set_id(i);
                row.setData(i < 7 ? line(i) : recommendations);
                d.soilDao().insertSoilJson(row);
            }
            return null;
        });
    }

    /** LocationActivity with five fixes taken, showing ResultFragment once its recommendations are in. */
    ResultFragment open(String recommendations) throws Exception {
        store(recommendations);
        LocationActivity activity = Robolectric.buildActivity(LocationActivity.class).setup().get();
        LocationManager gps = app.getSystemService(LocationManager.class);
        // With no last known fix, a capture press is refused with the waiting-for-GPS toast. The
        // check is conditional because tests that call open in a loop already have a fix left from
        // the previous pass.
        if (gps.getLastKnownLocation(LocationManager.GPS_PROVIDER) == null) {
            activity.findViewById(R.id.captureBtn).performClick();
            assertEquals(activity.getString(R.string.waiting_gps), ShadowToast.getTextOfLatestToast());
        }
        // Each corner is a "lat,lng" string turned into a fix. After idling the main looper so the
        // update is delivered, the container must still be empty, so the fragment appears only
        // after the fifth press.
        for (String corner : CORNERS) {
            String[] latLng = corner.split(",");
            Location fix = new Location(LocationManager.GPS_PROVIDER);
            fix.setLatitude(Double.parseDouble(latLng[0]));
            fix.setLongitude(Double.parseDouble(latLng[1]));
            fix.setTime(System.currentTimeMillis());
            shadowOf(gps).simulateLocation(fix);
            shadowOf(Looper.getMainLooper()).idle();
            assertNull(activity.getSupportFragmentManager().findFragmentById(R.id.container));
            activity.findViewById(R.id.captureBtn).performClick();
        }
        shadowOf(Looper.getMainLooper()).idle();
        // The activity keeps the captured points in capture order, and locationStr holds the same
        // points joined by newlines.
        assertEquals(Arrays.asList(CORNERS), activity.locationList);
        assertEquals(String.join("\n", CORNERS), activity.locationStr);
        ResultFragment fragment = (ResultFragment) activity.getSupportFragmentManager().findFragmentById(R.id.container);
        RecyclerView crops = fragment.getView().findViewById(R.id.cropList);
        TextView name = fragment.getView().findViewById(R.id.nameTxt);
        // Without recommendations there is no crop list to wait on, so the farmer name being
        // filled is the ready signal. Otherwise the list must have laid out one child per adapter
        // item, which tapRow relies on.
        waitFor(() -> recommendations == null ? name.length() > 0
                : crops.getAdapter() != null && crops.getChildCount() == crops.getAdapter().getItemCount());
        // The action bar is hidden while the fragment fills the screen.
        assertFalse(activity.getSupportActionBar().isShowing());
        return fragment;
    }

    Map<String, String> submit(ResultFragment fragment) throws Exception {
        // The reply is queued before the click so the request gets an answer. The close button
        // turning visible marks a successful save, and takeRequest then yields the posted form
        // decoded into a map.
        server.enqueue(json(SAVED));
        fragment.getView().findViewById(R.id.submitBtn).performClick();
        waitFor(() -> fragment.getView().findViewById(R.id.closeBtn).getVisibility() == View.VISIBLE);
        return form(server.takeRequest());
    }

    /**
     * Spinner rows are custom views, so each label is read by inflating the adapter's view for
     * that position and taking its R.id.name text.
     */
    static String[] items(Spinner spinner) {
        SpinnerAdapter adapter = spinner.getAdapter();
        String[] out = new String[adapter.getCount()];
        for (int i = 0; i < out.length; i++) {
            out[i] = ((TextView) adapter.getView(i, null, spinner).findViewById(R.id.name)).getText().toString();
        }
        return out;
    }

    @Test
    public void newTestWithATappedRecommendationIsSubmittedAndShown() throws Exception {
        ResultFragment fragment = open("{\"Tomato\":\"92\",\"Onion\":\"88\"}");
        View v = fragment.getView();
        assertTrue(texts(v).contains("[Name][Sita Pawar][Mobile][9000000002]"));
        // Submitting with no crop tapped or chosen is stopped by a toast before any request is
        // made: the server count stays 0.
        fragment.getView().findViewById(R.id.submitBtn).performClick();
        assertEquals("Select Next Crop", ShadowToast.getTextOfLatestToast());
        assertEquals(0, server.getRequestCount());

        // Row 1 is Onion, the second key in the recommendation JSON, so the rows follow the JSON
        // order.
        tapRow(v.findViewById(R.id.cropList), 1);
        Map<String, String> posted = submit(fragment);
        assertEquals("Onion", posted.get("next_crop"));
        // A tapped recommendation is sent with an empty thumbnail URL, unlike a crop picked from
        // the spinner in the category tests.
        assertEquals("", posted.get("next_crop_url"));
        JSONObject need = new JSONObject(posted.get("next_crop_data"));
        assertEquals("125", need.getString("crop_n"));
        // tests holds one entry for each stored reading row, 1 to 6; the recommendation row 7 is
        // not among them.
        assertEquals(6, new JSONArray(posted.get("tests")).length());
        assertEquals("300", new JSONArray(posted.get("tests")).getJSONObject(5).getString("Nitrogen"));
        JSONObject second = new JSONArray(posted.get("recommended_lines")).getJSONObject(1);
        assertEquals("Onion", second.getString("recommandation"));
        assertEquals("88", second.getString("recommandation_value"));
        assertEquals(5, new JSONArray(posted.get("location")).length());
        assertEquals(CORNERS[4], posted.get("p_five"));
        // location_url is the maps place link for the fifth corner, the same value that is posted
        // as p_five.
        assertEquals("https://www.google.com/maps/place/" + CORNERS[4], posted.get("location_url"));
        assertEquals("7", posted.get("user_id"));
        assertEquals("3", posted.get("plot_id"));
        assertEquals("2Acre", posted.get("farm_size"));

        assertEquals("Soil test saved", ShadowToast.getTextOfLatestToast());
        String shown = texts(v);
        assertTrue(shown, shown.contains("[Case number][1002]") && shown.contains("[Next crop][Onion]"));
        // The bracketed figure after each need is the probe reading minus that need: Nitrogen 300
        // − 125 = 175, Phosphorus 35 − 75 = −40, Potassium 198 − 125 = 73, with the readings taken
        // from the npk cards in the last test.
        assertTrue(shown, shown.contains("[Onion][N][125][(175.0)][P][75][(-40.0)][K][125][(73.0)][PH][6.4][(0.39)][EC][1.4][(0.0)]"));
        // After a save the submit button is gone and the probe list is shown with all seven
        // readings.
        assertEquals(View.GONE, v.findViewById(R.id.submitBtn).getVisibility());
        ListView probe = v.findViewById(R.id.lvItems);
        assertEquals(View.VISIBLE, probe.getVisibility());
        assertEquals(7, probe.getAdapter().getCount());
    }

    @Test
    public void aFirstTestWithNoStoredReadingsIsSubmittedAndItsReportOpens() throws Exception {
        // With no stored rows the fragment still shows the farmer. Since there is nothing to tap,
        // a spinner crop at position 1 must be chosen.
        ResultFragment fragment = open(null);
        View v = fragment.getView();
        assertTrue(texts(v).contains("[Name][Sita Pawar][Mobile][9000000002]"));
        ((Spinner) v.findViewById(R.id.spinner)).setSelection(1);
        shadowOf(Looper.getMainLooper()).idle();
        Map<String, String> posted = submit(fragment);
        // No readings gives an empty tests array, and both the probe list and the NPK cards stay
        // empty.
        assertEquals("[]", posted.get("tests"));
        assertTrue(texts(v).contains("[Case number][1002]"));
        assertEquals(0, ((ListView) v.findViewById(R.id.lvItems)).getAdapter().getCount());
        assertEquals(0, ((RecyclerView) v.findViewById(R.id.npkList)).getAdapter().getItemCount());

        // The report is built from a case detail reply that carries the new case number and next
        // crop; it shows the case as GI-1002.
        Intent intent = new Intent(app, ViewResultActivity.class).putExtra("caseDetailResponse",
                "{\"data\":[{\"case_no\":\"1002\",\"next_crop\":\"" + posted.get("next_crop") + "\"}]}");
        ViewResultActivity report = Robolectric.buildActivity(ViewResultActivity.class, intent).setup().get();
        waitFor(() -> ((TextView) report.findViewById(R.id.nameTxt)).length() > 0);
        assertTrue(texts(report).contains("[GI-1002]"));
    }

    @Test
    public void locationAsksForThePermissionThenForGps() {
        // With the permission denied and GPS off, creating the activity requests the permission
        // under LOCATION_REQUEST. Granting it then opens the location source settings for a result
        // under GPS_REQUEST instead of capturing.
        shadowOf(app).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        shadowOf(app.getSystemService(LocationManager.class)).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        LocationActivity activity = Robolectric.buildActivity(LocationActivity.class).setup().get();
        assertEquals(AppConstants.LOCATION_REQUEST, shadowOf(activity).getLastRequestedPermission().requestCode);
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        activity.onRequestPermissionsResult(AppConstants.LOCATION_REQUEST,
                new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, new int[]{PackageManager.PERMISSION_GRANTED});
        ShadowActivity.IntentForResult settings = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, settings.intent.getAction());
        assertEquals(AppConstants.GPS_REQUEST, settings.requestCode);
    }

    @Test
    public void eachCategorysSpinnerLeavesOutTheRecommendedCrops() throws Exception {
        String[] picked = {"Okra", "Mango", "Maize"};
        String[] thumbnails = {"crop_okra.png", "crop_mango.png", "crop_maize.png"};
        int[] radios = {R.id.radio_veg, R.id.radio_fruits, R.id.radio_others};
        // Each pass calls open again, so it starts from a new activity over freshly stored rows.
        for (int category = 0; category < 3; category++) {
            ResultFragment fragment = open("{\"Bitter Gourd\":\"90\",\"Okra\":\"85\",\"Mango\":\"80\"}");
            Spinner spinner = fragment.getView().findViewById(R.id.spinner);
            // Clicking another category before the target makes the target click a change, even
            // when the target is the radio already checked.
            fragment.getView().findViewById(radios[(category + 1) % 3]).performClick();
            fragment.getView().findViewById(radios[category]).performClick();
            String[] items = items(spinner);
            assertEquals("Select Crop", items[0]);
            // Bitter Gourd is recommended, and spinner crops are named without spaces, so its
            // absence is checked as BitterGourd.
            assertFalse(Arrays.asList(items).contains("BitterGourd"));
            // A recommended crop stays in no list; then the first crop of the category is taken
            // (with its crop.json thumbnail when the category has none recommended).
            assertEquals(category == 2, Arrays.asList(items).contains(picked[category]));
            // For vegetables and fruits, position 1 is whichever crop now heads the list. For the
            // others category, Maize is expected at position 2 and is sent with its thumbnail.
            String crop = category == 2 ? "Maize" : items[1];
            spinner.setSelection(category == 2 ? 2 : 1);
            shadowOf(Looper.getMainLooper()).idle();
            Map<String, String> posted = submit(fragment);
            assertEquals(crop, posted.get("next_crop"));
            if (category == 2) {
                assertEquals(thumbnails[2], posted.get("next_crop_url"));
            }
        }
    }

    @Test
    public void recommendationsAreMatchedToTheStaticCropsWhateverTheirSpacing() throws Exception {
        // The first name has a space and the second is lower case with a space, yet both match
        // static crops; the second shows as SUGARCANE with N 300 and P 100.
        ResultFragment fragment = open("{\"Bitter Gourd\":\"90\",\"sugar cane\":\"80\"}");
        RecyclerView crops = fragment.getView().findViewById(R.id.cropList);
        String shown = texts(crops);
        assertTrue(shown, shown.contains("[Bitter Gourd][N][35][(265.0)]") && shown.contains("[SUGARCANE][N][300][(0.0)][P][100][(-65.0)]"));
        // After tapping row 0, the posted line carries the matched static crop's name,
        // BitterGourd, while its value stays the recommendation's 90.
        tapRow(crops, 0);
        JSONArray lines = new JSONArray(submit(fragment).get("recommended_lines"));
        assertEquals("BitterGourd", lines.getJSONObject(0).getString("recommandation"));
        assertEquals("90", lines.getJSONObject(0).getString("recommandation_value"));
        assertEquals("300", lines.getJSONObject(1).getString("recommandation_n"));
    }

    @Test
    public void aCropPickedAfterARemovedOneIsSentWithItsOwnNameAndThumbnail() throws Exception {
        int[] radios = {R.id.radio_veg, R.id.radio_others};
        String[][] sent = {{"Okra", "crop_okra.png"}, {"Rice", "crop_rice.png"}};
        for (int c = 0; c < 2; c++) {
            // Tomato and Wheat head their categories in crop.json and leave the lists.
            ResultFragment fragment = open("{\"Tomato\":\"90\",\"Wheat\":\"85\"}");
            // Fruits is clicked first so the next category click is a change. Position 2 is then
            // the second crop after the prompt, in a list that the removal of Tomato or Wheat has
            // shifted up.
            fragment.getView().findViewById(R.id.radio_fruits).performClick();
            fragment.getView().findViewById(radios[c]).performClick();
            ((Spinner) fragment.getView().findViewById(R.id.spinner)).setSelection(2);
            shadowOf(Looper.getMainLooper()).idle();
            Map<String, String> posted = submit(fragment);
            // The name and the thumbnail must both belong to the crop at the chosen position in
            // the shortened list.
            assertEquals(sent[c][0], posted.get("next_crop"));
            assertEquals(sent[c][1], posted.get("next_crop_url"));
        }
    }

    @Test
    public void eachRecommendedLineCarriesItsOwnCropsNeeds() throws Exception {
        // Sunflower has no static crop; Cotton matches two (Cotton and COTTON).
        ResultFragment fragment = open("{\"Sunflower\":\"95\",\"Cotton\":\"90\",\"Tomato\":\"80\"}");
        ((Spinner) fragment.getView().findViewById(R.id.spinner)).setSelection(1);
        shadowOf(Looper.getMainLooper()).idle();
        JSONArray lines = new JSONArray(submit(fragment).get("recommended_lines"));
        // Every recommendation gets a line, in JSON order. The unmatched Sunflower keeps its value
        // but has no recommandation_n key, Cotton carries N 150, and Tomato carries N 180 and EC
        // 3.0.
        assertEquals(3, lines.length());
        assertEquals("95", lines.getJSONObject(0).getString("recommandation_value"));
        assertFalse(lines.getJSONObject(0).has("recommandation_n"));
        assertEquals("150", lines.getJSONObject(1).getString("recommandation_n"));
        assertEquals("180", lines.getJSONObject(2).getString("recommandation_n"));
        assertEquals("3.0", lines.getJSONObject(2).getString("recommandation_ec"));
    }

    @Test
    public void aRefusedTestClosesTheDialogAndShowsTheServersMessage() throws Exception {
        // An empty recommendation object still opens the fragment, so a spinner crop must be
        // chosen before submitting.
        ResultFragment fragment = open("{}");
        View v = fragment.getView();
        ((Spinner) v.findViewById(R.id.spinner)).setSelection(1);
        shadowOf(Looper.getMainLooper()).idle();
        // A 404 status in the body counts as a refusal. The progress dialog is open while the call
        // runs, then closes and the server's message is toasted. The screen stays ready to submit
        // again, with the close button hidden.
        server.enqueue(json("{\"status\":\"error\",\"statuscode\":404,\"message\":\"Unknown user\"}"));
        v.findViewById(R.id.submitBtn).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        waitFor(() -> "Unknown user".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(View.VISIBLE, v.findViewById(R.id.submitBtn).getVisibility());
        assertEquals(View.GONE, v.findViewById(R.id.closeBtn).getVisibility());
    }

    @Test
    public void probeReadingsAndNpkCardsAreTheSameOnTheNewTestAndTheReport() throws Exception {
        ResultFragment fragment = open("{}");
        ((Spinner) fragment.getView().findViewById(R.id.spinner)).setSelection(1);
        shadowOf(Looper.getMainLooper()).idle();
        submit(fragment);
        ListView probe = fragment.getView().findViewById(R.id.lvItems);
        // Ids are no probe rows and take no serial number.
        assertEquals("[1][Nitrogen][kg/hectare][300][280 - 560]", texts(probe.getAdapter().getView(0, null, probe)));
        // Serial numbers follow the row position from 1 to 7, so PH is fourth and Humidity
        // seventh.
        assertEquals("[4][PH][-][6.8][6.5 - 7.5]", texts(probe.getAdapter().getView(3, null, probe)));
        assertEquals("[7][Humidity][%][54][10%\u201395% RH]", texts(probe.getAdapter().getView(6, null, probe)));
        // Five cards, Nitrogen, Phosphorus, Potassium, PH and EC, built from the stored readings.
        String cards = cards(fragment.getView().findViewById(R.id.npkList));
        assertEquals("[Nitrogen][300]|[Phosphorus][35]|[Potassium][198]|[PH][6.8]|[EC][1.4]|", cards);

        // The report is built over the same stored rows with another case, and must show identical
        // cards and the same Humidity row.
        Intent intent = new Intent(app, ViewResultActivity.class).putExtra("caseDetailResponse",
                "{\"data\":[{\"case_no\":\"1001\",\"next_crop\":\"Okra\"}]}");
        ViewResultActivity report = Robolectric.buildActivity(ViewResultActivity.class, intent).setup().get();
        RecyclerView npk = report.findViewById(R.id.npkList);
        waitFor(() -> npk.getAdapter() != null);
        assertEquals(cards, cards(npk));
        ListView reportProbe = report.findViewById(R.id.lvItems);
        assertEquals(texts(probe.getAdapter().getView(6, null, probe)), texts(reportProbe.getAdapter().getView(6, null, reportProbe)));
    }

    /**
     * Binds every position into a freshly created holder of view type 0 instead of reading
     * laid-out children, so items that are off screen are included too. Each card's texts are
     * followed by a bar separator.
     */
    static String cards(RecyclerView list) {
        RecyclerView.Adapter adapter = list.getAdapter();
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            RecyclerView.ViewHolder holder = adapter.createViewHolder(list, 0);
            adapter.bindViewHolder(holder, i);
            out.append(texts(holder.itemView)).append('|');
        }
        return out.toString();
    }
}
