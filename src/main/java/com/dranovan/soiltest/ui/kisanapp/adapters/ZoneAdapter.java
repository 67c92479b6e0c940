/*
 * Supplies spinner rows showing each Zone's zone name. The name is set directly, without the
 * Utility.getJsonResult step that TalukaAdapter applies. getCount follows the list size, and
 * getView builds each row fresh from zone_spinner_item.
 */
package com.dranovan.soiltest.ui.kisanapp.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dranovan.R;
import com.dranovan.soiltest.ui.kisanapp.models.Zone;

import java.util.List;

public class ZoneAdapter extends BaseAdapter {
    Context context;
   /**
    * List held by reference; its size at call time sets the row count.
    */
   List<Zone> stateModelList;
    LayoutInflater inflter;
    public ZoneAdapter(Context applicationContext, List<Zone> stateNames) {
        this.context = applicationContext;
        this.stateModelList=stateNames;
        inflter = (LayoutInflater.from(applicationContext));
    }

    @Override
    public int getCount() {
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


        view = inflter.inflate(R.layout.zone_spinner_item, null);
        TextView names = (TextView) view.findViewById(R.id.name);
        // The zone name is shown exactly as stored, with no conversion.
        names.setText(stateModelList.get(i).getZoneName());
        return view;
    }

}
