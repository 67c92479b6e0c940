/*
 * Shows Crop items as card_items rows, with the title resolved by Utility.getJsonResult and a
 * thumbnail that Glide fetches from Constants.IMAGE_URL plus the item's path. One row, chosen by
 * the index passed in, is drawn in the selected colour.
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
import com.dranovan.soiltest.ui.kisanapp.models.Crop;

import java.util.List;

public class CropAdapter extends RecyclerView.Adapter<CropAdapter.ViewHolder> {

    private List<Crop> customerDataList;
    /**
     * Compared with each bound position. An index that no row has, such as -1, leaves every title
     * in the second colour.
     */
    int selectedPosition;


    private Context mContext;



    public CropAdapter(Context context, List<Crop> contacts,int pos) {
        // Held by reference, not copied, so getItemCount follows the caller's list as it is at
        // each layout.
        this.customerDataList = contacts;
        this.mContext = context;
        this.selectedPosition=pos;

    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.card_items, parent, false);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {

        final Crop productData = customerDataList.get(position);
        holder.nameTextView.setText(Utility.getJsonResult(productData.getTitle(),mContext));

        // Recycled holders need the colour reset on every bind, which is why the else branch is
        // required.
        if(selectedPosition==position) holder.nameTextView.setTextColor(Color.parseColor("#3E9547"));
        else  holder.nameTextView.setTextColor(Color.parseColor("#808080"));

        // A null thumbnail would be appended as the text "null" to the base URL.
        Glide.with(mContext).load(Constants.IMAGE_URL + productData.getThumbnail()).
                into(holder.productThumb);

    }

    @Override
    public int getItemCount() {
        // An empty list gives zero rows, and onBindViewHolder is then never called.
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
