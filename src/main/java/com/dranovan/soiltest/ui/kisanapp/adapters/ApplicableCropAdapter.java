/*
 * Binds a list of Crop items to applicable_crop_items rows. Each row shows the title after
 * Utility.getJsonResult resolves it with the context, and a thumbnail that Glide loads from
 * Constants.IMAGE_URL followed by the item's thumbnail path. The row whose index equals the
 * position given to the constructor gets the selected colour, and every other row gets the second
 * colour.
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

public class ApplicableCropAdapter extends RecyclerView.Adapter<ApplicableCropAdapter.ViewHolder> {

    private List<Crop> customerDataList;
    /**
     * Index of the highlighted row, set by the constructor. A value outside 0..size-1, such as -1,
     * highlights no row.
     */
    int selectedPosition;


    private Context mContext;



    public ApplicableCropAdapter(Context context, List<Crop> contacts,int pos) {
        // The list is kept by reference, so later changes to it reach the rows only after the
        // owner calls a notify method.
        this.customerDataList = contacts;
        this.mContext = context;
        this.selectedPosition=pos;

    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.applicable_crop_items, parent, false);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {

        final Crop productData = customerDataList.get(position);
        holder.nameTextView.setText(Utility.getJsonResult(productData.getTitle(),mContext));

        // Both branches set a colour because holders are recycled. Without the else, a reused row
        // could keep the selected colour.
        if(selectedPosition==position) holder.nameTextView.setTextColor(Color.parseColor("#3E9547"));
        else  holder.nameTextView.setTextColor(Color.parseColor("#808080"));

        // into() replaces any earlier request on the same ImageView, so a recycled row does not
        // end up with another crop's image.
        Glide.with(mContext).load(Constants.IMAGE_URL + productData.getThumbnail()).
                into(holder.productThumb);

    }

    @Override
    public int getItemCount() {
        return customerDataList.size();
    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView nameTextView,viewBtn;
        ImageView productThumb;
         public ViewHolder(View itemView) {
            super(itemView);
            nameTextView = (TextView) itemView.findViewById(R.id.cropName);
            viewBtn = (TextView) itemView.findViewById(R.id.viewBtn);
            productThumb = (ImageView) itemView.findViewById(R.id.productThumb);
        }
    }
}
