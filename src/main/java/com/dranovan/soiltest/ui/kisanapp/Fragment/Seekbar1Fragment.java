/*
 * Collects the first ROI cost rows from three seek bars whose ranges and start values come from
 * the hosting activity's response, saves them, then moves to Seekbar2Fragment. onCreate keeps the
 * RoiSeekbarActivity, and init reads min, max, titles and start values from its roiResponse. Each
 * value label follows its bar's progress. Next builds rows with ids 1 to 4 into roiList and
 * inserts them on a background thread; when the insert finishes, flContent is replaced by the next
 * step. Go skips saving and opens ROIOptionActivity with activity.res.
 */
package com.dranovan.soiltest.ui.kisanapp.Fragment;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;

import com.dranovan.R;
import com.dranovan.soiltest.ui.kisanapp.ROIOptionActivity;
import com.dranovan.soiltest.ui.kisanapp.RoiSeekbarActivity;
import com.dranovan.soiltest.ui.kisanapp.db.DatabaseClient;
import com.dranovan.soiltest.ui.kisanapp.tables.ROI;

import java.util.ArrayList;
import java.util.List;

public class Seekbar1Fragment extends Fragment {

    SeekBar seekBar1,seekBar2,seekBar3;
    TextView seekBar1ValueTxt,seekBar2ValueTxt,seekBar3ValueTxt,nextBtn,goBtn;
    TextView sb1TitleTxt,sb2TitleTxt,sb3TitleTxt;
    TextView sb1MinTxt,sb1MaxTxt,sb2MinTxt,sb2MaxTxt,sb3MinTxt,sb3MaxTxt;
    /**
     * Set in onCreate. init and both click handlers dereference it, so they rely on onCreate
     * having run first, which the fragment lifecycle ensures before onCreateView.
     */
    public RoiSeekbarActivity activity;

    /**
     * Also serves as the Next guard. Once it holds rows, Next returns at once, and nothing in this
     * class empties it again.
     */
    List<ROI> roiList = new ArrayList<>();

    CardView c2,c3;
    public Seekbar1Fragment() {
    }

    public static Seekbar1Fragment newInstance() {
        return new Seekbar1Fragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast throws ClassCastException if the fragment is hosted by any other activity.
        activity = (RoiSeekbarActivity) getActivity();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.seekbar1_fragment, container, false);

        init(view);

        // Next reads the label text rather than the bar, so this listener is what carries a slider
        // change into the saved row.
        seekBar1.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                seekBar1ValueTxt.setText(""+i);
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
                seekBar2ValueTxt.setText(""+i);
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
                seekBar3ValueTxt.setText(""+i);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        nextBtn.setOnClickListener(nextView -> {
    // The rows of an earlier tap are still being saved: this step moves on once they are.
    if (!roiList.isEmpty()) return;

    // Row 1, land preparation: the same slider value goes into all three columns. For example a
    // label of "40" saves "40", "40", "40".
    ROI roiLand = new ROI();
    roiLand.setId(1);
    roiLand.setTitle(activity.roiResponse.getLandPreparation().getTitle().get1());
    roiLand.setNoProtectiveFarming(seekBar1ValueTxt.getText().toString());
    roiLand.setGenralProtectiveFarming(seekBar1ValueTxt.getText().toString());
    roiLand.setDranovanProtectiveFarming(seekBar1ValueTxt.getText().toString());
    roiList.add(roiLand);

// Rows 2 to 4 take the same fields in either mode. What differs is the label text init set: the
// response value in protective mode, and the response minimum otherwise, when these cards are
// hidden.
if (activity.isROIPROTECTIVE) {
    ROI roi = new ROI();
    roi.setId(2);
    roi.setTitle(activity.roiResponse.getMulchFilmCost().getTitle().get1());
    // For the mulch rows, the no-protection column is always "0". The general column comes from
    // the response, and the Dranovan column from the slider labels (or, for punching, from the
    // response).
    roi.setNoProtectiveFarming("0");
    roi.setGenralProtectiveFarming(activity.roiResponse.getMulchFilmCost().getWithMulch());
    roi.setDranovanProtectiveFarming(seekBar2ValueTxt.getText().toString());
    roiList.add(roi);

    ROI laboutLay = new ROI();
    laboutLay.setId(3);
    laboutLay.setTitle(activity.roiResponse.getLabourCostForMulchLaying().getTitle().get1());
    laboutLay.setNoProtectiveFarming("0");
    laboutLay.setGenralProtectiveFarming(activity.roiResponse.getLabourCostForMulchLaying().getWithMulch());
    laboutLay.setDranovanProtectiveFarming(seekBar3ValueTxt.getText().toString());
    roiList.add(laboutLay);

    // The hole-punching row has no slider. Its general and third columns both come straight from
    // the response.
    ROI punching = new ROI();
    punching.setId(4);
    punching.setTitle(activity.roiResponse.getLabourCostForHolePunching().getTitle().get1());
    punching.setNoProtectiveFarming("0");
    punching.setGenralProtectiveFarming(activity.roiResponse.getLabourCostForHolePunching().getWithMulch());
    punching.setDranovanProtectiveFarming(activity.roiResponse.getLabourCostForHolePunching().getDranovanMulch());
    roiList.add(punching);

} else {


    ROI roi = new ROI();
    roi.setId(2);
    roi.setTitle(activity.roiResponse.getMulchFilmCost().getTitle().get1());
    roi.setNoProtectiveFarming("0");
    roi.setGenralProtectiveFarming(activity.roiResponse.getMulchFilmCost().getWithMulch());
    roi.setDranovanProtectiveFarming(seekBar2ValueTxt.getText().toString());
    roiList.add(roi);

    ROI laboutLay = new ROI();
    laboutLay.setId(3);
    laboutLay.setTitle(activity.roiResponse.getLabourCostForMulchLaying().getTitle().get1());
    laboutLay.setNoProtectiveFarming("0");
    laboutLay.setGenralProtectiveFarming(activity.roiResponse.getLabourCostForMulchLaying().getWithMulch());
    laboutLay.setDranovanProtectiveFarming(seekBar3ValueTxt.getText().toString());
    roiList.add(laboutLay);

    ROI punching = new ROI();
    punching.setId(4);
    punching.setTitle(activity.roiResponse.getLabourCostForHolePunching().getTitle().get1());
    punching.setNoProtectiveFarming("0");
    punching.setGenralProtectiveFarming(activity.roiResponse.getLabourCostForHolePunching().getWithMulch());
    punching.setDranovanProtectiveFarming(activity.roiResponse.getLabourCostForHolePunching().getDranovanMulch());
    roiList.add(punching);


}

    // Saves all four rows, then moves to the next step from onPostExecute.
    new saveRoiData().execute();
        });


        // Go does not insert roiList. Finishing the activity keeps Back from returning to this
        // step.
        goBtn.setOnClickListener(goView->{


            Intent intent = new Intent(getActivity(),ROIOptionActivity.class);
            intent.putExtra("ROI",activity.res);
            startActivity(intent);
            getActivity().finish();


        });

        return view;
    }


    /**
     * Every value here comes from roiResponse strings through Integer.parseInt, so a missing or
     * non-numeric min, max or start value throws here, during onCreateView.
     */
    void init(View view){
        c2 = (CardView) view.findViewById(R.id.c2);
        c3 = (CardView) view.findViewById(R.id.c3);
        nextBtn = (TextView)view.findViewById(R.id.nextBtn);
        goBtn = (TextView) view.findViewById(R.id.goBtn);
        seekBar1 = (SeekBar)view.findViewById(R.id.seekBar1);

        // The range is set before the progress below, so setProgress clamps into it. The listeners
        // are attached only after init returns, so a clamped start value leaves the label showing
        // the unclamped response text.
        seekBar1.setMax(Integer.parseInt(activity.roiResponse.getLandPreparation().getMaxValue()));
        seekBar1.setMin(Integer.parseInt(activity.roiResponse.getLandPreparation().getMinValue()));

        seekBar1ValueTxt = (TextView)view.findViewById(R.id.seekBar1ValueTxt);
        // The label starts at the response value, and the seek bar progress with it.
        seekBar1ValueTxt.setText(activity.roiResponse.getLandPreparation().getDranovanMulch());
        seekBar1.setProgress(Integer.parseInt(seekBar1ValueTxt.getText().toString()));

        sb1TitleTxt = (TextView)view.findViewById(R.id.sb1TitleTxt);
        sb1MinTxt = (TextView) view.findViewById(R.id.sb1MinTxt);
        sb1MaxTxt = (TextView) view.findViewById(R.id.sb1MaxTxt);

        sb2MinTxt = (TextView) view.findViewById(R.id.sb2MinTxt);
        sb2MaxTxt = (TextView) view.findViewById(R.id.sb2MaxTxt);

        sb3MinTxt = (TextView) view.findViewById(R.id.sb3MinTxt);
        sb3MaxTxt = (TextView) view.findViewById(R.id.sb3MaxTxt);

        sb1TitleTxt.setText(activity.roiResponse.getLandPreparation().getTitle().get1());
        sb1MinTxt.setText(activity.roiResponse.getLandPreparation().getMinValue());
        sb1MaxTxt.setText(activity.roiResponse.getLandPreparation().getMaxValue());

        seekBar2 = (SeekBar)view.findViewById(R.id.seekBar2);
        sb2TitleTxt = (TextView)view.findViewById(R.id.sb2TitleTxt);
        sb2TitleTxt.setText(activity.roiResponse.getMulchFilmCost().getTitle().get1());
        seekBar2.setMax(Integer.parseInt(activity.roiResponse.getMulchFilmCost().getMaxValue()));
        seekBar2.setMin(Integer.parseInt(activity.roiResponse.getMulchFilmCost().getMinValue()));
        sb2MinTxt.setText(activity.roiResponse.getMulchFilmCost().getMinValue());
        sb2MaxTxt.setText(activity.roiResponse.getMulchFilmCost().getMaxValue());
        seekBar2ValueTxt = (TextView)view.findViewById(R.id.seekBar2ValueTxt);

        // In protective mode the cards are visible and the bars start at the response value.
        // Otherwise they start at the minimum, which is what Next then saves.
        if(activity.isROIPROTECTIVE){

            seekBar2ValueTxt.setText(activity.roiResponse.getMulchFilmCost().getDranovanMulch());
        }
        else {
            // Outside protective mode this card is hidden. The Dranovan value saved for this row is
            // then the response minimum.
            seekBar2ValueTxt.setText(activity.roiResponse.getMulchFilmCost().getMinValue());
        }
        seekBar2.setProgress(Integer.parseInt(seekBar2ValueTxt.getText().toString()));
        seekBar3 = (SeekBar)view.findViewById(R.id.seekBar3);
        sb3TitleTxt = (TextView)view.findViewById(R.id.sb3TitleTxt);
        sb3TitleTxt.setText(activity.roiResponse.getLabourCostForMulchLaying().getTitle().get1());
        seekBar3.setMax(Integer.parseInt(activity.roiResponse.getLabourCostForMulchLaying().getMaxValue()));
        seekBar3.setMin(Integer.parseInt(activity.roiResponse.getLabourCostForMulchLaying().getMinValue()));
        sb3MinTxt.setText(activity.roiResponse.getLabourCostForMulchLaying().getMinValue());
        sb3MaxTxt.setText(activity.roiResponse.getLabourCostForMulchLaying().getMaxValue());

        seekBar3ValueTxt = (TextView)view.findViewById(R.id.seekBar3ValueTxt);
        if(activity.isROIPROTECTIVE){

            seekBar3ValueTxt.setText(activity.roiResponse.getLabourCostForMulchLaying().getDranovanMulch());
        }
        else {
            seekBar3ValueTxt.setText(activity.roiResponse.getLabourCostForMulchLaying().getMinValue());
        }
        seekBar3.setProgress(Integer.parseInt(seekBar3ValueTxt.getText().toString()));

        // Cards c2 and c3 hold the second and third sliders. They are shown only in protective
        // mode.
        if(activity.isROIPROTECTIVE){
            c2.setVisibility(View.VISIBLE);
            c3.setVisibility(View.VISIBLE);
        }
        else{
            c2.setVisibility(View.GONE);
            c3.setVisibility(View.GONE);
        }

}


    /**
     * commitAllowingStateLoss does not throw when the activity has already saved its state. In
     * that case the replacement can be lost when the activity is restored.
     */
    void callSeekBar2Fragment(){

        Seekbar2Fragment fragment = Seekbar2Fragment.newInstance();
        getActivity().getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.flContent,fragment)
                .commitAllowingStateLoss();
    }



    class saveRoiData extends AsyncTask<Void,Void,Void>{

        @Override
        protected Void doInBackground(Void... voids) {

            // The whole list is inserted in one DAO call, which here means four rows with ids 1 to
            // 4.
            DatabaseClient.getInstance(getActivity()).getAppDatabase().roiDao().insert(roiList);
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // Replaces whatever is in flContent, including this fragment, unless this fragment has
            // left its activity meanwhile (Back, a new activity after rotation).
            if (isAdded()) callSeekBar2Fragment();

        }
    }
}
