/*
 * Shows crops as cards with a title and thumbnail, adding a tick icon to each one whose selected
 * flag is true. The flag is read from each Crop at bind time, so a caller that changes flags must
 * notify the adapter before the ticks update. Uses the models Crop type, not the tables Crop used
 * by HomePageCropAdapter.
 */
package com.dranovan.soiltest.ui.kisanapp.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.dranovan.R;
import com.dranovan.soiltest.ui.Utils.Utility;
import com.dranovan.soiltest.ui.kisanapp.models.Crop;
import com.dranovan.soiltest.ui.kisanapp.utils.Constants;

import java.util.List;

public class SelectedCropAdapter extends RecyclerView.Adapter<SelectedCropAdapter.ViewHolder> {

    private List<Crop> customerDataList;
    private Context mContext;

    public SelectedCropAdapter(Context context, List<Crop> contacts) {
        customerDataList = contacts;
        mContext = context;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        public TextView nameTextView;
        ImageView productThumb,tick;

        public ViewHolder(View itemView) {
            super(itemView);

            nameTextView = itemView.findViewById(R.id.nameBtn);
            productThumb = itemView.findViewById(R.id.productThumb);
            tick = itemView.findViewById(R.id.tick);

        }


    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View contactView = LayoutInflater.from(parent.getContext()).inflate(R.layout.selected_crop_items, parent, false);
        ViewHolder viewHolder = new ViewHolder(contactView);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        final Crop contact = customerDataList.get(position);
        // The title passes through Utility.getJsonResult with the context before display.
        holder.nameTextView.setText(Utility.getJsonResult(contact.getTitle(),mContext));

        // getSelected yields a Boolean that may be null; the null test comes first so unboxing
        // never runs on null, and null counts as not selected.
        if (contact.getSelected()!=null &&contact.getSelected()){
            holder.tick.setVisibility(View.VISIBLE);
        }else {
            // Setting GONE explicitly also clears a tick left on a recycled holder.
            holder.tick.setVisibility(View.GONE);
        }

        // The thumbnail URL is Constants.IMAGE_URL with the crop's thumbnail path appended.
        Glide.with(mContext)
                .load(Constants.IMAGE_URL+contact.getThumbnail())
                .into(holder.productThumb);

    }


    @Override
    public int getItemCount() {
        return customerDataList.size();
    }

}
