/*
 * Supplies navigation list rows, pairing the label at each index of items with the drawable at the
 * same index of the TypedArray. The row count comes from the label array, so the TypedArray needs
 * at least as many entries as there are labels. Only the row at index 3 shows the "new" badge.
 */
package com.dranovan.soiltest.ui.kisanapp.adapters;

import android.content.Context;
import android.content.res.TypedArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dranovan.R;

public class NavigationAdapter extends BaseAdapter {
    Context context;
    TypedArray imgs;
    String[] items;
    LayoutInflater inflter;
    public NavigationAdapter(Context applicationContext, String[] Names,TypedArray imgss) {
        this.context = applicationContext;
        this.items=Names;
        this.imgs=imgss;
        inflter = (LayoutInflater.from(applicationContext));
    }

    @Override
    public int getCount() {
        return items.length;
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
        // A fresh row is inflated on every call; the passed-in view is not reused.
        view = inflter.inflate(R.layout.navigation_item_row, null);
        TextView names = (TextView) view.findViewById(R.id.name);
        TextView newTxt = (TextView) view.findViewById(R.id.newTxt);
        ImageView icon = (ImageView) view.findViewById(R.id.image);
        // getResourceId returns the default 0 when the entry at i holds no resource.
        icon.setImageResource(imgs.getResourceId(i, 0));
        // The fourth entry carries the "new" badge
        if(i==3)
        {
            newTxt.setVisibility(View.VISIBLE);
        }
        else
        {
            // GONE rather than INVISIBLE, so the badge takes no space on the other rows.
            newTxt.setVisibility(View.GONE);
        }
        names.setText(items[i]);
        
        return view;
    }
}
