/*
 * Fills a ListView with one probe reading per row: serial number, parameter, unit, result and
 * range. It uses the classic ArrayAdapter holder pattern, in which a new row gets its five text
 * views looked up and stored in a tag. A reused row gets its holder back from that tag before the
 * values are set.
 */
package com.dranovan.soiltest.ui.soilapp.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.dranovan.R;
import com.dranovan.soiltest.ui.soilapp.tables.ProbeData;

import java.util.List;

public class ProbeDataAdapter extends ArrayAdapter<ProbeData> {
    List<ProbeData> dataList;
    public ProbeDataAdapter(Context context, List<ProbeData> users) {
        // The same list goes to ArrayAdapter and to dataList, so getItem and the overridden
        // getCount both read one list.
        super(context, R.layout.probeitems, users);
        this.dataList = users;
    }
    @Override
    public int getCount() {
        return dataList.size();
    }

    private static class ViewHolder {
        TextView srNoTxt;
        TextView parameterTxt;
        TextView unitTxt;
        TextView resultTxt;
        TextView rangeTxt;

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
         ProbeData data = getItem(position);
        ViewHolder viewHolder;
        // convertView is null only when there is no row to reuse; otherwise the holder saved by
        // setTag is read back, which avoids repeated findViewById calls.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.probeitems, parent, false);
            viewHolder.srNoTxt = (TextView) convertView.findViewById(R.id.srNoTxt);
            viewHolder.parameterTxt = (TextView) convertView.findViewById(R.id.parameterTxt);
            viewHolder.unitTxt = (TextView) convertView.findViewById(R.id.unitTxt);
            viewHolder.resultTxt = (TextView) convertView.findViewById(R.id.resultTxt);
            viewHolder.rangeTxt = (TextView) convertView.findViewById(R.id.rangeTxt);
             convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // Prefixing with an empty string turns each value into text, so numbers show as digits and
        // a null object shows as null.
        viewHolder.srNoTxt.setText(""+data.getSrNo());
        viewHolder.parameterTxt.setText(""+data.getParameter());
        viewHolder.unitTxt.setText(""+data.getUnit());
        viewHolder.resultTxt.setText(""+data.getResult());
        viewHolder.rangeTxt.setText(""+data.getRange());

        return convertView;
    }
}
