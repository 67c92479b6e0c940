/*
 * Asks two yes/no questions in turn using one radio group, then passes the ROI data and one of the
 * answers to the slider screen. A tap counter drives the steps. The first Proceed tap clears the
 * choice and shows the protective-farming question. The second tap starts RoiSeekbarActivity with
 * the unchanged "ROI" string and the isProtective flag, then closes this screen.
 */
package com.dranovan.soiltest.ui.kisanapp;

import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.dranovan.R;

public class ROIOptionActivity extends AppCompatActivity {
    TextView proceedBtn, titleTxt;
    private RadioGroup radioGroup;
    /**
     * Defaults to true, so proceeding without picking an option for the second question sends
     * true.
     */
    boolean isProtective = true;
    int count = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = this.getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window. clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.setStatusBarColor(getResources().getColor(R.color.green_color));
        setContentView(R.layout.activity_roioption);

        radioGroup = findViewById(R.id.idRG);

        titleTxt = findViewById(R.id.titleTxt);

        proceedBtn = findViewById(R.id.proceedBtn);
        Intent intent = getIntent();
        String res = intent.getStringExtra("ROI");


        radioGroup.setOnCheckedChangeListener((group, checkedId) -> {
            // Only the answer to the second question (protective farming, shown after the first
            // Proceed tap) is recorded.
            if (count == 1) {
                RadioButton checkedButton = findViewById(checkedId);
                // This is the button's position within the group: index 0 sets true and index 1
                // sets false. Any other index, such as the -1 that follows clearCheck, leaves the
                // flag unchanged.
                int selectedId = radioGroup.indexOfChild(checkedButton);
                switch (selectedId) {
                    case 0:
                        isProtective = true;
                        break;
                    case 1:
                        isProtective = false;
                        break;
                }
            }
        });

        proceedBtn.setOnClickListener(view -> {
            count++;
            // clearCheck also fires the change listener with an ID of -1. That finds no view and
            // matches no case, so the flag recorded for the second question is kept.
            radioGroup.clearCheck();
            titleTxt.setText("Do you use Protective Farming Products?");
            // The title is set on every tap, but on the second tap the screen is left straight
            // away.
            if (count == 2) {
                Intent intent1 = new Intent(ROIOptionActivity.this, RoiSeekbarActivity.class);
                intent1.putExtra("ROI", res);
                intent1.putExtra("isProtective", isProtective);
                startActivity(intent1);
                finish();
            }
        });
    }
}
