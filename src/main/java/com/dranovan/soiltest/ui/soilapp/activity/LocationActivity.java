/*
 * Asks for fine location permission, then checks that the GPS provider is on, sending the user to
 * location settings if it is not. Only after that does it start listening for fixes. Each new fix
 * overwrites currentLocation, and a tap on Capture copies the latest one into locationList and the
 * on-screen text, then moves the step prompt on.
 */
package com.dranovan.soiltest.ui.soilapp.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.dranovan.R;
import com.dranovan.soiltest.ui.soilapp.Fragment.ResultFragment;
import com.dranovan.soiltest.ui.soilapp.Utils.AppConstants;

import java.util.ArrayList;
import java.util.List;

/**
 * Marks the farm for a new soil test: each tap of Capture adds the current GPS fix as "lat,lng",
 * four corners and then the centre; after the fifth it shows ResultFragment.
 */
public class LocationActivity extends AppCompatActivity implements LocationListener {

    /**
     * Captured fixes in tap order, each "lat,lng"; public, so any code holding this activity can
     * read them.
     */
    public List<String> locationList = new ArrayList<>();
    /**
     * The same fixes joined by newlines and shown in locationTxt; empty until the first capture.
     */
    public String locationStr = "";

    LocationManager locationManager;
    Location currentLocation;
    TextView stepTxt, locationTxt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_location);
        locationManager = (LocationManager) getSystemService(LOCATION_SERVICE);
        stepTxt = findViewById(R.id.stepTxt);
        locationTxt = findViewById(R.id.locationTxt);
        // The prompt starts at corner 1, and captureLocation advances it.
        stepTxt.setText(getString(R.string.capture_corner, 1));
        findViewById(R.id.captureBtn).setOnClickListener(v -> captureLocation());

        // Without the permission, setup waits for onRequestPermissionsResult; with it, setup goes
        // straight to the GPS check.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, AppConstants.LOCATION_REQUEST);
        } else {
            checkGps();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == AppConstants.LOCATION_REQUEST) {
            // An empty grantResults means the request was cancelled, which is treated as a denial.
            // A denial only shows a toast, so no fixes arrive and Capture keeps showing the
            // waiting message.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                checkGps();
            } else {
                Toast.makeText(this, R.string.location_permission_needed, Toast.LENGTH_SHORT).show();
            }
        }
    }

    void checkGps() {
        if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            startUpdates();
        } else {
            // Opens location settings. onActivityResult checks the provider again on return, since
            // the result code does not say whether GPS was switched on.
            startActivityForResult(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), AppConstants.GPS_REQUEST);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // If the user comes back with GPS still off, nothing starts and Capture keeps showing the
        // waiting toast.
        if (requestCode == AppConstants.GPS_REQUEST && locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            startUpdates();
        }
    }

    /**
     * Callers reach this only after the permission was granted, so the lint check is suppressed.
     */
    @SuppressLint("MissingPermission")
    void startUpdates() {
        // Seeds currentLocation with the last known fix, which may be null or stale, so Capture
        // can work before the first new update.
        currentLocation = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
        // Minimum time 0 and minimum distance 0, so every fix the provider reports replaces
        // currentLocation.
        locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0, this);
    }

    @Override
    public void onLocationChanged(Location location) {
        currentLocation = location;
    }

    // Abstract before API 30 (minSdk is 26).
    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    @Override
    public void onProviderEnabled(@NonNull String provider) {
    }

    @Override
    public void onProviderDisabled(@NonNull String provider) {
    }

    @Override
    protected void onDestroy() {
        // Unregisters this activity as listener so the manager stops calling it after destruction.
        locationManager.removeUpdates(this);
        super.onDestroy();
    }

    void captureLocation() {
        // No fix yet, so the tap is ignored and nothing is added.
        if (currentLocation == null) {
            Toast.makeText(this, R.string.waiting_gps, Toast.LENGTH_SHORT).show();
            return;
        }
        // Takes the latest fix at tap time, so two taps before a new fix record the same point
        // twice.
        String fix = currentLocation.getLatitude() + "," + currentLocation.getLongitude();
        locationList.add(fix);
        locationStr = locationStr.isEmpty() ? fix : locationStr + "\n" + fix;
        locationTxt.setText(locationStr);
        // The size is checked after adding: 1 to 3 prompts corner size+1, 4 prompts the centre,
        // and the fifth capture finishes.
        if (locationList.size() < 4) {
            stepTxt.setText(getString(R.string.capture_corner, locationList.size() + 1));
        } else if (locationList.size() == 4) {
            stepTxt.setText(R.string.capture_centre);
        } else {
            // Stops GPS and hides the capture layout before the fragment replaces the container.
            locationManager.removeUpdates(this);
            findViewById(R.id.captureLayout).setVisibility(View.GONE);
            // commit is asynchronous, so the fragment is attached after this method returns.
            getSupportFragmentManager().beginTransaction().replace(R.id.container, new ResultFragment()).commit();
        }
    }
}
