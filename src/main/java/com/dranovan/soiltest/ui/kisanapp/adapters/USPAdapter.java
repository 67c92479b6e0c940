/*
 * Shows Practice entries as cards, with the title from getUSPName passed through
 * Utility.getJsonResult and the image from getImage. As in HomePageCropAdapter, the card at
 * selectedPosition gets the highlight colour and the rest grey. selectedPosition is set only in
 * the constructor.
 */
package com.dranovan.soiltest.ui.kisanapp.adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.dranovan.R;
import com.dranovan.soiltest.ui.kisanapp.utils.Constants;
import com.dranovan.soiltest.ui.Utils.Utility;
import com.dranovan.soiltest.ui.kisanapp.models.Practice;

import java.util.List;

public class USPAdapter extends RecyclerView.Adapter<USPAdapter.ViewHolder> {

    private List<Practice> customerDataList;
    private Context mContext;
    /**
     * Index of the highlighted card; it is compared by value, so an index outside the list
     * highlights nothing.
     */
    int selectedPosition;

    public USPAdapter(Context context, List<Practice> contacts,int pos) {
        customerDataList = contacts;
        mContext = context;
        selectedPosition=pos;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        public TextView nameTextView;
        ImageView productThumb;
        public ViewHolder(View itemView) {
            super(itemView);

            nameTextView = (TextView) itemView.findViewById(R.id.nameBtn);
            productThumb=itemView.findViewById(R.id.productThumb);

        }


    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View contactView = LayoutInflater.from(parent.getContext()).inflate(R.layout.usp_items, parent, false);
        ViewHolder viewHolder = new ViewHolder(contactView);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        final Practice contact = customerDataList.get(position);
        holder.nameTextView.setText(Utility.getJsonResult(contact.getUSPName(),mContext));

        // Both branches set a colour because a recycled holder keeps the colour of its previous
        // row.
        if (selectedPosition==position){
            holder.nameTextView.setTextColor(Color.parseColor("#3E9547"));
        }else {
            holder.nameTextView.setTextColor(Color.parseColor("#808080"));
        }
        // The image path comes from getImage, not a thumbnail getter, appended to
        // Constants.IMAGE_URL.
        Glide.with(mContext)
                .load(Constants.IMAGE_URL + contact.getImage())
                .into(holder.productThumb);

    }


    @Override
    public int getItemCount() {
        return customerDataList.size();
    }

}
