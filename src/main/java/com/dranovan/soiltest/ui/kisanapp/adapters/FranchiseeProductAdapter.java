/*
 * Binds Product items to franchisee_product_item_row rows. Each row shows a name resolved by
 * Utility.getJsonResult with the context, and a thumbnail that Glide loads from
 * Constants.IMAGE_URL followed by the product's path. No row is highlighted and no click handling
 * is set up here.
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
import com.dranovan.soiltest.ui.kisanapp.models.Product;

import java.util.List;

public class FranchiseeProductAdapter extends RecyclerView.Adapter<FranchiseeProductAdapter.ViewHolder> {

    private Context mContext;

    List<Product> productList;

    public FranchiseeProductAdapter(Context mContext, List<Product> productList) {
        this.mContext = mContext;
        this.productList = productList;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.franchisee_product_item_row, parent, false);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        // The raw name is passed through the shared resolver with the context, the same helper the
        // other adapters use for titles.
        String gen_name = Utility.getJsonResult(productList.get(position).getName(),mContext);
        holder.nameTxt.setText(gen_name);


         // into() targets the holder's ImageView, so a recycled row's earlier load is replaced
         // instead of finishing into the wrong row.
         Glide.with(mContext).load(Constants.IMAGE_URL + productList.get(position).getThumbnail()).
                            into(holder.imageNameLeft);


    }

    @Override
    public int getItemCount() {
        // The list is held by reference from the constructor, so the count follows whatever that
        // list holds at layout time.
        return productList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        public TextView nameTxt;
        ImageView imageNameLeft;

        public ViewHolder(View itemView) {
            super(itemView);

            nameTxt = (TextView) itemView.findViewById(R.id.nameTxt);
            imageNameLeft = itemView.findViewById(R.id.imageNameLeft);

        }
    }
}
