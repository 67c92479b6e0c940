/*
 * Loads the saved ROI rows and three column totals through the DAO on a background thread, then
 * fills the summary text views and a vertical list on the main thread. onCreateView binds every
 * view before it starts getRoiData. That task's doInBackground writes roiList and the three sums,
 * and its onPostExecute reads them, so those fields are only read after the queries return. The
 * per-column figures in the TR views come from rows 13 and 14 of the list, and the N views
 * subtract the DAO totals from them.
 */
package com.dranovan.soiltest.ui.kisanapp.Fragment;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dranovan.R;
import com.dranovan.soiltest.ui.kisanapp.adapters.RoiResultAdapter;
import com.dranovan.soiltest.ui.kisanapp.db.DatabaseClient;
import com.dranovan.soiltest.ui.kisanapp.tables.ROI;

import java.util.List;

/**
 * Shows the saved ROI rows and a three-column summary (no, general, Dranovan). The summary is
 * recomputed from the database each time the view is created.
 */
public class RoiResultFragment extends Fragment {

    RecyclerView roiRecyclerView;
    TextView withoutTotalTxt,genTotalTxt,growTotalTxt,homeBtn;

    TextView P1,P2,P3,Y1,Y2,Y3,TR1,TR2,TR3,N1,N2,N3;

    /**
     * Assigned on the background thread, then read on the main thread by onPostExecute and handed
     * whole to the adapter.
     */
    List<ROI> roiList;

    public RoiResultFragment() {
    }

    public static RoiResultFragment newInstance() {
        return new RoiResultFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.roi_result_fragment, container, false);

        roiRecyclerView = (RecyclerView)view.findViewById(R.id.roiRecyclerView);
        withoutTotalTxt = (TextView)view.findViewById(R.id.withoutTotalTxt);
        genTotalTxt = (TextView)view.findViewById(R.id.genTotalTxt);
        growTotalTxt = (TextView)view.findViewById(R.id.growTotalTxt);

        P1 = (TextView) view.findViewById(R.id.P1);
        P2 = (TextView) view.findViewById(R.id.P2);
        P3 = (TextView) view.findViewById(R.id.P3);

        Y1 = (TextView) view.findViewById(R.id.Y1);
        Y2 = (TextView) view.findViewById(R.id.Y2);
        Y3 = (TextView) view.findViewById(R.id.Y3);


        TR1 = (TextView) view.findViewById(R.id.TR1);
        TR2 = (TextView) view.findViewById(R.id.TR2);
        TR3 = (TextView) view.findViewById(R.id.TR3);

        N1 = (TextView) view.findViewById(R.id.N1);
        N2 = (TextView) view.findViewById(R.id.N2);
        N3 = (TextView) view.findViewById(R.id.N3);

        homeBtn = (TextView)view.findViewById(R.id.homeoBtn);
        homeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Home closes the hosting activity instead of swapping fragments.
                getActivity().finish();
            }
        });
        // Started only after every view is bound, because onPostExecute writes into all of them.
        new getRoiData().execute();
        return view;
    }


    class getRoiData extends AsyncTask<Void,Void,Void>{

        /**
         * These stay 0 until doInBackground assigns them, and only onPostExecute reads them.
         */
        int sumofNo = 0,sumofGen=0,sumofGrow=0;
        @Override
        protected Void doInBackground(Void... voids) {

            // Four separate DAO queries: the row list and one total per column.
            roiList = DatabaseClient.getInstance(getActivity()).getAppDatabase().roiDao().getROI();
            sumofNo = DatabaseClient.getInstance(getActivity()).getAppDatabase().roiDao().getSumofNO();
            sumofGen = DatabaseClient.getInstance(getActivity()).getAppDatabase().roiDao().getGen();
            sumofGrow = DatabaseClient.getInstance(getActivity()).getAppDatabase().roiDao().getDranovan();
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            withoutTotalTxt.setText(""+sumofNo);
            genTotalTxt.setText(""+sumofGen);
            growTotalTxt.setText(""+sumofGrow);




            // Requires at least 15 rows, since index 14 is read. Rows 13 and 14 fill P1..P3 and
            // Y1..Y3 with their stored strings, in column order.
            P1.setText(roiList.get(13).getNoProtectiveFarming());
            P2.setText(roiList.get(13).getGenralProtectiveFarming());
            P3.setText(roiList.get(13).getDranovanProtectiveFarming());

            Y1.setText(roiList.get(14).getNoProtectiveFarming());
            Y2.setText(roiList.get(14).getGenralProtectiveFarming());
            Y3.setText(roiList.get(14).getDranovanProtectiveFarming());


            // Row 13 times row 14 times 1000, in int arithmetic, for each column. For example "2"
            // and "3" give 2*3*1000 = 6000. A value that is not an integer string makes parseInt
            // throw NumberFormatException.
            int sum1 = Integer.parseInt(roiList.get(13).getNoProtectiveFarming())*Integer.parseInt(roiList.get(14).getNoProtectiveFarming())*1000;
            TR1.setText(""+sum1);

            int sum2 = Integer.parseInt(roiList.get(13).getGenralProtectiveFarming())*Integer.parseInt(roiList.get(14).getGenralProtectiveFarming())*1000;
            TR2.setText(""+sum2);

            int sum3 = Integer.parseInt(roiList.get(13).getDranovanProtectiveFarming())*Integer.parseInt(roiList.get(14).getDranovanProtectiveFarming())*1000;
            TR3.setText(""+sum3);

            // Each N value is its TR value minus that column's DAO total. For example 6000 - 4500
            // = 1500.
            N1.setText(""+(sum1-sumofNo));
            N2.setText(""+(sum2-sumofGen));
            N3.setText(""+(sum3-sumofGrow));

            LinearLayoutManager lm = new LinearLayoutManager(getActivity());
            lm.setOrientation(LinearLayoutManager.VERTICAL);

            // The adapter gets the full list, including rows 13 and 14 that also feed the summary
            // above.
            RoiResultAdapter adapter = new RoiResultAdapter(getActivity(),roiList);

            roiRecyclerView.setAdapter(adapter);
            roiRecyclerView.setLayoutManager(lm);

        }
    }

}
