/*
 * Builds the second seekbar page inside RoiSeekbarActivity, taking every bound, title and starting
 * value from the activity's roiResponse. onCreate stores the host activity first, because init
 * reads roiResponse through it when onCreateView runs. Each bar's listener copies its progress
 * into a label, and Next reads those labels rather than the bars to build three ROI rows into
 * roiList. saveRoiData then inserts the rows off the main thread and afterwards swaps in the third
 * page. roiList is shared by the click handler and the task, and its emptiness is what stops a
 * second save from starting.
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

/**
 * Second page of the four-step seekbar flow. It shows the seedling, sowing and harvesting ranges
 * from activity.roiResponse. Next stores one ROI row per stage (ids 5, 6, 7) and then opens
 * Seekbar3Fragment. Go returns to Seekbar1Fragment.
 */
public class Seekbar2Fragment extends Fragment {
    /**
     * Set in onCreate; the cast throws ClassCastException if the fragment is hosted by any other
     * activity, and init and the Next handler both depend on its roiResponse.
     */
    public RoiSeekbarActivity activity;
    SeekBar seekBar1, seekBar2, seekBar3;
    TextView seekBar1ValueTxt, seekBar2ValueTxt, seekBar3ValueTxt, goBtn,nextBtn;
    TextView sb1TitleTxt, sb2TitleTxt, sb3TitleTxt, sb1MinTxt, sb1MaxTxt, sb2MinTxt, sb2MaxTxt, sb3MinTxt, sb3MaxTxt;
    /**
     * Takes no arguments because every value this page shows is read from the host activity, not
     * from a Bundle.
     */
    public static Seekbar2Fragment newInstance() {
        return new Seekbar2Fragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = (RoiSeekbarActivity) getActivity();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.seekbar2_fragment, container, false);
        init(view);
        // Keeps the label equal to the bar so Next can parse it; the listener is attached after
        // init, so init sets each starting label itself.
        seekBar1.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                seekBar1ValueTxt.setText("" + i);

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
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
        // The rows are built in a fixed order (seedling, sowing, harvesting), and the whole list
        // goes to the DAO in one insert call.
        nextBtn.setOnClickListener(view1 -> {
            // The rows of an earlier tap are still being saved: this page moves on once they are.
            if (!roiList.isEmpty()) return;
            ROI roi = new ROI();
            // Fixed ids, so each stage always maps to the same row id: 5 for seedling, 6 for
            // sowing and 7 for harvesting.
            roi.setId(5);
            roi.setTitle(activity.roiResponse.getSeedling().getTitle().get1());
            // The value comes from the label text, which init() and the bar's listener keep in step
            // with the bar.
            int noProtectSeekbar=Integer.parseInt(seekBar1ValueTxt.getText().toString());
            // Integer.parseInt throws NumberFormatException if dranovanMulch is not integer text,
            // and that would happen here on the main thread before anything is saved.
            int growiMulch=Integer.parseInt(activity.roiResponse.getSeedling().getDranovanMulch());
            roi.setNoProtectiveFarming(""+noProtectSeekbar);
            roi.setGenralProtectiveFarming(""+noProtectSeekbar);
            // The Dranovan column adds the stage's dranovanMulch to the chosen value, e.g. 40 + 15 =
            // 55. The no-protective and general columns both keep the raw value.
            roi.setDranovanProtectiveFarming(""+(noProtectSeekbar+growiMulch));
            roiList.add(roi);

            ROI roi2 = new ROI();
            roi2.setId(6);
            roi2.setTitle(activity.roiResponse.getSowing().getTitle().get1());
            int noProtectSeekbar2=Integer.parseInt(seekBar2ValueTxt.getText().toString());
            int growiMulch2=Integer.parseInt(activity.roiResponse.getSowing().getDranovanMulch());
            roi2.setNoProtectiveFarming(""+noProtectSeekbar2);
            roi2.setGenralProtectiveFarming(""+noProtectSeekbar2);
            roi2.setDranovanProtectiveFarming(""+(noProtectSeekbar2+growiMulch2));
            roiList.add(roi2);

            ROI roi3 = new ROI();
            roi3.setId(7);
            roi3.setTitle(activity.roiResponse.getHarvesting().getTitle().get1());
            int noProtectSeekbar3=Integer.parseInt(seekBar3ValueTxt.getText().toString());
            int growiMulch3=Integer.parseInt(activity.roiResponse.getHarvesting().getDranovanMulch());
            roi3.setNoProtectiveFarming(""+noProtectSeekbar3);
            roi3.setGenralProtectiveFarming(""+noProtectSeekbar3);
            roi3.setDranovanProtectiveFarming(""+(noProtectSeekbar3+growiMulch3));
            roiList.add(roi3);

            // roiList is not cleared after the insert, so the guard at the top of this handler
            // keeps refusing taps on this instance from then on.
            new saveRoiData().execute();
        });
        // Leaves without saving, and a save that is still running then finds the fragment
        // detached.
        goBtn.setOnClickListener(view12 -> {
            callSeekBar1Fragment();
        });

        return view;

    }

    void init(View view) {
        nextBtn=view.findViewById(R.id.nextBtn);
        goBtn=view.findViewById(R.id.goBtn);
        seekBar1 = view.findViewById(R.id.seekBar1);
        // SeekBar.setMin needs API level 26 or higher. For example, min 10, max 60 and withMulch
        // 40 put the thumb at 40 and show "40".
        seekBar1.setMax(Integer.parseInt(activity.roiResponse.getSeedling().getMaxValue()));
        seekBar1.setMin(Integer.parseInt(activity.roiResponse.getSeedling().getMinValue()));
        seekBar1ValueTxt = view.findViewById(R.id.seekBar1ValueTxt);
        // The label starts at withMulch, and the thumb with it.
        seekBar1ValueTxt.setText(activity.roiResponse.getSeedling().getWithMulch());
        // withMulch must be integer text; otherwise parseInt throws while the view is being
        // created.
        seekBar1.setProgress(Integer.parseInt(seekBar1ValueTxt.getText().toString()));
        sb1TitleTxt = view.findViewById(R.id.sb1TitleTxt);
        sb1MinTxt = view.findViewById(R.id.sb1MinTxt);
        sb1MaxTxt = view.findViewById(R.id.sb1MaxTxt);
        sb2MinTxt = view.findViewById(R.id.sb2MinTxt);
        sb2MaxTxt = view.findViewById(R.id.sb2MaxTxt);
        sb3MinTxt = view.findViewById(R.id.sb3MinTxt);
        sb3MaxTxt = view.findViewById(R.id.sb3MaxTxt);

        sb1TitleTxt.setText(activity.roiResponse.getSeedling().getTitle().get1());
        sb1MinTxt.setText(activity.roiResponse.getSeedling().getMinValue());
        sb1MaxTxt.setText(activity.roiResponse.getSeedling().getMaxValue());

        // Same steps as the seedling bar, using the sowing stage of roiResponse.
        seekBar2 = view.findViewById(R.id.seekBar2);
        sb2TitleTxt = view.findViewById(R.id.sb2TitleTxt);
        sb2TitleTxt.setText(activity.roiResponse.getSowing().getTitle().get1());
        seekBar2.setMax(Integer.parseInt(activity.roiResponse.getSowing().getMaxValue()));
        seekBar2.setMin(Integer.parseInt(activity.roiResponse.getSowing().getMinValue()));
        sb2MinTxt.setText(activity.roiResponse.getSowing().getMinValue());
        sb2MaxTxt.setText(activity.roiResponse.getSowing().getMaxValue());
        seekBar2ValueTxt = view.findViewById(R.id.seekBar2ValueTxt);
        seekBar2ValueTxt.setText(activity.roiResponse.getSowing().getWithMulch());
        seekBar2.setProgress(Integer.parseInt(seekBar2ValueTxt.getText().toString()));

        // Same steps again, for the harvesting stage.
        seekBar3 = view.findViewById(R.id.seekBar3);
        sb3TitleTxt = view.findViewById(R.id.sb3TitleTxt);
        sb3TitleTxt.setText(activity.roiResponse.getHarvesting().getTitle().get1());
        seekBar3.setMax(Integer.parseInt(activity.roiResponse.getHarvesting().getMaxValue()));
        seekBar3.setMin(Integer.parseInt(activity.roiResponse.getHarvesting().getMinValue()));
        sb3MinTxt.setText(activity.roiResponse.getHarvesting().getMinValue());
        sb3MaxTxt.setText(activity.roiResponse.getHarvesting().getMaxValue());
        seekBar3ValueTxt = view.findViewById(R.id.seekBar3ValueTxt);
        seekBar3ValueTxt.setText(activity.roiResponse.getHarvesting().getWithMulch());
        seekBar3.setProgress(Integer.parseInt(seekBar3ValueTxt.getText().toString()));


    }


    /**
     * Runs from the task's callback, possibly after the activity has saved its state, where
     * commit() would throw; commitAllowingStateLoss avoids that, but the switch can be lost if the
     * state is restored.
     */
    void callSeekBar3Fragment() {
        Seekbar3Fragment seekbar3Fragment = Seekbar3Fragment.newInstance();
        getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.flContent, seekbar3Fragment).commitAllowingStateLoss();

    }

    /**
     * Runs directly from a click, while the state is live, so a plain commit is used.
     */
    void callSeekBar1Fragment() {
        Seekbar1Fragment fragment = Seekbar1Fragment.newInstance();
        getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.flContent, fragment).commit();

    }

    /**
     * Filled on the main thread by Next and read on a worker thread by saveRoiData, which gets the
     * three rows only after the click handler has added them.
     */
    List<ROI> roiList = new ArrayList<>();

    /**
     * An inner class, so it reaches roiList and isAdded() of the fragment that started it.
     */
    class saveRoiData extends AsyncTask<Void, Void, Void> {
        @Override
        protected Void doInBackground(Void... voids) {
            // getActivity() supplies the context the client singleton is fetched with; the insert
            // is the only database work on this page.
            DatabaseClient.getInstance(getActivity()).getAppDatabase().roiDao().insert(roiList);
            return null;
        }


        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // onPostExecute runs on the main thread, so the fragment transaction is started there,
            // unless Go or a new activity (rotation) has taken this page away meanwhile.
            if (isAdded()) callSeekBar3Fragment();
        }
    }
}
