/*
 * Feeds a spinner from a String array, drawing each crop name into a spinner_crop_row layout.
 * getCount follows the array length, and getView reads the name at the given index.
 */
package com.dranovan.soiltest.ui.soilapp.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dranovan.R;

public class CropSpinnerAdapter extends BaseAdapter {
    Context context;
    String[] crop_list;
    LayoutInflater inflter;

    public CropSpinnerAdapter(Context applicationContext, String[] crop_list) {
        this.context = applicationContext;
        this.crop_list = crop_list;
        inflter = (LayoutInflater.from(applicationContext));
    }

    @Override
    public int getCount() {
        return crop_list.length;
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
        // A new row is inflated on every call, ignoring the view passed in for reuse, and no
        // parent is given, so the row's layout parameters are not applied from a parent.
        view = inflter.inflate(R.layout.spinner_crop_row, null);
        ImageView mIcon = (ImageView) view.findViewById(R.id.crop_images);
        TextView mName = (TextView) view.findViewById(R.id.name);
           mName.setText(crop_list[i]);
        return view;
    }


}
