/*
 * Fills demo_farm_list_item_row rows with each DemoFarm's name, first crop title and address, all
 * resolved through Utility.getJsonResult, plus a thumbnail loaded by Glide from
 * Constants.IMAGE_URL. filterList swaps in a new list and redraws every row, so callers can show a
 * subset without building a new adapter.
 */
package com.dranovan.soiltest.ui.kisanapp.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.dranovan.R;
import com.dranovan.soiltest.ui.kisanapp.utils.Constants;
import com.dranovan.soiltest.ui.Utils.Utility;
import com.dranovan.soiltest.ui.kisanapp.models.DemoFarm;

import java.util.List;

public class DemoFarmListAdapter extends RecyclerView.Adapter<DemoFarmListAdapter.ViewHolder> {
    List<DemoFarm> demoFarmList;

    private Context mContext;

    public DemoFarmListAdapter(Context context, List<DemoFarm> demoFarmList) {
        mContext = context;
        this.demoFarmList = demoFarmList;
    }

    /**
     * Replaces the stored reference rather than copying items. notifyDataSetChanged then rebinds
     * all visible rows, with no per-item animation.
     */
    public void filterList(List<DemoFarm> filterer){
        this.demoFarmList=filterer;
        notifyDataSetChanged();
    }


    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.demo_farm_list_item_row, parent, false);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        holder.frch_name.setText(Utility.getJsonResult(demoFarmList.get(position).getDemoFarmName(),mContext));
        // Reads only the first crop, so every farm must have at least one crop. An empty crop list
        // throws IndexOutOfBoundsException while binding.
        holder.cropNameTxt.setText(Utility.getJsonResult(demoFarmList.get(position).getCrops().get(0).getTitle(),mContext));
        holder.addressTxt.setText(Utility.getJsonResult(demoFarmList.get(position).getAddress(),mContext));

        // The path is appended to the base URL as it is, and into() takes over the ImageView from
        // any earlier load on a recycled row.
        Glide.with(mContext).load(Constants.IMAGE_URL + demoFarmList.get(position).getThumbnail()).into(holder.images);


    }

    @Override
    public int getItemCount() {
        // Counts the list set most recently, whether from the constructor or from filterList.
        return demoFarmList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView frch_name,cropNameTxt,addressTxt;
        ImageView images;

        public ViewHolder(View itemView) {
            super(itemView);

            frch_name = (TextView) itemView.findViewById(R.id.frch_name);
            cropNameTxt = (TextView) itemView.findViewById(R.id.cropNameTxt);
            addressTxt = (TextView) itemView.findViewById(R.id.addressTxt);
            images = (ImageView) itemView.findViewById(R.id.images);

        }
    }
}
