/*
 * Drives the crop return-on-investment flow in Robolectric. answer() builds ROIOptionActivity with
 * the JSON from roi(), clicks through the two radio questions and returns the intent that starts
 * RoiSeekbarActivity. run() moves chosen seek bars on each of the four step fragments, taps Next,
 * waits for the next fragment and snapshots the saved ROI rows through rows(). result() reads the
 * totals, prices, yields, revenues and nets off RoiResultFragment. The last two tests route
 * AsyncTask work into the held list, so release() decides when each save finishes; this lets them
 * check double taps and saves that end after navigation or while the activity is stopped.
 */
package com.dranovan.soiltest.ui.kisanapp;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.SeekBar;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.dranovan.R;
import com.dranovan.soiltest.ui.kisanapp.Fragment.RoiResultFragment;
import com.dranovan.soiltest.ui.kisanapp.Fragment.Seekbar1Fragment;
import com.dranovan.soiltest.ui.kisanapp.Fragment.Seekbar3Fragment;
import com.dranovan.soiltest.ui.kisanapp.tables.ROI;
import com.dranovan.soiltest.ui.soilapp.Utils.SessionManagement;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.ArrayList;
import java.util.List;

import static com.dranovan.TestSupport.farmerDb;
import static com.dranovan.TestSupport.resetFarmerDatabase;
import static com.dranovan.TestSupport.texts;
import static com.dranovan.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** F7: ROIOptionActivity's two questions, the four steps and the rows they save, the result screen. */
@RunWith(RobolectricTestRunner.class)
public class RoiTest {

    /** The crop's ROI data as the soil server sends it: key -> MinValue, MaxValue, WithMulch, DranovanMulch. */
    static String roi() throws Exception {
        // Each entry is key, MinValue, MaxValue, WithMulch, DranovanMulch. The expected rows use
        // the last two as amounts for rows 1-7: Seedling saves 20000/20000/22000, and 22000 is
        // 20000+2000. For rows 8-13 they act as percentages: a FertilizerCost of 10000 saves 8500
        // and 7000, which are 85% and 70% of it.
        Object[][] entries = {
                {"LandPreparation", 0, 20000, 8000, 8000}, {"MulchFilmCost", 100, 30000, 15000, 12000},
                {"LabourCostForMulchLaying", 50, 10000, 3000, 2500}, {"LabourCostForHolePunching", 0, 5000, 1500, 1200},
                {"Seedling", 0, 40000, 20000, 2000}, {"Sowing", 0, 10000, 4000, 500}, {"Harvesting", 0, 20000, 8000, 1000},
                {"FertilizerCost", 5000, 30000, 85, 70}, {"WeedingCost", 2000, 15000, 70, 40},
                {"InsecticideCost", 2000, 15000, 80, 60}, {"FungicideCost", 2000, 15000, 80, 60},
                {"HerbicideCost", 1000, 8000, 75, 50}, {"LabouCostForSpraying", 0, 10000, 70, 40},
                {"PerKG", 5, 60, 10, 20}, {"Yield", 10, 50, 15, 30}};
        JSONObject roi = new JSONObject();
        for (Object[] e : entries) {
            // Every entry becomes an object under its own key, with the key repeated as Title "1"
            // and every number sent as a string.
            roi.put((String) e[0], new JSONObject().put("Title", new JSONObject().put("1", e[0]))
                    .put("MinValue", "" + e[1]).put("MaxValue", "" + e[2]).put("WithMulch", "" + e[3]).put("DranovanMulch", "" + e[4]));
        }
        // answer() compares the forwarded extra with a second call of this method, so two calls
        // must give the same string.
        return roi.toString();
    }

    @Before
    public void setUp() throws Exception {
        resetFarmerDatabase();
        // The language code is stored before any activity reads the session, so it applies to
        // every screen the tests open.
        new SessionManagement(RuntimeEnvironment.getApplication()).saveLangCode(1);
    }

    /** Answers the two questions by radio position and returns the started RoiSeekbarActivity intent. */
    private static Intent answer(int first, int second) throws Exception {
        // The JSON rides in the ROI extra, and setup() brings the activity to resumed so its views
        // can be clicked.
        Intent in = new Intent(RuntimeEnvironment.getApplication(), ROIOptionActivity.class).putExtra("ROI", roi());
        ROIOptionActivity option = Robolectric.buildActivity(ROIOptionActivity.class, in).setup().get();
        RadioGroup group = option.findViewById(R.id.idRG);
        // Proceed must replace question one with the protective-farming question in the same
        // RadioGroup, so the second click lands on that question's options.
        group.getChildAt(first).performClick();
        option.findViewById(R.id.proceedBtn).performClick();
        assertTrue(texts(option).contains("[Do you use Protective Farming Products?]"));
        group.getChildAt(second).performClick();
        option.findViewById(R.id.proceedBtn).performClick();
        // Answering both questions finishes the option screen and starts RoiSeekbarActivity, with
        // the ROI JSON passed through unchanged.
        assertTrue(option.isFinishing());
        Intent next = shadowOf(option).getNextStartedActivity();
        assertEquals(RoiSeekbarActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(roi(), next.getStringExtra("ROI"));
        return next;
    }

    @Test
    public void theProtectiveFarmingAnswerSetsTheMode() throws Exception {
        // Of the three pairs tried, only first answer 1 with second answer 0 sets isProtective
        // true. Each default is the opposite of the expected value, so a missing extra fails.
        assertEquals(false, answer(0, 1).getBooleanExtra("isProtective", true));
        assertEquals(false, answer(1, 1).getBooleanExtra("isProtective", true));
        assertEquals(true, answer(1, 0).getBooleanExtra("isProtective", false));
    }

    private static List<String> rows() throws Exception {
        List<String> rows = new ArrayList<>();
        // Each row is rendered as id, title and the three saved columns joined by slashes, e.g. "2
        // MulchFilmCost 0/15000/12000".
        for (ROI r : farmerDb(db -> db.roiDao().getROI())) {
            rows.add(r.getId() + " " + r.getTitle() + " " + r.getNoProtectiveFarming() + "/"
                    + r.getGenralProtectiveFarming() + "/" + r.getDranovanProtectiveFarming());
        }
        return rows;
    }

    /** Runs the four steps (bars set as given: step, bar, value) and returns the rows saved after each. */
    private static List<List<String>> run(RoiSeekbarActivity activity, int[][] moves) throws Exception {
        List<List<String>> saved = new ArrayList<>();
        for (int step = 1; step <= 4; step++) {
            // The current step's fragment is kept so the wait below can tell when flContent holds
            // a different one.
            Fragment shown = activity.getSupportFragmentManager().findFragmentById(R.id.flContent);
            for (int[] move : moves) {
                if (move[0] == step) {
                    // Bars are looked up by resource name, so the move {3, 6, 7000} sets seekBar6
                    // on the third step to 7000.
                    int id = activity.getResources().getIdentifier("seekBar" + move[1], "id", activity.getPackageName());
                    ((SeekBar) shown.getView().findViewById(id)).setProgress(move[2]);
                }
            }
            shown.getView().findViewById(R.id.nextBtn).performClick();
            // The save runs in the background and the next step only appears after it. Waiting for
            // a different fragment makes sure rows() reads what this step stored.
            waitFor(() -> activity.getSupportFragmentManager().findFragmentById(R.id.flContent) != shown);
            // rows() returns every row stored so far, so the n-th snapshot holds steps 1..n
            // together. That is why the assertions take sublists.
            saved.add(rows());
        }
        return saved;
    }

    private static String result(RoiSeekbarActivity activity) throws Exception {
        Fragment result = activity.getSupportFragmentManager().findFragmentById(R.id.flContent);
        assertTrue(result instanceof RoiResultFragment);
        RecyclerView list = result.getView().findViewById(R.id.roiRecyclerView);
        // The adapter is set later, so the test waits for it. Its 13 items equal the count of cost
        // rows 1-13 that the totals add up.
        waitFor(() -> list.getAdapter() != null);
        assertEquals(13, list.getAdapter().getItemCount());
        String shown = "";
        // Fields are read in a fixed order: three totals, three prices, three yields, three
        // revenues and three nets, each group in the same column order as the saved rows.
        for (int id : new int[]{R.id.withoutTotalTxt, R.id.genTotalTxt, R.id.growTotalTxt, R.id.P1, R.id.P2, R.id.P3,
                R.id.Y1, R.id.Y2, R.id.Y3, R.id.TR1, R.id.TR2, R.id.TR3, R.id.N1, R.id.N2, R.id.N3}) {
            shown += texts(result.getView().findViewById(id));
        }
        return shown;
    }

    @Test
    public void protectiveRunSavesEachStepsRowsAndShowsTotalsRevenueAndNet() throws Exception {
        // Worked through: column one adds up to 64000, and price 24 times yield 7 times 1000 gives
        // 168000, so the net is 104000.
        RoiSeekbarActivity activity = Robolectric.buildActivity(RoiSeekbarActivity.class, answer(1, 0)).setup().get();
        View step1 = activity.findViewById(R.id.flContent);
        // In protective mode the c2 and c3 cards on step one are visible.
        assertEquals(View.VISIBLE, step1.findViewById(R.id.c2).getVisibility());
        assertEquals(View.VISIBLE, step1.findViewById(R.id.c3).getVisibility());

        // Only three bars move: FertilizerCost (bar 1) and LabouCostForSpraying (bar 6) on step
        // three, and bar 1 on step four, set to 30.
        List<List<String>> saved = run(activity, new int[][]{{3, 1, 10000}, {3, 6, 7000}, {4, 1, 30}});
        // After step one, only LandPreparation has a non-zero first column; the mulch rows store 0
        // there.
        assertEquals("[1 LandPreparation 8000/8000/8000, 2 MulchFilmCost 0/15000/12000, "
                + "3 LabourCostForMulchLaying 0/3000/2500, 4 LabourCostForHolePunching 0/1500/1200]", saved.get(0).toString());
        assertEquals("[5 Seedling 20000/20000/22000, 6 Sowing 4000/4000/4500, 7 Harvesting 8000/8000/9000]",
                saved.get(1).subList(4, 7).toString());
        // Moved bars set column one directly. Unmoved bars keep their MinValue, e.g. HerbicideCost
        // 1000 gives 750 and 500 at 75% and 50%.
        assertEquals("[8 FertilizerCost 10000/8500/7000, 9 InsecticideCost 2000/1600/1200, 10 FungicideCost 2000/1600/1200, "
                + "11 HerbicideCost 1000/750/500, 12 LabouCostForSpraying 7000/4900/2800, 13 WeedingCost 2000/1400/800]",
                saved.get(2).subList(7, 13).toString());
        // PerKG 24/27/30 fits the bar value 30 lowered by 20% and by 10%. Yield's unmoved bar
        // gives 7/9/10, which fits 10 lowered by 30% and by 15%, rounded.
        assertEquals("[14 PerKG 24/27/30, 15 Yield 7/9/10]", saved.get(3).subList(13, 15).toString());

        // Totals of rows 1-13; revenue = price x yield x 1000; net = revenue - total.
        assertEquals("[64000][78250][72700][24][27][30][7][9][10][168000][243000][300000][104000][164750][227300]",
                result(activity));
    }

    @Test
    public void plainRunHidesTheMulchCardsAndSavesTheirMinimum() throws Exception {
        // Answers (0, 1) give isProtective false, which hides both mulch cards.
        RoiSeekbarActivity activity = Robolectric.buildActivity(RoiSeekbarActivity.class, answer(0, 1)).setup().get();
        View step1 = activity.findViewById(R.id.flContent);
        assertEquals(View.GONE, step1.findViewById(R.id.c2).getVisibility());
        assertEquals(View.GONE, step1.findViewById(R.id.c3).getVisibility());

        // An empty move list leaves every bar at its starting value.
        List<List<String>> saved = run(activity, new int[0][]);
        // With the cards hidden the mulch rows are still saved, and their third column takes
        // MinValue 100 and 50.
        assertEquals("[2 MulchFilmCost 0/15000/100, 3 LabourCostForMulchLaying 0/3000/50]", saved.get(0).subList(1, 3).toString());
        // 52000 is 8000+20000+4000+8000 plus the step-three minimums 5000, 2000, 2000, 1000, 0 and
        // 2000. Revenue 4 x 7 x 1000 = 28000, so the net is -24000.
        assertEquals("[52000][69100][52050][4][5][5][7][9][10][28000][45000][50000][-24000][-24100][-2050]", result(activity));
    }

    /** The background saves, held until release() runs each on a thread of its own and then the main looper. */
    private final List<Runnable> held = new ArrayList<>();

    /**
     * Each held save runs on a new thread and is joined. The main looper is then idled so the
     * task's main-thread completion runs. The list is checked again after each round, so saves
     * queued by a completion run too.
     */
    private void release() throws Exception {
        while (!held.isEmpty()) {
            Thread save = new Thread(held.remove(0));
            save.start();
            save.join();
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static Fragment shown(RoiSeekbarActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.flContent);
    }

    @Test
    public void nextTappedTwiceSavesEachStepOnceAndMovesOn() throws Exception {
        // From here AsyncTask work is appended to held instead of running, so the test chooses
        // when each save completes.
        ShadowPausedAsyncTask.overrideExecutor(held::add);
        RoiSeekbarActivity activity = Robolectric.buildActivity(RoiSeekbarActivity.class, answer(1, 0)).setup().get();
        for (int step = 1; step <= 4; step++) {
            Fragment before = shown(activity);
            before.getView().findViewById(R.id.nextBtn).performClick();
            // The second tap lands while the first save is still held. Exactly one held save per
            // step shows that the tap started nothing.
            before.getView().findViewById(R.id.nextBtn).performClick();
            assertEquals("saves started by step " + step, 1, held.size());
            release();
            assertNotSame(before, shown(activity));
        }
        // Fifteen rows after four steps means no row was doubled by the extra taps.
        assertEquals(15, rows().size());
        // The third total is 66400 because the mulch rows keep 12000 and 2500 instead of 100 and
        // 50: 52050 + 11900 + 2450 = 66400.
        assertEquals("[52000][69100][66400][4][5][5][7][9][10][28000][45000][50000][-24000][-24100][-16400]", result(activity));
    }

    @Test
    public void stepTwoSaveEndingAfterGoOrWhileStoppedDoesNotCrash() throws Exception {
        ShadowPausedAsyncTask.overrideExecutor(held::add);
        // The controller is kept so the activity can later be paused, stopped and restarted.
        ActivityController<RoiSeekbarActivity> controller = Robolectric.buildActivity(RoiSeekbarActivity.class, answer(1, 0)).setup();
        RoiSeekbarActivity activity = controller.get();
        // In round 0 step two's save finishes after Go is tapped; in round 1 it finishes while the
        // activity is stopped.
        for (int round = 0; round < 2; round++) {
            shown(activity).getView().findViewById(R.id.nextBtn).performClick();
            release();
            Fragment step2 = shown(activity);
            step2.getView().findViewById(R.id.nextBtn).performClick();
            if (round == 0) {
                // Go is tapped while step two's save is still held; once the save is released,
                // step one must be showing.
                step2.getView().findViewById(R.id.goBtn).performClick();
                release();
                assertTrue(shown(activity) instanceof Seekbar1Fragment);
            } else {
                // The save is released only after the activity has stopped and saved its state.
                // The activity then comes back and must show step three.
                controller.pause().stop().saveInstanceState(new Bundle());
                release();
                controller.restart().resume();
                shadowOf(Looper.getMainLooper()).idle();
                assertTrue(shown(activity) instanceof Seekbar3Fragment);
            }
        }
        // After both rounds, rows 5-7 hold the step-two values.
        assertEquals("[5 Seedling 20000/20000/22000, 6 Sowing 4000/4000/4500, 7 Harvesting 8000/8000/9000]",
                rows().subList(4, 7).toString());
    }
}
