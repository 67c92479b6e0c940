/*
 * Binds a list of Advantage items to advantage_items rows with one TextView each. A row's text is
 * its advantage field resolved through Utility.getJsonResult. Its color depends only on whether
 * its position equals selectedPosition, which is fixed at construction.
 */
package com.dranovan.soiltest.ui.kisanapp.adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dranovan.R;
import com.dranovan.soiltest.ui.Utils.Utility;
import com.dranovan.soiltest.ui.kisanapp.models.Advantage;

import java.util.List;

/**
 * Lists advantage texts (language-keyed JSON), with the row at selectedPosition drawn green.
 */
public class AdvantageAdapter extends RecyclerView.Adapter<AdvantageAdapter.ViewHolder> {

    private List<Advantage> customerDataList;
    /**
     * A value outside 0..size-1, such as -1, leaves every row grey.
     */
    int selectedPosition;

    private Context mContext;

    public AdvantageAdapter(Context context, List<Advantage> contacts,int pos) {
        this.customerDataList = contacts;
        this.mContext = context;
        this.selectedPosition=pos;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.advantage_items, parent, false);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {

        final Advantage advantage = customerDataList.get(position);
        holder.nameTextView.setText(Utility.getJsonResult(advantage.getAdvantage(),mContext));

        // Both branches set the color because row views are recycled; without the else, a reused
        // row that had been highlighted would stay green.
        if(selectedPosition==position) holder.nameTextView.setTextColor(Color.parseColor("#3E9547"));
        else  holder.nameTextView.setTextColor(Color.parseColor("#808080"));
    }

    @Override
    public int getItemCount() {
        // The list given to the constructor must not be null, or this call throws.
        return customerDataList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView nameTextView;

        public ViewHolder(View itemView) {
            super(itemView);
            nameTextView = (TextView) itemView.findViewById(R.id.advantageTxt);
        }
    }
}
