/*
 * Shows six seek bars for cost inputs (fertilizer, weeding, insecticide, fungicide, herbicide and
 * labour for spraying), each sized and labelled from a cost group in the host RoiSeekbarActivity's
 * roiResponse. Moving a bar copies its progress into the value text beside it, and that text, not
 * the bar, is what Next reads. Next turns each value into an ROI row holding the entered cost and
 * two percentages of it, and gathers the six rows in roiList. It then saves them through the
 * database DAO on a background AsyncTask, which swaps in Seekbar4Fragment when done. Go swaps back
 * to Seekbar2Fragment without saving.
 */
package com.dranovan.soiltest.ui.kisanapp.Fragment;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.dranovan.R;
import com.dranovan.soiltest.ui.kisanapp.RoiSeekbarActivity;
import com.dranovan.soiltest.ui.kisanapp.db.DatabaseClient;
import com.dranovan.soiltest.ui.kisanapp.tables.ROI;

import java.util.ArrayList;
import java.util.List;

public class Seekbar3Fragment extends Fragment {

    TextView nextBtn, goBtn;
    /**
     * Each value text holds the current number for its bar and is the only source Next parses, so
     * it has to hold a whole number at all times.
     */
    TextView seekBar1ValueTxt, seekBar2ValueTxt, seekBar3ValueTxt, seekBar4ValueTxt, seekBar5ValueTxt, seekBar6ValueTxt;
    TextView sb1TitleTxt, sb2TitleTxt, sb3TitleTxt, sb4TitleTxt, sb5TitleTxt, sb6TitleTxt;
    TextView sb1MinTxt, sb2MinTxt, sb3MinTxt, sb4MinTxt, sb5MinTxt, sb6MinTxt;
    TextView sb1MaxTxt, sb2MaxTxt, sb3MaxTxt, sb4MaxTxt, sb5MaxTxt, sb6MaxTxt;

    /**
     * Takes no arguments: everything the fragment shows comes from the host activity rather than
     * from a Bundle.
     */
    public static Seekbar3Fragment newInstance() {
        Seekbar3Fragment fragment = new Seekbar3Fragment();
        return fragment;
    }

    /**
     * Set in onCreate by casting the host, so a host that is not RoiSeekbarActivity throws
     * ClassCastException there. Its roiResponse must already be filled when the view is created,
     * since init and Next read it without checks.
     */
    public RoiSeekbarActivity activity;
    SeekBar seekBar1, seekBar2, seekBar3, seekBar4, seekBar5, seekBar6;

    /**
     * Filled by the first Next tap and read by saveRoiData on its worker thread; a fresh instance
     * from newInstance starts empty.
     */
    List<ROI> roiList = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // onCreate runs before onCreateView in the fragment lifecycle, so activity is set before
        // init reads it.
        activity = (RoiSeekbarActivity) getActivity();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.seekbar3_fragment, container, false);
        // init must run first because it finds the bars the listeners below are attached to.
        // Because the listeners are attached only afterwards, progress changes caused by setMin or
        // setMax inside init do not rewrite the value texts; init sets those texts itself.
        init(v);


        seekBar1.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                // i is the bar's progress, already held within the min and max set in init, so the
                // text always parses back as an int.
                seekBar1ValueTxt.setText("" + i);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        // Same pattern for bar 2, the weeding cost, whose value feeds the last row Next builds, id
        // 13.
        seekBar2.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                seekBar2ValueTxt.setText("" + i);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        // Bar 3 is the insecticide cost and feeds row id 9.
        seekBar3.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                seekBar3ValueTxt.setText("" + i);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        // Bar 4 is the fungicide cost and feeds row id 10.
        seekBar4.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                seekBar4ValueTxt.setText("" + i);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        // Bar 5 is the herbicide cost and feeds row id 11.
        seekBar5.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                seekBar5ValueTxt.setText("" + i);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        // Bar 6 feeds the labour row, id 12.
        seekBar6.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                seekBar6ValueTxt.setText("" + i);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });


        nextBtn.setOnClickListener(view -> {
            // The rows of an earlier tap are still being saved: this step moves on once they are.
            if (!roiList.isEmpty()) return;

            // Rows are built in the order fertilizer, insecticide, fungicide, herbicide, labour,
            // weeding, with fixed ids 8 to 13. This is not the on-screen bar order: weeding is bar
            // 2 but is built last.
            ROI fertilizer = new ROI();
            fertilizer.setId(8);
            fertilizer.setTitle(activity.roiResponse.getFertilizerCost().getTitle().get1());
            // Reads the value text rather than the bar. If the bar was never moved, this is the
            // min string from roiResponse that init put there.
            int noProtectiveValue = Integer.parseInt(seekBar1ValueTxt.getText().toString());
            // The mulch figures arrive as strings, and any that is not a whole number makes
            // parseInt throw NumberFormatException, ending the tap before saveRoiData runs.
            int dranovanMulch = Integer.parseInt(activity.roiResponse.getFertilizerCost().getDranovanMulch());
            int withMulch = Integer.parseInt(activity.roiResponse.getFertilizerCost().getWithMulch());

            // The dranovan and with-mulch figures are percentages of the entered cost. Integer
            // division drops any fraction: 30 × 1555 / 100 = 466, not 466.5. The product is
            // computed in int, so very large inputs would overflow before the division.
            int dranovanPercent = (dranovanMulch * noProtectiveValue) / 100;
            // Same formula with the with-mulch figure: withMulch 70 and a cost of 1555 give 108850
            // / 100 = 1088, with the .5 dropped.
            int covencionalPercent = (withMulch * noProtectiveValue) / 100;

            // The entered cost and both percentages are stored as strings, made by concatenating
            // each int with an empty string.
            fertilizer.setNoProtectiveFarming(noProtectiveValue + "");
            fertilizer.setGenralProtectiveFarming(covencionalPercent + "");
            fertilizer.setDranovanProtectiveFarming(dranovanPercent + "");
            // roiList is never cleared: only the first Next tap fills it, with these six rows.
            roiList.add(fertilizer);

            ROI insecticide = new ROI();
            insecticide.setId(9);
            insecticide.setTitle(activity.roiResponse.getInsecticideCost().getTitle().get1());
            noProtectiveValue = Integer.parseInt(seekBar3ValueTxt.getText().toString());
            dranovanMulch = Integer.parseInt(activity.roiResponse.getInsecticideCost().getDranovanMulch());
            withMulch = Integer.parseInt(activity.roiResponse.getInsecticideCost().getWithMulch());

            dranovanPercent = (dranovanMulch * noProtectiveValue) / 100;
            covencionalPercent = (withMulch * noProtectiveValue) / 100;

            insecticide.setNoProtectiveFarming(noProtectiveValue + "");
            insecticide.setGenralProtectiveFarming(covencionalPercent + "");
            insecticide.setDranovanProtectiveFarming(dranovanPercent + "");
            roiList.add(insecticide);

            ROI fungicide = new ROI();
            fungicide.setId(10);
            fungicide.setTitle(activity.roiResponse.getFungicideCost().getTitle().get1());
            noProtectiveValue = Integer.parseInt(seekBar4ValueTxt.getText().toString());
            dranovanMulch = Integer.parseInt(activity.roiResponse.getFungicideCost().getDranovanMulch());
            withMulch = Integer.parseInt(activity.roiResponse.getFungicideCost().getWithMulch());

            dranovanPercent = (dranovanMulch * noProtectiveValue) / 100;
            covencionalPercent = (withMulch * noProtectiveValue) / 100;

            fungicide.setNoProtectiveFarming(noProtectiveValue + "");
            fungicide.setGenralProtectiveFarming(covencionalPercent + "");
            fungicide.setDranovanProtectiveFarming(dranovanPercent + "");

            roiList.add(fungicide);

            ROI herbicide = new ROI();
            herbicide.setId(11);
            herbicide.setTitle(activity.roiResponse.getHerbicideCost().getTitle().get1());
            noProtectiveValue = Integer.parseInt(seekBar5ValueTxt.getText().toString());
            dranovanMulch = Integer.parseInt(activity.roiResponse.getHerbicideCost().getDranovanMulch());
            withMulch = Integer.parseInt(activity.roiResponse.getHerbicideCost().getWithMulch());

            dranovanPercent = (dranovanMulch * noProtectiveValue) / 100;
            covencionalPercent = (withMulch * noProtectiveValue) / 100;

            herbicide.setNoProtectiveFarming(noProtectiveValue + "");
            herbicide.setGenralProtectiveFarming(covencionalPercent + "");
            herbicide.setDranovanProtectiveFarming(dranovanPercent + "");
            roiList.add(herbicide);


            ROI sprayingLabour = new ROI();
            sprayingLabour.setId(12);
            sprayingLabour.setTitle(activity.roiResponse.getLabouCostForSpraying().getTitle().get1());

            dranovanMulch = Integer.parseInt(activity.roiResponse.getLabouCostForSpraying().getDranovanMulch());
            withMulch = Integer.parseInt(activity.roiResponse.getLabouCostForSpraying().getWithMulch());

            // The labour row reads bar 6. With dranovanMulch 40 and the bar at 10000, this gives
            // 40 × 10000 / 100 = 4000.
            noProtectiveValue = Integer.parseInt(seekBar6ValueTxt.getText().toString());
            dranovanPercent = (dranovanMulch * noProtectiveValue) / 100;
            covencionalPercent = (withMulch * noProtectiveValue) / 100;

            sprayingLabour.setNoProtectiveFarming(noProtectiveValue + "");
            sprayingLabour.setGenralProtectiveFarming(covencionalPercent + "");
            sprayingLabour.setDranovanProtectiveFarming(dranovanPercent + "");

            roiList.add(sprayingLabour);


            ROI weeding = new ROI();
            weeding.setId(13);
            weeding.setTitle(activity.roiResponse.getWeedingCost().getTitle().get1());
            noProtectiveValue = Integer.parseInt(seekBar2ValueTxt.getText().toString());
            dranovanMulch = Integer.parseInt(activity.roiResponse.getWeedingCost().getDranovanMulch());
            withMulch = Integer.parseInt(activity.roiResponse.getWeedingCost().getWithMulch());

            dranovanPercent = (dranovanMulch * noProtectiveValue) / 100;
            covencionalPercent = (withMulch * noProtectiveValue) / 100;

            weeding.setNoProtectiveFarming(noProtectiveValue + "");
            weeding.setGenralProtectiveFarming(covencionalPercent + "");
            weeding.setDranovanProtectiveFarming(dranovanPercent + "");
            roiList.add(weeding);
            // Runs only after all six rows are in roiList, so the background insert sees the whole
            // list. The switch to the next step waits for the insert and happens in onPostExecute.
            new saveRoiData().execute();

        });

        // Go leaves without saving and without touching roiList.
        goBtn.setOnClickListener(view -> callSeekBar2Fragment());

        return v;
    }

    /**
     * Finds every view and sizes each bar from its cost group. Every min and max string must parse
     * as an int, or parseInt throws and the view is never created.
     */
    void init(View v) {
        nextBtn = v.findViewById(R.id.nextBtn);
        goBtn = v.findViewById(R.id.goBtn);


        seekBar1 = v.findViewById(R.id.seekBar1);
        // Max is set before min because ProgressBar caps a new min at the current max, which is
        // 100 by default, so a min above 100 would be lost if it were set first.
        seekBar1.setMax(Integer.parseInt(activity.roiResponse.getFertilizerCost().getMaxValue()));
        seekBar1.setMin(Integer.parseInt(activity.roiResponse.getFertilizerCost().getMinValue()));

        seekBar1ValueTxt = v.findViewById(R.id.seekBar1ValueTxt);
        // The value text starts at the raw min string, so Next can parse it even if this bar is
        // never touched.
        seekBar1ValueTxt.setText(activity.roiResponse.getFertilizerCost().getMinValue());

        sb1TitleTxt = v.findViewById(R.id.sb1TitleTxt);
        sb1MinTxt = v.findViewById(R.id.sb1MinTxt);
        sb1MaxTxt = v.findViewById(R.id.sb1MaxTxt);

        // Only the min and max labels of bars 2 to 6 are found here; their bars, titles and value
        // texts are found in each bar's own block below.
        sb2MinTxt = v.findViewById(R.id.sb2MinTxt);
        sb2MaxTxt = v.findViewById(R.id.sb2MaxTxt);

        sb3MinTxt = v.findViewById(R.id.sb3MinTxt);
        sb3MaxTxt = v.findViewById(R.id.sb3MaxTxt);

        sb4MinTxt = v.findViewById(R.id.sb4MinTxt);
        sb4MaxTxt = v.findViewById(R.id.sb4MaxTxt);

        sb5MinTxt = v.findViewById(R.id.sb5MinTxt);
        sb5MaxTxt = v.findViewById(R.id.sb5MaxTxt);

        sb6MinTxt = v.findViewById(R.id.sb6MinTxt);
        sb6MaxTxt = v.findViewById(R.id.sb6MaxTxt);


        sb1TitleTxt.setText(activity.roiResponse.getFertilizerCost().getTitle().get1());
        sb1MinTxt.setText(activity.roiResponse.getFertilizerCost().getMinValue());
        sb1MaxTxt.setText(activity.roiResponse.getFertilizerCost().getMaxValue());

        // Bar 2 takes the weeding cost group, set up in the same max-then-min order as bar 1.
        seekBar2 = v.findViewById(R.id.seekBar2);
        sb2TitleTxt = v.findViewById(R.id.sb2TitleTxt);
        sb2TitleTxt.setText(activity.roiResponse.getWeedingCost().getTitle().get1());
        seekBar2.setMax(Integer.parseInt(activity.roiResponse.getWeedingCost().getMaxValue()));
        seekBar2.setMin(Integer.parseInt(activity.roiResponse.getWeedingCost().getMinValue()));
        sb2MinTxt.setText(activity.roiResponse.getWeedingCost().getMinValue());
        sb2MaxTxt.setText(activity.roiResponse.getWeedingCost().getMaxValue());
        seekBar2ValueTxt = v.findViewById(R.id.seekBar2ValueTxt);
        seekBar2ValueTxt.setText(activity.roiResponse.getWeedingCost().getMinValue());

        // Bar 3 takes the insecticide cost group.
        seekBar3 = v.findViewById(R.id.seekBar3);
        sb3TitleTxt = v.findViewById(R.id.sb3TitleTxt);
        sb3TitleTxt.setText(activity.roiResponse.getInsecticideCost().getTitle().get1());
        seekBar3.setMax(Integer.parseInt(activity.roiResponse.getInsecticideCost().getMaxValue()));
        seekBar3.setMin(Integer.parseInt(activity.roiResponse.getInsecticideCost().getMinValue()));
        sb3MinTxt.setText(activity.roiResponse.getInsecticideCost().getMinValue());
        sb3MaxTxt.setText(activity.roiResponse.getInsecticideCost().getMaxValue());
        seekBar3ValueTxt = v.findViewById(R.id.seekBar3ValueTxt);
        seekBar3ValueTxt.setText(activity.roiResponse.getInsecticideCost().getMinValue());

        // Bar 4 takes the fungicide cost group.
        seekBar4 = v.findViewById(R.id.seekBar4);
        sb4TitleTxt = v.findViewById(R.id.sb4TitleTxt);
        sb4TitleTxt.setText(activity.roiResponse.getFungicideCost().getTitle().get1());
        seekBar4.setMax(Integer.parseInt(activity.roiResponse.getFungicideCost().getMaxValue()));
        seekBar4.setMin(Integer.parseInt(activity.roiResponse.getFungicideCost().getMinValue()));
        sb4MinTxt.setText(activity.roiResponse.getFungicideCost().getMinValue());
        sb4MaxTxt.setText(activity.roiResponse.getFungicideCost().getMaxValue());
        seekBar4ValueTxt = v.findViewById(R.id.seekBar4ValueTxt);
        seekBar4ValueTxt.setText(activity.roiResponse.getFungicideCost().getMinValue());

        // Bar 5 takes the herbicide cost group.
        seekBar5 = v.findViewById(R.id.seekBar5);
        sb5TitleTxt = v.findViewById(R.id.sb5TitleTxt);
        sb5TitleTxt.setText(activity.roiResponse.getHerbicideCost().getTitle().get1());
        seekBar5.setMax(Integer.parseInt(activity.roiResponse.getHerbicideCost().getMaxValue()));
        seekBar5.setMin(Integer.parseInt(activity.roiResponse.getHerbicideCost().getMinValue()));
        sb5MinTxt.setText(activity.roiResponse.getHerbicideCost().getMinValue());
        sb5MaxTxt.setText(activity.roiResponse.getHerbicideCost().getMaxValue());
        seekBar5ValueTxt = v.findViewById(R.id.seekBar5ValueTxt);
        seekBar5ValueTxt.setText(activity.roiResponse.getHerbicideCost().getMinValue());

        // Bar 6 is labour cost for spraying.
        seekBar6 = v.findViewById(R.id.seekBar6);
        sb6TitleTxt = v.findViewById(R.id.sb6TitleTxt);
        sb6TitleTxt.setText(activity.roiResponse.getLabouCostForSpraying().getTitle().get1());
        seekBar6.setMax(Integer.parseInt(activity.roiResponse.getLabouCostForSpraying().getMaxValue()));
        seekBar6.setMin(Integer.parseInt(activity.roiResponse.getLabouCostForSpraying().getMinValue()));
        sb6MinTxt.setText(activity.roiResponse.getLabouCostForSpraying().getMinValue());
        sb6MaxTxt.setText(activity.roiResponse.getLabouCostForSpraying().getMaxValue());
        seekBar6ValueTxt = v.findViewById(R.id.seekBar6ValueTxt);
        seekBar6ValueTxt.setText(activity.roiResponse.getLabouCostForSpraying().getMinValue());


    }

    /**
     * A non-static inner task, so it reads this fragment's roiList and calls its methods directly.
     * doInBackground runs on a worker thread, and onPostExecute runs back on the main thread.
     */
    class saveRoiData extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... voids) {
            // Inserts every row of roiList in one DAO call, passing getActivity() as the context
            // for DatabaseClient.
            DatabaseClient
                    .getInstance(getActivity())
                    .getAppDatabase()
                    .roiDao()
                    .insert(roiList);

            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // Unless Go or a new activity (rotation) has taken this step away meanwhile.
            if (isAdded()) callSeekBar4Fragment();
        }
    }

    /**
     * Replaces the content frame with the next step. commitAllowingStateLoss is used because this
     * runs from an asynchronous callback that may arrive after the activity has saved its state,
     * when commit would throw IllegalStateException. No back-stack entry is added, so Back does
     * not return here.
     */
    void callSeekBar4Fragment() {
        Seekbar4Fragment fragment = Seekbar4Fragment.newInstance();
        getActivity()
                .getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.flContent, fragment)
                .commitAllowingStateLoss();
    }


    /**
     * Called from a click, before any state save, so plain commit is used. Like the forward step,
     * it replaces flContent without adding a back-stack entry.
     */
    void callSeekBar2Fragment() {
        Seekbar2Fragment fragment = Seekbar2Fragment.newInstance();
        getActivity()
                .getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.flContent, fragment)
                .commit();
    }


}
