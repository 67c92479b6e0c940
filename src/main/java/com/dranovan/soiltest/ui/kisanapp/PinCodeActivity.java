/*
 * Collects a six-digit pin code entered across six single-character boxes, stores it in the
 * session and moves on to crop selection. Each box gets a GenericTextWatcher that is handed the
 * whole box array, so one watcher can act across boxes. The save button joins the six boxes in
 * order and proceeds only when the joined text has at least six characters.
 */
package com.dranovan.soiltest.ui.kisanapp;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.dranovan.R;
import com.dranovan.soiltest.ui.kisanapp.customeviews.GenericTextWatcher;
import com.dranovan.soiltest.ui.soilapp.Utils.SessionManagement;

public class PinCodeActivity extends AppCompatActivity {
    EditText otpTxt1, otpTxt2, otpTxt3, otpTxt4, otpTxt5, otpTxt6;
    TextView headerTxt;
    ImageView backBtn;
    Button saveBtn;
    SessionManagement sm;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = this.getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window. clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.setStatusBarColor(getResources().getColor(R.color.green_color));
        setContentView(R.layout.activity_pin_code);
        sm = new SessionManagement(PinCodeActivity.this);


        otpTxt1 = findViewById(R.id.otpTxt1);
        otpTxt2 = findViewById(R.id.otpTxt2);
        otpTxt3 = findViewById(R.id.otpTxt3);
        otpTxt4 = findViewById(R.id.otpTxt4);
        otpTxt5 = findViewById(R.id.otpTxt5);
        otpTxt6 = findViewById(R.id.otpTxt6);

        // The array order matches the digit order of the pin and is shared by every watcher below.
        EditText[] edit = {otpTxt1, otpTxt2, otpTxt3, otpTxt4, otpTxt5, otpTxt6};

        otpTxt1.addTextChangedListener(new GenericTextWatcher(otpTxt1,edit));
        otpTxt2.addTextChangedListener(new GenericTextWatcher(otpTxt2,edit));
        otpTxt3.addTextChangedListener(new GenericTextWatcher(otpTxt3,edit));
        otpTxt4.addTextChangedListener(new GenericTextWatcher(otpTxt4,edit));
        otpTxt5.addTextChangedListener(new GenericTextWatcher(otpTxt5,edit));
        otpTxt6.addTextChangedListener(new GenericTextWatcher(otpTxt6,edit));

        headerTxt = findViewById(R.id.headerTxt);
        backBtn = findViewById(R.id.backBtn);
        saveBtn = findViewById(R.id.saveBtn);
        headerTxt.setText("Pincode");

        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        saveBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Concatenation order defines the pin, so box 1 supplies the first digit. Empty
                // boxes add nothing, which means five filled boxes give a length of 5 and are
                // rejected.
                String pinCode = otpTxt1.getText().toString() + otpTxt2.getText().toString() + otpTxt3.getText().toString()+ otpTxt4.getText().toString()+ otpTxt5.getText().toString()+ otpTxt6.getText().toString();
                // Only the combined length is checked here, not which characters were typed.
                if (pinCode.length() < 6) {
                    Toast.makeText(getApplicationContext(), "Please Enter 6 Digit Pin.", Toast.LENGTH_SHORT).show();
                } else {
                    sm.savePinCode(pinCode);
                    // A language code of 1 is stored alongside the pin before leaving.
                    sm.saveLangCode(1);
                    startActivity(new Intent(PinCodeActivity.this, SelectCropActivity.class));
                    // finish removes this screen from the back stack, so Back from crop selection
                    // does not return here.
                    finish();
                }
            }
        });
    }
}
