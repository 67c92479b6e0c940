/*
 * Binds franchisee records into RecyclerView rows showing name, phone, email, contact person,
 * address and a Glide-loaded thumbnail. Each bound row also gets click handlers. The share button
 * sends the address plus contact number to SessionManagement.createChooser. The gallery button
 * opens PhotoViewActivity, and tapping the row opens FranchiseeDetailActivity; both pass the
 * franchise ID as a "FranchID" string extra. filterList swaps the backing list for another one,
 * such as a search result, and redraws every row.
 */
package com.dranovan.soiltest.ui.kisanapp.adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.dranovan.R;
import com.dranovan.soiltest.ui.kisanapp.utils.Constants;
import com.dranovan.soiltest.ui.Utils.Utility;
import com.dranovan.soiltest.ui.kisanapp.FranchiseeDetailActivity;
import com.dranovan.soiltest.ui.kisanapp.PhotoViewActivity;
import com.dranovan.soiltest.ui.kisanapp.models.FranchiseeDataList;
import com.dranovan.soiltest.ui.soilapp.Utils.SessionManagement;

import java.util.List;

public class FrenchiseeListAdapter extends RecyclerView.Adapter<FrenchiseeListAdapter.ViewHolder> {
    /**
     * The list currently shown. filterList assigns a new reference here rather than copying, so
     * getItemCount and every bind read whichever list was passed last.
     */
    List<FranchiseeDataList> dataLists;
    private Context mContext;


    public FrenchiseeListAdapter(Context context, List<FranchiseeDataList> data) {
        mContext = context;
        dataLists = data;
    }


    /**
     * Replaces the whole list and calls notifyDataSetChanged, so every visible row is rebound from
     * the new list rather than animated item by item.
     */
    public void filterList(List<FranchiseeDataList> filterer) {
        this.dataLists = filterer;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder (ViewGroup parent, int viewType) {

        // attachToRoot is false so RecyclerView attaches the row itself while the parent's layout
        // params still apply to it.
        View contactView = LayoutInflater.from(parent.getContext()).inflate(R.layout.frenchisee_item_listrow, parent, false);
        ViewHolder viewHolder = new ViewHolder(contactView);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        // Name, contact person and address pass through Utility.getJsonResult with the context,
        // while phone and email are set exactly as stored.
        holder.frch_name.setText(Utility.getJsonResult(dataLists.get(position).getFranchiseName(),mContext));
        holder.phoneNo.setText(dataLists.get(position).getContactNo());
        holder.email.setText(dataLists.get(position).getEmail());
        holder.contactPerson.setText(Utility.getJsonResult(dataLists.get(position).getContactPersonName(),mContext));
        holder.addressTxt.setText(Utility.getJsonResult(dataLists.get(position).getAddress(),mContext));

        // The URL is Constants.IMAGE_URL with the record's thumbnail path appended directly, so
        // the base must carry any separator the path lacks.
        Glide.with(mContext)
                .load(Constants.IMAGE_URL + dataLists.get(position).getThumbnail())
                .into(holder.images);

         holder.shareBtn.setOnClickListener(new View.OnClickListener() {
             // The share text is built once, when the listener is created at bind time: address, a
             // newline, then contact number.
             String content=Utility.getJsonResult(dataLists.get(position).getAddress(),mContext)+"\n"+dataLists.get(position).getContactNo();
             @Override
             public void onClick(View view) {
                 SessionManagement.createChooser(mContext, content);
             }
         });

        holder.galleryBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent(mContext, PhotoViewActivity.class);
                // Concatenating with "" turns the ID into a String whatever type getFranchiseID
                // returns, so the receiving activity reads a string extra.
                intent.putExtra("FranchID",""+dataLists.get(position).getFranchiseID());
                // The adapter position at bind time goes along as the int extra "position".
                intent.putExtra("position",position);
                mContext.startActivity(intent);
            }
        });


        holder.directionBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });

        holder.rowClicked.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent(mContext, FranchiseeDetailActivity.class);
                // Uses the same "FranchID" string extra as the gallery button, so both activities
                // read the ID the same way.
                intent.putExtra("FranchID",""+dataLists.get(position).getFranchiseID());
                mContext.startActivity(intent);

            }
        });
    }
 
    @Override
    public int getItemCount() {
        return dataLists.size();
    }
 
    /**
     * Holds one row's views, looked up once per inflated row so later binds reuse them without
     * searching the view tree.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView frch_name, phoneNo, email, contactPerson, addressTxt;
        ImageView images;
        LinearLayout shareBtn, rowClicked,galleryBtn,directionBtn;

        public ViewHolder(View itemView) {
            super(itemView);
            frch_name = (TextView) itemView.findViewById(R.id.frch_name);
            phoneNo = (TextView) itemView.findViewById(R.id.phoneNo);
            email = (TextView) itemView.findViewById(R.id.email);
            contactPerson = (TextView) itemView.findViewById(R.id.contactPerson);
            addressTxt = (TextView) itemView.findViewById(R.id.addressTxt);
            images= itemView.findViewById(R.id.images);
            shareBtn=itemView.findViewById(R.id.shareBtn);
            rowClicked=itemView.findViewById(R.id.rowClicked);
            galleryBtn=itemView.findViewById(R.id.galleryBtn);
            directionBtn=itemView.findViewById(R.id.directionBtn);
        }
    }
 

}
