/*
 * Lists products as rows with name, description, a "Read More" label and a thumbnail whose side
 * alternates by row parity. Each row layout holds both a left and a right image container. Binding
 * shows one container, hides the other and loads Constants.IMAGE_URL plus the thumbnail path into
 * the image inside the visible one.
 */
package com.dranovan.soiltest.ui.kisanapp.adapters;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.dranovan.R;
import com.dranovan.soiltest.ui.kisanapp.utils.Constants;
import com.dranovan.soiltest.ui.Utils.Utility;
import com.dranovan.soiltest.ui.kisanapp.models.ProductID;

import java.util.List;

public class ProductIDListAdapter extends RecyclerView.Adapter<ProductIDListAdapter.ViewHolder> {

    /**
     * Backing list held by reference; the adapter offers no way to swap it, so whoever changes it
     * must notify the adapter.
     */
    List<ProductID> productList;
    private Context mContext;

    public ProductIDListAdapter(Context context, List<ProductID> list) {
        mContext = context;
        productList = list;
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View contactView = LayoutInflater.from(parent.getContext()).inflate(R.layout.productid_item_row, parent, false);
        ViewHolder viewHolder = new ViewHolder(contactView);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        // Name and description pass through Utility.getJsonResult with the context before display.
        holder.nameTxt.setText(Utility.getJsonResult(productList.get(position).getName(),mContext));
        holder.descriptionTxt.setText(Utility.getJsonResult(productList.get(position).getDescription(),mContext));
        // Html.fromHtml turns the anchor markup into a Spanned, so "Read More" shows with link
        // styling instead of raw tags.
        holder.readMoreTxt.setText(Html.fromHtml("<a href=''>Read More</a>"));
        // Alternate the image between the left and right side on each row
        if (position % 2 == 0) {
            // Even positions (0, 2, 4) use the left container and odd ones (1, 3) the right. Both
            // visibilities are set each time because a recycled holder may come from a row of the
            // other parity.
            holder.leftLayout.setVisibility(View.VISIBLE);
            holder.rightLayout.setVisibility(View.GONE);
            // Only the visible ImageView gets a new load; the hidden one keeps whatever image it
            // last had.
            Glide.with(mContext).load(Constants.IMAGE_URL + productList.get(position).getThumbnail()).into(holder.imageNameLeft);
        } else {
            holder.leftLayout.setVisibility(View.GONE);
            holder.rightLayout.setVisibility(View.VISIBLE);
            Glide.with(mContext).load(Constants.IMAGE_URL + productList.get(position).getThumbnail()).into(holder.imageNameRight);
        }
    }

    @Override
    public int getItemCount() {
        return productList.size();
    }

    /**
     * One row's views, including both image slots and their containers, found once when the row is
     * inflated.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView nameTxt, descriptionTxt, readMoreTxt;

        ImageView imageNameLeft, imageNameRight;

        RelativeLayout leftLayout, rightLayout;

        public ViewHolder(View itemView) {
            super(itemView);
            nameTxt = (TextView) itemView.findViewById(R.id.nameTxt);
            descriptionTxt = (TextView) itemView.findViewById(R.id.descriptionTxt);
            readMoreTxt = (TextView) itemView.findViewById(R.id.readMoreTxt);
            imageNameLeft = itemView.findViewById(R.id.imageNameLeft);
            imageNameRight = itemView.findViewById(R.id.imageNameRight);
            leftLayout = itemView.findViewById(R.id.leftLayout);
            rightLayout = itemView.findViewById(R.id.rightLayout);

        }
    }


}
