/*
 * Feeds ROI entries into a RecyclerView table. Each entry's title and three comparison values go
 * into fixed text columns, and row backgrounds are striped by position. Values are set exactly as
 * the getters return them, with no formatting here. The row count leaves out the tail of the list.
 */
package com.dranovan.soiltest.ui.kisanapp.adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dranovan.R;
import com.dranovan.soiltest.ui.kisanapp.tables.ROI;

import java.util.List;

/**
 * ROI rows, each with a title and three values from the no, general and Dranovan protective farming
 * getters.
 */
public class RoiResultAdapter extends RecyclerView.Adapter<RoiResultAdapter.ViewHolder> {
    protected Context mContext;
    /**
     * Held by reference, so the row count follows the list's size at the moment RecyclerView asks.
     */
    private List<ROI> roiDataList;

    public RoiResultAdapter(Context context, List<ROI> contacts) {
        roiDataList = contacts;
        mContext = context;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        public TextView titleTextView, value1Txt, value2Txt, value3Txt;
        RelativeLayout rowL;

        public ViewHolder(View itemView) {
            super(itemView);

            titleTextView = (TextView) itemView.findViewById(R.id.titleTxt);
            value1Txt = (TextView) itemView.findViewById(R.id.value1Txt);
            value2Txt = (TextView) itemView.findViewById(R.id.value2Txt);
            value3Txt = (TextView) itemView.findViewById(R.id.value3Txt);
            rowL = itemView.findViewById(R.id.rowL);
        }


    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View contactView = LayoutInflater.from(parent.getContext()).inflate(R.layout.roi_result_row, parent, false);
        ViewHolder viewHolder = new ViewHolder(contactView);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final RoiResultAdapter.ViewHolder holder, final int position) {

        final ROI roi = roiDataList.get(position);

        holder.titleTextView.setText(roi.getTitle());

        // Column order is fixed: value1 shows no protective farming, value2 general and value3
        // Dranovan protective farming.
        holder.value1Txt.setText(roi.getNoProtectiveFarming());

        holder.value2Txt.setText(roi.getGenralProtectiveFarming());

        holder.value3Txt.setText(roi.getDranovanProtectiveFarming());

        // Even positions get the tinted background and odd ones grey, so rows 0, 1, 2 come out
        // tint, grey, tint; both branches set a colour because holders are recycled.
        if (position % 2 == 0) {
            holder.rowL.setBackgroundColor(Color.parseColor("#edf7ec"));
        } else {
            holder.rowL.setBackgroundColor(Color.parseColor("#E8E8E8"));
        }


    }


    // The last two entries are not shown as rows
    @Override
    public int getItemCount() {
        // With 5 entries this returns 3, so positions 0 to 2 are bound and entries 3 and 4 never
        // reach onBindViewHolder.
        return roiDataList.size() - 2;
    }

}
