/*
 * Supplies spinner rows that each show a Zone's taluka name, passed through Utility.getJsonResult
 * with the context. It uses the same zone_spinner_item layout and Zone list as ZoneAdapter but
 * reads getTalukaName instead of getZoneName.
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

public class TalukaAdapter  extends BaseAdapter {
    Context context;
    List<Zone> stateModelList;
    LayoutInflater inflter;
    public TalukaAdapter(Context context1, List<Zone> stateNames) {
        this.context = context1;
        this.stateModelList=stateNames;
        inflter = (LayoutInflater.from(context));
    }

    @Override
    public int getCount() {
        // Row count follows the list size at call time, and the list is held by reference.
        return stateModelList.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {


        // Each call inflates a new row with no parent; the passed-in view is not reused.
        view = inflter.inflate(R.layout.zone_spinner_item, null);
        TextView names = (TextView) view.findViewById(R.id.name);
        names.setText(Utility.getJsonResult(stateModelList.get(i).getTalukaName(),context));
        return view;
    }
}
