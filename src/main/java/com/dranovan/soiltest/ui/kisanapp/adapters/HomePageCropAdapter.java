/*
 * Shows crops as cards with a title and thumbnail, giving the title at selectedPosition the
 * highlight colour and every other title grey. The selected index is fixed in the constructor and
 * nothing here changes it, so moving the highlight means building a new adapter or changing this
 * class.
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
import com.dranovan.soiltest.ui.kisanapp.tables.Crop;

import java.util.List;

public class HomePageCropAdapter extends RecyclerView.Adapter<HomePageCropAdapter.ViewHolder> {

    private List<Crop> customerDataList;
    private Context mContext;
    /**
     * Index of the highlighted card, compared against each bound position; a value outside 0 to
     * size-1, such as -1, leaves every title grey.
     */
    int selectedPosition;

    public HomePageCropAdapter(Context context, List<Crop> contacts,int pos) {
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

        View contactView = LayoutInflater.from(parent.getContext()).inflate(R.layout.card_items, parent, false);
        ViewHolder viewHolder = new ViewHolder(contactView);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        final Crop contact = customerDataList.get(position);
        // The title passes through Utility.getJsonResult with the context before display.
        holder.nameTextView.setText(Utility.getJsonResult(contact.getTitle(),mContext));

        // Both branches set a colour because a recycled holder keeps the colour of the row it last
        // showed.
        if (selectedPosition==position){
            holder.nameTextView.setTextColor(Color.parseColor("#3E9547"));
        }else {
            holder.nameTextView.setTextColor(Color.parseColor("#808080"));
        }

    // Loads Constants.IMAGE_URL with the crop's thumbnail path appended into the card image.
    Glide.with(mContext)
                .load(Constants.IMAGE_URL + contact.getThumbnail())
                .into(holder.productThumb);

    }


    @Override
    public int getItemCount() {
        return customerDataList.size();
    }

}
