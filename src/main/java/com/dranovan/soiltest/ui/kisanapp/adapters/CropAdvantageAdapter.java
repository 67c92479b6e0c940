/*
 * Lists Advantage items in usp_items rows. Each title goes through Utility.getJsonResult with the
 * context, and each image is loaded by Glide from Constants.IMAGE_URL joined to the item's image
 * path. The entry at the constructor's position is shown in the selected colour and the rest in
 * the second colour.
 */
package com.dranovan.soiltest.ui.kisanapp.adapters;

import android.content.Context;
import android.graphics.Color;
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
import com.dranovan.soiltest.ui.kisanapp.models.Advantage;

import java.util.List;

public class CropAdvantageAdapter extends RecyclerView.Adapter<CropAdvantageAdapter.ViewHolder> {

    private List<Advantage> customerDataList;
    /**
     * Only the constructor sets this within the class, so the highlight stays on the same index
     * when the list contents change.
     */
    int selectedPosition;


    private Context mContext;



    public CropAdvantageAdapter(Context context, List<Advantage> contacts,int pos) {
        // The caller's list is stored by reference. Edits to it are drawn only after a notify call
        // on this adapter.
        this.customerDataList = contacts;
        this.mContext = context;
        this.selectedPosition=pos;

    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.usp_items, parent, false);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {

        final Advantage advantage = customerDataList.get(position);
        holder.nameTextView.setText(Utility.getJsonResult(advantage.getTitle(),mContext));

        // Each bind sets the colour in both branches, so a recycled row never keeps a highlight
        // that belongs to another position.
        if(selectedPosition==position) holder.nameTextView.setTextColor(Color.parseColor("#3E9547"));
        else  holder.nameTextView.setTextColor(Color.parseColor("#808080"));

        // Uses getImage, not a thumbnail, as the path after the base URL. Glide drops any pending
        // load for a reused ImageView before starting this one.
        Glide.with(mContext).load(Constants.IMAGE_URL + advantage.getImage()).
                into(holder.productThumb);

    }

    @Override
    public int getItemCount() {
        return customerDataList.size();
    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView nameTextView;
        ImageView productThumb;

        public ViewHolder(View itemView) {
            super(itemView);
            nameTextView = (TextView) itemView.findViewById(R.id.nameBtn);
            productThumb = (ImageView) itemView.findViewById(R.id.productThumb);
        }
    }
}
