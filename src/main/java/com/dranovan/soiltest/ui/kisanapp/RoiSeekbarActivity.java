/*
 * Hosts the ROI slider steps. It parses the "ROI" JSON string from the intent into roiResponse
 * with Gson, then places Seekbar1Fragment in the flContent container. The public fields can be
 * read from outside this class, and all of them are filled before the fragment is added.
 */
package com.dranovan.soiltest.ui.kisanapp;

import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dranovan.R;
import com.dranovan.soiltest.ui.kisanapp.Fragment.Seekbar1Fragment;
import com.dranovan.soiltest.ui.kisanapp.models.ROIResponse;

import java.lang.reflect.Type;

public class RoiSeekbarActivity extends AppCompatActivity {

     TextView titleTxt;
     public ROIResponse roiResponse;
    public boolean isROIPROTECTIVE = false;
    public String res = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = this.getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window. clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.setStatusBarColor(getResources().getColor(R.color.green_color));
        setContentView(R.layout.activity_roi_seekbar);
        titleTxt = findViewById(R.id.titleTxt);

        Intent intent = getIntent();
        res  = intent.getStringExtra("ROI");
        // Defaults to false when the extra is missing.
        isROIPROTECTIVE  = intent.getBooleanExtra("isProtective", false);

        Gson gson = new Gson();

        Type type = new TypeToken<ROIResponse>() {
        }.getType();
        // Parsed once per creation; a missing "ROI" extra leaves roiResponse null, because Gson's
        // fromJson returns null for null input.
        roiResponse = gson.fromJson(res, type);

        callSeekBar1Fragment();
    }

    void callSeekBar1Fragment(){
        Seekbar1Fragment roifragment = Seekbar1Fragment.newInstance();
        // replace swaps out any fragment already in flContent, and commit schedules the change
        // rather than running it immediately.
        getSupportFragmentManager().beginTransaction().replace(R.id.flContent, roifragment).commit();
    }
}
