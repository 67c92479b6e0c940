/*
 * Requests fine and coarse location in one system dialog, then hands off to PinCodeActivity. The
 * grant results are never read, so a denial moves on exactly like a grant, and finish() drops this
 * screen from the back stack.
 */
package com.dranovan.soiltest.ui.kisanapp;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import com.dranovan.R;

/**
 * Asks for the location permission; whatever the answer, goes on to PinCodeActivity.
 */
public class AllowLocationActivity extends AppCompatActivity {

    /**
     * Request code matched in onRequestPermissionsResult to pick out this request's answer.
     */
    static final int LOCATION_REQUEST = 1001;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_allow_location);

        Button allowBtn = findViewById(R.id.allowBtn);
        allowBtn.setOnClickListener(v -> ActivityCompat.requestPermissions(this,
                new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION},
                LOCATION_REQUEST));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == LOCATION_REQUEST) {
            startActivity(new Intent(this, PinCodeActivity.class));
            finish();
        }
    }
}
