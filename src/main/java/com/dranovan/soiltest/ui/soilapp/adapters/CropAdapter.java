/*
 * Binds one row per crop, showing the crop's reference N, P, K, pH and EC values next to the
 * measured value minus each reference. The row at selectedPosition is marked selected and checked.
 * The measured values come in as a five-element array in the order N, P, K, pH, EC. The reference
 * values are strings that are parsed to doubles for the subtraction.
 */
package com.dranovan.soiltest.ui.soilapp.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dranovan.R;
import com.dranovan.soiltest.ui.soilapp.Utils.Utility;
import com.dranovan.soiltest.ui.soilapp.models.StaticCropData;

import java.util.List;

public class CropAdapter extends RecyclerView.Adapter<CropAdapter.ViewHolder> {
    private List<StaticCropData> cropDataList;
    /**
     * Indices 0 to 4 are read as N, P, K, pH and EC in that order, so the array needs at least
     * five entries.
     */
    double[] npkDeviationArray;
    /**
     * Only this row is drawn checked; a value outside 0 to size minus one leaves every row
     * unchecked.
     */
    int selectedPosition;
    private Context mContext;

    public CropAdapter(Context mContext,int selectedPosition, List<StaticCropData> contacts,double[] npkDeviationArray) {
        this.cropDataList = contacts;
        this.npkDeviationArray=npkDeviationArray;
        this.selectedPosition=selectedPosition;
        this.mContext = mContext;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        LayoutInflater inflater = LayoutInflater.from(context);
        View contactView = inflater.inflate(R.layout.cropitemsrow, parent, false);
        ViewHolder viewHolder = new ViewHolder(contactView);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {
        StaticCropData cropData = cropDataList.get(position);
        TextView textView = viewHolder.nameTextView;
        textView.setText(cropData.getCropName());
        TextView N=viewHolder.N;
        N.setText(cropData.getN());
        TextView P=viewHolder.P;
        P.setText(cropData.getP());
        TextView K=viewHolder.K;
        K.setText(cropData.getK());

        TextView PH=viewHolder.PH;
        PH.setText(cropData.getPH());

        TextView EC=viewHolder.EC;
        EC.setText(cropData.getEC());
        // Each deviation is measured minus reference, wrapped in parentheses. For example, a
        // measured N of 120 against a crop N of "100" gives 20, shown as (20) after
        // Utility.decimalFormat. A reference string that is not a number makes Double.parseDouble
        // throw.
        String DN="("+Utility.decimalFormat(npkDeviationArray[0]-Double.parseDouble(cropData.getN()))+")";
        viewHolder.DN.setText(DN);

        String DP="("+Utility.decimalFormat(npkDeviationArray[1]-Double.parseDouble(cropData.getP()))+")";
        viewHolder.DP.setText(DP);

        String DK="("+Utility.decimalFormat(npkDeviationArray[2]-Double.parseDouble(cropData.getK()))+")";
        viewHolder.DK.setText(DK);

        String DPH="("+Utility.decimalFormat(npkDeviationArray[3]-Double.parseDouble(cropData.getPH()))+")";
        viewHolder.DPH.setText(DPH);

        String DEC="("+Utility.decimalFormat(npkDeviationArray[4]-Double.parseDouble(cropData.getEC()))+")";
        viewHolder.DEC.setText(DEC);
        // Both branches set the state because row views are reused; without the else, a recycled
        // row could keep an earlier check.
        if(selectedPosition==position){
            viewHolder.itemView.setSelected(true);
            viewHolder.checkBox.setChecked(true);
        }else{
            viewHolder.itemView.setSelected(false);
            viewHolder.checkBox.setChecked(false);
        }
    }

    @Override
    public int getItemCount() {
        return cropDataList.size();
    }
    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView nameTextView;
        public TextView N,P,K,PH,EC,DN,DP,DK,DPH,DEC;
        CheckBox checkBox;
        public ViewHolder(View itemView) {
            super(itemView);
            nameTextView = (TextView) itemView.findViewById(R.id.name);
            checkBox = (CheckBox)itemView.findViewById(R.id.checkBox);
            N = (TextView)itemView.findViewById(R.id.N);
            P = (TextView)itemView.findViewById(R.id.P);
            K = (TextView)itemView.findViewById(R.id.K);
            PH = (TextView)itemView.findViewById(R.id.PH);
            EC = (TextView)itemView.findViewById(R.id.EC);
            DN = (TextView)itemView.findViewById(R.id.DN);
            DP = (TextView)itemView.findViewById(R.id.DP);
            DK = (TextView)itemView.findViewById(R.id.DK);
            DPH = (TextView)itemView.findViewById(R.id.DPH);
            DEC = (TextView)itemView.findViewById(R.id.DEC);
        }
    }


}
