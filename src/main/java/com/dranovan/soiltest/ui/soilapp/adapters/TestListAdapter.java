/*
 * Binds soil tests into rows showing the case number, farmer name and creation date, with a fixed
 * soil icon. Each bind parses the created date as yyyy-MM-dd and reformats it as a day, an English
 * short month name and a year. The two formatters and the parsed date are fields shared by every
 * bind.
 */
package com.dranovan.soiltest.ui.soilapp.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.dranovan.R;
import com.dranovan.soiltest.ui.soilapp.models.SoilTest;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class TestListAdapter extends RecyclerView.Adapter<TestListAdapter.ViewHolder> {
    protected Context mContext;
    List<SoilTest> data;
    SimpleDateFormat month_date = new SimpleDateFormat("dd MMM yyyy", Locale.ENGLISH);
    /**
     * Parses the stored date using the default locale; month_date then writes it with English
     * month names regardless of the device language.
     */
    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
    /**
     * Overwritten on every bind, so it holds only the date of the row bound last.
     */
    Date date=null;
    public TestListAdapter(Context context, List<SoilTest> soilTests) {
        this.mContext = context;
        this.data = soilTests;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(parent.getContext()).inflate(R.layout.test_item_row,parent,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        String caseID=data.get(position).getCaseNo();
        holder.caseNumberTxt.setText("Test No- "+caseID);
        String name=data.get(position).getFarmerName();

        holder.farmerTxt.setText("Farmer Name- "+name);

        // A created date that does not match yyyy-MM-dd throws a RuntimeException wrapping the
        // ParseException, which stops binding instead of showing a row with no date.
        try {
            date = sdf.parse(data.get(position).getCreatedate());
        } catch (ParseException e) {
            throw new RuntimeException(e);
        }
        String strDate = month_date.format(date);

        holder.dateTxt.setText("Created On- "+strDate);
        Glide.with(mContext).load(mContext.getDrawable(R.drawable.soilicon)).into(holder.imageView);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }
    /**
     * Caches the three text views and the image view of test_item_row so binding does no lookups.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView caseNumberTxt,farmerTxt,dateTxt;
        ImageView imageView;
        public ViewHolder(View itemView) {
            super(itemView);
            caseNumberTxt=(TextView) itemView.findViewById(R.id.caseNumberTxt);
            farmerTxt=(TextView) itemView.findViewById(R.id.farmerTxt);
            dateTxt=(TextView) itemView.findViewById(R.id.dateTxt);
            imageView=(ImageView) itemView.findViewById(R.id.imageView);
        }
    }

}
