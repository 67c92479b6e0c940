/*
 * Shows two seek bars whose limits, titles and limit labels come from the per-kg and yield
 * sections of the host RoiSeekbarActivity's roiResponse, and copies each bar's progress into a
 * value text. Next parses those value texts, builds two ROI rows from them and the dranovan-mulch
 * and with-mulch percentages, and inserts them through an AsyncTask into the app database's
 * roiDao. When the insert finishes, flContent is replaced with RoiResultFragment. Go instead
 * replaces it with Seekbar3Fragment and saves nothing. The host must already hold roiResponse when
 * the view is created, because init reads it at once.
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

public class Seekbar4Fragment extends Fragment {

    /**
     * Set in onCreate by casting the host, so it is null until then, and a host that is not a
     * RoiSeekbarActivity throws ClassCastException. onCreateView depends on it, and the fragment
     * lifecycle runs onCreate first.
     */
    public RoiSeekbarActivity activity;
    TextView sb1TitleTxt,sb2TitleTxt,sb1MaxTxt,sb1MinTxt,sb2MaxTxt,sb2MinTxt,
            goBtn,nextBtn,seekBar1ValueTxt,seekBar2ValueTxt;
    SeekBar seekBar1,seekBar2;
    /**
     * Filled on the main thread by the Next click and read on a background thread by saveRoiData,
     * which inserts the whole list in one call.
     */
    List<ROI> roiList=new ArrayList<>();


    /**
     * Takes no arguments: every value the screen shows is read from the host activity, not from a
     * Bundle.
     */
    public static Seekbar4Fragment newInstance() {
        Seekbar4Fragment fragment = new Seekbar4Fragment();


        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);


        activity=(RoiSeekbarActivity) getActivity();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.seekbar4_fragment, container, false);

        // Must run before the listeners are attached, because it assigns the seek bar and text
        // fields they use.
        init(view);

        seekBar1.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                // Concatenating with an empty string passes a String, so setText shows the number
                // instead of treating the int as a string resource id. Next parses this text, not
                // the bar.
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

        nextBtn.setOnClickListener(v -> {
            // The rows of an earlier tap are still being saved: the result opens once they are.
            if (!roiList.isEmpty()) return;

            ROI roi1 = new ROI();
            // Each save writes the per-kg row under the fixed id 14 and the yield row under 15.
            roi1.setId(14);
            roi1.setTitle(activity.roiResponse.getPerKG().getTitle().get1());
            // Parses the displayed text, not the bar's progress. Before any move it holds the
            // minimum written in init, so "10" gives 10.
            int valueInput=Integer.parseInt(seekBar1ValueTxt.getText().toString());

            int growtRecommendation=Integer.parseInt(activity.roiResponse.getPerKG().getDranovanMulch());
            int expectRecommendation=Integer.parseInt(activity.roiResponse.getPerKG().getWithMulch());


            // Integer percentage that truncates: a recommendation of 15 and an input of 33 give
            // 495/100 = 4, so the general value becomes 33 - 4 = 29.
            int expectValue=(expectRecommendation*valueInput)/100;
            int dranovanValue=(growtRecommendation*valueInput)/100;


            // The "no protective" value subtracts the dranovan share and the "general" value
            // subtracts the with-mulch share. The dranovan column keeps the raw input.
            roi1.setNoProtectiveFarming(""+(valueInput-dranovanValue));
            roi1.setGenralProtectiveFarming(""+(valueInput-expectValue));
            roi1.setDranovanProtectiveFarming(""+ valueInput);

            // roiList is a field that is never cleared here: only the first Next tap fills it.
            roiList.add(roi1);

            ROI roi2 = new ROI();
            roi2.setId(15);
            roi2.setTitle(activity.roiResponse.getYield().getTitle().get1());
            int valueInput2=Integer.parseInt(seekBar2ValueTxt.getText().toString());

            int growtRecommendation2=Integer.parseInt(activity.roiResponse.getYield().getDranovanMulch());
            int expectRecommendation2=Integer.parseInt(activity.roiResponse.getYield().getWithMulch());


            // Same arithmetic as the per-kg row, applied to the yield bar and the yield section's
            // percentages.
            int expectValue2=(expectRecommendation2*valueInput2)/100;
            int dranovanValue2=(growtRecommendation2*valueInput2)/100;


            roi2.setNoProtectiveFarming(""+(valueInput2-dranovanValue2));
            roi2.setGenralProtectiveFarming(""+(valueInput2-expectValue2));
            roi2.setDranovanProtectiveFarming(""+ valueInput2);

            roiList.add(roi2);


            // A new task is created for each save because an AsyncTask instance can run only once.
            // Navigation waits for its onPostExecute.
            new saveRoiData().execute();



        });

        goBtn.setOnClickListener(view1 -> {

            // Leaves this step for the previous seek bar screen without saving or touching
            // roiList.
            callSeekBar3Fragment();
        });


        return view;
    }

    void init(View view){

        nextBtn=view.findViewById(R.id.nextBtn);

        goBtn=view.findViewById(R.id.goBtn);
        seekBar1=view.findViewById(R.id.seekBar1);
        // The limits arrive as numeric strings. A non-numeric value throws NumberFormatException
        // here, before the view is returned.
        seekBar1.setMax(Integer.parseInt(activity.roiResponse.getPerKG().getMaxValue()));
        seekBar1.setMin(Integer.parseInt(activity.roiResponse.getPerKG().getMinValue()));
        seekBar1ValueTxt=view.findViewById(R.id.seekBar1ValueTxt);
        // onProgressChanged fires only on later changes, so the text starts at the minimum. This
        // gives Next a number to parse even if the bar is never moved.
        seekBar1ValueTxt.setText(activity.roiResponse.getPerKG().getMinValue()+"");
        sb1TitleTxt=view.findViewById(R.id.sb1TitleTxt);
        sb1MinTxt=view.findViewById(R.id.sb1MinTxt);
        sb1MaxTxt=view.findViewById(R.id.sb1MaxTxt);

        sb2MinTxt=view.findViewById(R.id.sb2MinTxt);
        sb2MaxTxt=view.findViewById(R.id.sb2MaxTxt);

        sb1TitleTxt.setText(activity.roiResponse.getPerKG().getTitle().get1());
        // getMinValue returns the same String parsed above, so setText shows it as text and not as
        // a resource id.
        sb1MinTxt.setText(activity.roiResponse.getPerKG().getMinValue());

        sb1MaxTxt.setText(activity.roiResponse.getPerKG().getMaxValue());

        seekBar2=view.findViewById(R.id.seekBar2);
        sb2TitleTxt=view.findViewById(R.id.sb2TitleTxt);
        sb2TitleTxt.setText(activity.roiResponse.getYield().getTitle().get1());
        // Same setup as the per-kg bar, using the yield section.
        seekBar2.setMax(Integer.parseInt(activity.roiResponse.getYield().getMaxValue()));
        seekBar2.setMin(Integer.parseInt(activity.roiResponse.getYield().getMinValue()));

        sb2MinTxt.setText(activity.roiResponse.getYield().getMinValue());
        sb2MaxTxt.setText(activity.roiResponse.getYield().getMaxValue());

        seekBar2ValueTxt=view.findViewById(R.id.seekBar2ValueTxt);
        seekBar2ValueTxt.setText(activity.roiResponse.getYield().getMinValue()+"");

    }

    /**
     * This replaces the content of flContent with the result screen. The commit is asynchronous,
     * and allowed after the state is saved (the user left while the rows were saved).
     */
    void callResultFragment(){
        RoiResultFragment roiResultFragment=RoiResultFragment.newInstance();
        getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.flContent,roiResultFragment).commitAllowingStateLoss();
    }


    /**
     * An inner (non-static) task, so it can read roiList and call back into the fragment.
     * doInBackground runs off the main thread and onPostExecute runs back on it.
     */
    class saveRoiData extends AsyncTask<Void, Void, Void> {


        @Override
        protected Void doInBackground(Void... voids) {


            // Inserts both rows in one dao call, using the host activity as the context for the
            // database client.
            DatabaseClient.getInstance(getActivity()).getAppDatabase()
                    .roiDao().insert(roiList);


            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);

            // Unless Go, Back or a new activity (rotation) has taken this step away meanwhile.
            if (isAdded()) callResultFragment();

        }
    }

    void callSeekBar3Fragment(){
        Seekbar3Fragment seekbar3Fragment=Seekbar3Fragment.newInstance();
        // Uses a plain commit, unlike the result screen, because it runs from a click while the
        // fragment's state is live. commit would throw IllegalStateException if the state had
        // already been saved.
        getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.flContent,seekbar3Fragment).commit();
    }



}
