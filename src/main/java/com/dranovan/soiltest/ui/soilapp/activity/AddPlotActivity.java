/*
 * Collects a new plot's name, size, unit, soil type and previous crop, validates them, and posts
 * them to the add-plot endpoint through VolleyRequestHandler. The spinner listeners keep the
 * chosen unit and soil type in fields that the click handler and addPlotRequest read later, so a
 * value is included only if it was selected before the button press. On a success reply the plot
 * details are copied into SessionManagement and LocationActivity is opened; the server's message
 * is toasted whatever the outcome.
 */
package com.dranovan.soiltest.ui.soilapp.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.dranovan.R;
import com.dranovan.soiltest.ui.soilapp.Utils.ApiConstants;
import com.dranovan.soiltest.ui.soilapp.Utils.SessionManagement;
import com.dranovan.soiltest.ui.soilapp.adapters.CropSpinnerAdapter;
import com.dranovan.soiltest.ui.volley.VolleyCallback;
import com.dranovan.soiltest.ui.volley.VolleyRequestHandler;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class AddPlotActivity extends AppCompatActivity {
    /**
     * Resource arrays backing the two spinners; a spinner position indexes straight into the
     * matching array.
     */
    String[] unit,soilTypeArray;
    /**
     * Start as empty text and null, and change only when a spinner reports a position other than
     * 0.
     */
    String unitStr="",soilTexture;
    String farmSize,plotName;
    SessionManagement sm;
    EditText previousCropEdit;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_plot);
        EditText plotNameEdit    = findViewById(R.id.plotNameEdit);
        previousCropEdit         = findViewById(R.id.previousCropEdit);
        Spinner unitSpinner      = findViewById(R.id.unitSpinner);
        Spinner soilTypeSpinner  = findViewById(R.id.soilTypeSpinner);
        EditText farmSizeEdit    = findViewById(R.id.farmSizeEdit);
        TextView addFarmBtn      = findViewById(R.id.addFarmBtn);
        sm = new SessionManagement(this);
        unit =  getResources().getStringArray(R.array.unit);
        soilTypeArray =  getResources().getStringArray(R.array.soilTypeArray);
        CropSpinnerAdapter spinnerAdapter = new CropSpinnerAdapter(this,unit);
        unitSpinner.setAdapter(spinnerAdapter);
        CropSpinnerAdapter spinnerAdapterx = new CropSpinnerAdapter(this,soilTypeArray);
        soilTypeSpinner.setAdapter(spinnerAdapterx);
        // Checks run in order and stop at the first failure: name, then size present, then size at
        // most 2, so only one toast appears per press. The size is compared as a whole number,
        // e.g. "2" passes and "3" is rejected with the current unit text appended to the message.
        addFarmBtn.setOnClickListener(v -> {
            farmSize = farmSizeEdit.getText().toString();
            plotName = plotNameEdit.getText().toString();
            if (plotName.isEmpty()) {
                Toast.makeText(this,"Please enter farm name",Toast.LENGTH_SHORT).show();
            } else if (farmSize.isEmpty()){
                Toast.makeText(this,"Please enter farm size",Toast.LENGTH_SHORT).show();
            }else if (Integer.parseInt(farmSize) > 2){
                Toast.makeText(this,"Farm size should not be test greater 2 "+ unitStr ,Toast.LENGTH_SHORT).show();
            } else {
                addPlotRequest();
            }
        });

        unitSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 is skipped, so selecting it leaves the earlier unit (or the empty
                // default) in place.
                if (position != 0){
                    unitStr = unit[position];
                }
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        soilTypeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (position != 0){
                    soilTexture = soilTypeArray[position];
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

    }

    /**
     * Sends the captured form values with the device's ANDROID_ID and the session's farmer and
     * user IDs, and shows a spinner dialog until either callback cancels it.
     */
    private void addPlotRequest() {
        String deviceId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        final ProgressDialog Asyncdialog = new ProgressDialog(this);
        Asyncdialog.setMax(100);
        Asyncdialog.setMessage("Please wait...");
        Asyncdialog.setTitle("SoilTest");
        Asyncdialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        Asyncdialog.show();
        Map<String, String> params = new HashMap<>();
        params.put("name", plotName);
        // Size and unit are joined with no separator, e.g. "2" followed by the unit text; the same
        // joined text is stored in the session on success.
        params.put("plot_size", farmSize + unitStr);
        params.put("farmer_id", sm.getFarmerID());
        params.put("device_id", deviceId);
        params.put("soil_type", soilTexture );
        params.put("prev_crop",previousCropEdit.getText().toString());
        params.put("user_id", "" + sm.getUserID());
        new VolleyRequestHandler(AddPlotActivity.this, params)
                .createRequest(ApiConstants.ADD_PLOT_REQUEST, new VolleyCallback() {
                    @Override
                    public void onSuccess(Object result) throws JSONException {
                        Asyncdialog.cancel();
                        // optString and optInt return "" and 0 for absent keys, so a reply missing
                        // status or statuscode takes the non-success path instead of throwing.
                        JSONObject obj = new JSONObject(result.toString());
                        String status = obj.optString("status");
                        int statuscode = obj.optInt("statuscode");
                        String message = obj.optString("message");
                        String plot_id = obj.optString("plot_id");
                        // Both the text status, in any case, and the numeric 200 must match before
                        // the session is updated.
                        if (status.equalsIgnoreCase("Success") && statuscode == 200) {
                            sm.savePlotID(plot_id);
                            sm.savePlotName(plotName);
                            sm.saveFarmSize(farmSize + unitStr);
                            // Previous crop is read again from the field at reply time, not taken
                            // from the value that was sent.
                            sm.savePrevCrop(previousCropEdit.getText().toString());
                            startActivity(new Intent(AddPlotActivity.this, LocationActivity.class));
                        }
                        Toast.makeText(AddPlotActivity.this,message,Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onError(String result) {
                        // Failures only dismiss the dialog; no message reaches the user.
                        Asyncdialog.cancel();
                    }
                });
    }
}
