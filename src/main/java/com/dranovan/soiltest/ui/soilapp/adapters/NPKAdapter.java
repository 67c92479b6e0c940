/*
 * Binds a list of NPKData into npkitemrow rows, each showing a name and its value. Views are
 * looked up once per holder, and each bind sets both texts from the item at that position. The
 * list passed to the constructor is used directly, so its size is the row count.
 */
package com.dranovan.soiltest.ui.soilapp.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dranovan.R;
import com.dranovan.soiltest.ui.soilapp.models.NPKData;

import java.util.List;

public class NPKAdapter extends RecyclerView.Adapter<NPKAdapter.ViewHolder> {
    private List<NPKData> cropDataList;
    private Context mContext;

    public NPKAdapter(Context mContext,List<NPKData> contacts) {
        this.cropDataList = contacts;
        this.mContext = mContext;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        LayoutInflater inflater = LayoutInflater.from(context);
        View contactView = inflater.inflate(R.layout.npkitemrow, parent, false);
        ViewHolder viewHolder = new ViewHolder(contactView);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {
        NPKData cropData = cropDataList.get(position);
        TextView textView = viewHolder.nameTextView;
        textView.setText(cropData.getName());
        TextView value=viewHolder.value;
        value.setText(cropData.getValue());

    }

    @Override
    public int getItemCount() {
        return cropDataList.size();
    }
    /**
     * Looks up the name and value views once when a row is created, so binding only sets text.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView nameTextView;
        public TextView value;
        public ViewHolder(View itemView) {
            super(itemView);
            nameTextView = (TextView) itemView.findViewById(R.id.name);
            value = (TextView)itemView.findViewById(R.id.value);
        }
    }


}
