/*
 * RecyclerView adapter that binds one crop_values_row per crop. Each row shows the crop's name and
 * its five required values as stored, then each value's deviation in brackets, worked out as the
 * measured reading minus the requirement. The measured readings come in one array that every row
 * shares, indexed N, P, K, PH, EC.
 */
package com.dranovan.soiltest.ui.soilapp.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dranovan.R;
import com.dranovan.soiltest.ui.soilapp.Utils.Utility;
import com.dranovan.soiltest.ui.soilapp.models.StaticCropData;

import java.util.List;

/**
 * The report's recommended crops: each crop's needs and the measured deviation from them, as in
 * CropAdapter but without selection.
 */
public class ViewResultCropAdapter extends RecyclerView.Adapter<ViewResultCropAdapter.ViewHolder> {
    private List<StaticCropData> cropDataList;
    /**
     * Must hold at least five readings in the order N, P, K, PH, EC; a shorter array throws
     * ArrayIndexOutOfBoundsException on bind.
     */
    double[] npkDeviationArray;

    /**
     * The Context argument is not kept. The list reference is held as given, so later changes to
     * it show up after a notify call.
     */
    public ViewResultCropAdapter(Context mContext, List<StaticCropData> contacts, double[] npkDeviationArray) {
        this.cropDataList = contacts;
        this.npkDeviationArray = npkDeviationArray;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false, because RecyclerView attaches the view itself.
        View contactView = LayoutInflater.from(parent.getContext()).inflate(R.layout.crop_values_row, parent, false);
        return new ViewHolder(contactView);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {
        StaticCropData cropData = cropDataList.get(position);
        // The required values are set as raw strings, so they appear exactly as stored.
        viewHolder.nameTextView.setText(cropData.getCropName());
        viewHolder.N.setText(cropData.getN());
        viewHolder.P.setText(cropData.getP());
        viewHolder.K.setText(cropData.getK());
        viewHolder.PH.setText(cropData.getPH());
        viewHolder.EC.setText(cropData.getEC());
        // Measured minus required: e.g. a reading of 12.5 against a need of "10" gives 2.5 before
        // formatting, and a negative result means the reading is below the need. A null
        // requirement throws NullPointerException and a non-numeric one throws
        // NumberFormatException.
        viewHolder.DN.setText("(" + Utility.decimalFormat(npkDeviationArray[0] - Double.parseDouble(cropData.getN())) + ")");
        viewHolder.DP.setText("(" + Utility.decimalFormat(npkDeviationArray[1] - Double.parseDouble(cropData.getP())) + ")");
        viewHolder.DK.setText("(" + Utility.decimalFormat(npkDeviationArray[2] - Double.parseDouble(cropData.getK())) + ")");
        viewHolder.DPH.setText("(" + Utility.decimalFormat(npkDeviationArray[3] - Double.parseDouble(cropData.getPH())) + ")");
        viewHolder.DEC.setText("(" + Utility.decimalFormat(npkDeviationArray[4] - Double.parseDouble(cropData.getEC())) + ")");
    }

    @Override
    public int getItemCount() {
        // The row count follows the list size.
        return cropDataList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView nameTextView;
        public TextView N, P, K, PH, EC, DN, DP, DK, DPH, DEC;

        public ViewHolder(View itemView) {
            super(itemView);
            nameTextView = itemView.findViewById(R.id.name);
            N = itemView.findViewById(R.id.N);
            P = itemView.findViewById(R.id.P);
            K = itemView.findViewById(R.id.K);
            PH = itemView.findViewById(R.id.PH);
            EC = itemView.findViewById(R.id.EC);
            DN = itemView.findViewById(R.id.DN);
            DP = itemView.findViewById(R.id.DP);
            DK = itemView.findViewById(R.id.DK);
            DPH = itemView.findViewById(R.id.DPH);
            DEC = itemView.findViewById(R.id.DEC);
        }
    }
}
