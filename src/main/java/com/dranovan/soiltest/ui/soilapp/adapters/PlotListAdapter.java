/*
 * Shows a list of farm plots in the same test_item_row layout used for soil tests. The case-number
 * text holds the farm name and the farmer text holds the plot size, each with a label. The date
 * view in that layout is not bound here, and every row gets the same farm image through Glide. The
 * list passed in is used directly, so its size is the row count.
 */
package com.dranovan.soiltest.ui.soilapp.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.dranovan.R;
import com.dranovan.soiltest.ui.soilapp.models.Plot;

import java.util.List;

public class PlotListAdapter extends RecyclerView.Adapter<PlotListAdapter.ViewHolder> {
    protected Context mContext;
    List<Plot> data;
    public PlotListAdapter(Context context, List<Plot> plots) {
        this.mContext = context;
        this.data = plots;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(parent.getContext()).inflate(R.layout.test_item_row,parent,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        String name=data.get(position).getName();
        holder.caseNumberTxt.setText("Farm Name- "+name);
        String size=data.get(position).getPlotSize();

        holder.farmerTxt.setText("Area- "+size);
        // The farm drawable is resolved from resources and handed to Glide for each row bound.
        Glide.with(mContext).load(mContext.getDrawable(R.drawable.farm)).into(holder.imageView);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }
    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView caseNumberTxt,farmerTxt;
        ImageView imageView;
        public ViewHolder(View itemView) {
            super(itemView);
            caseNumberTxt=(TextView) itemView.findViewById(R.id.caseNumberTxt);
            farmerTxt=(TextView) itemView.findViewById(R.id.farmerTxt);
            imageView=(ImageView) itemView.findViewById(R.id.imageView);
        }
    }

}
