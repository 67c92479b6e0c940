/*
 * Adapts a list of Zone items for spinner-style views. Each row shows the item's getDisctrictName
 * value after Utility.getJsonResult resolves it with the stored context.
 */
package com.dranovan.soiltest.ui.kisanapp.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dranovan.R;
import com.dranovan.soiltest.ui.Utils.Utility;
import com.dranovan.soiltest.ui.kisanapp.models.Zone;

import java.util.List;

public class DisticAdapter extends BaseAdapter {

    Context context;
    List<Zone> stateModelList;

    LayoutInflater inflter;

    public DisticAdapter(Context applicationContext, List<Zone> list) {
        this.context = applicationContext;
        this.stateModelList = list;
        inflter = (LayoutInflater.from(applicationContext));
    }

    @Override
    public int getCount() {
        return stateModelList.size();
    }

    @Override
    public Object getItem(int i) {
        // Returns null for every index and 0 for every id, so callers must look up the selected
        // Zone in their own list by position.
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // Inflates a fresh row on every call with no parent, so layout params come from the view
        // that holds the row.
        view = inflter.inflate(R.layout.zone_spinner_item, null);
        TextView names = (TextView) view.findViewById(R.id.name);
        String name = stateModelList.get(i).getDisctrictName();
        names.setText(Utility.getJsonResult(name,context));
        return view;
    }
}
