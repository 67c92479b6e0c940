/*
 * Registers the farmer held in SessionManagement with the add-farmer endpoint. The request
 * combines session values (name, farmer ID, mobile number, state, district, taluka, pin code) with
 * the address, village, total land and previous crop typed on this screen. Pressing the register
 * button validates the fields, checks the network, then sends the request while a progress spinner
 * replaces the button text. A success reply is saved as a local Farmer row by saveUserData, after
 * which the registered flag is set and PlotListingActivity replaces this screen; a reply with
 * status "error" hands over to LoginRequestService.
 */
package com.dranovan.soiltest.ui.soilapp.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.dranovan.R;
import com.dranovan.soiltest.ui.soilapp.Utils.ApiConstants;
import com.dranovan.soiltest.ui.soilapp.Utils.SessionManagement;
import com.dranovan.soiltest.ui.soilapp.Utils.Utility;
import com.dranovan.soiltest.ui.soilapp.db.DatabaseClient;
import com.dranovan.soiltest.ui.soilapp.interfaces.ApiResponseListener;
import com.dranovan.soiltest.ui.soilapp.tables.Farmer;
import com.dranovan.soiltest.ui.volley.VolleyCallback;
import com.dranovan.soiltest.ui.volley.VolleyRequestHandler;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SoilRegistrationActivity extends AppCompatActivity implements ApiResponseListener, View.OnClickListener {

    boolean isAllFieldsChecked = false;
    ProgressBar progress_circular;
    ImageView back_images, show_pass_btn;
    private TextView register_btn;
    private EditText  et_prevCrop, totalLandEdit,et_pincode, villageEditText, addressEditText;
    private ProgressBar progressBar;
    private TextView addBtn;
    SessionManagement sm;
    /**
     * Form values captured at press time; registrationRequest reads these rather than the views,
     * except previous crop, which it reads straight from its field.
     */
    private String addressStr = "", villageStr = "", zipStr = "", totalLandStr = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // setStatusBarColor takes effect only with system-bar backgrounds drawn and the
        // translucent status flag cleared.
        Window window = getWindow();

        //for status bar change color
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.setStatusBarColor(this.getResources().getColor(R.color.green_color));
        setContentView(R.layout.activity_signup);
        sm = new SessionManagement(this);
        initViews();
    }

    /**
     * register_btn and addBtn are bound to the same view id, so the click listener and the label
     * changes act on one button.
     */
    private void initViews() {
        progress_circular = findViewById(R.id.progress_circular);
        register_btn = findViewById(R.id.register_btn);
        villageEditText = findViewById(R.id.et_uservillage);
        addressEditText = findViewById(R.id.et_useraddress);
        et_prevCrop = findViewById(R.id.et_prevCrop);
        totalLandEdit = findViewById(R.id.et_landsize);
        et_pincode = findViewById(R.id.et_pincode);
        back_images = findViewById(R.id.back_images);
        show_pass_btn = findViewById(R.id.show_pass_btn);
        progressBar = new ProgressBar(this);
        progressBar.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        addBtn = findViewById(R.id.register_btn);
        addBtn.setOnClickListener(this);
        // The pin code comes only from the session and the field is disabled, so the 6-character
        // check depends on the stored value alone.
        et_pincode.setEnabled(false);
        et_pincode.setText(sm.getPinCode());
        // The spinner starts hidden and is shown only while a request is in flight.
        progress_circular.setVisibility(View.GONE);
        back_images.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back opens LocationActivity and finishes this screen so it does not stay on the
                // back stack.
                Intent intent = new Intent(SoilRegistrationActivity.this, LocationActivity.class);
                startActivity(intent);
                finish();
            }
        });
    }

    @Override
    public void onResponse(String response, int requestCode) {
        Log.d("Response:=", response);
    }

    @Override
    public void onError(String error, int requestCode) {
        Log.e("error:=",error);
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.register_btn:
                villageStr = villageEditText.getText().toString();
                zipStr = et_pincode.getText().toString();
                addressStr = addressEditText.getText().toString();
                totalLandStr = totalLandEdit.getText().toString();
                // Validation runs, showing its own toast, before the network check; the request is
                // sent only when the network is available and every field passed.
                isAllFieldsChecked = CheckAllFields();
                if (!Utility.isNetworkAvailable(SoilRegistrationActivity.this)) {
                    Toast.makeText(SoilRegistrationActivity.this,R.string.NETWORK_GONE, Toast.LENGTH_SHORT).show();
                } else if (isAllFieldsChecked) {
                    progress_circular.setVisibility(View.VISIBLE);
                    // The label is cleared while the spinner shows; both callbacks restore
                    // "Submit" and hide the spinner.
                    register_btn.setText("");
                    registrationRequest();
                }
                break;
            default:
                break;
        }
    }

    private void registrationRequest() {
        String deviceId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);

        Map<String, String> params = new HashMap<>();
        params.put("name", sm.getUserName());
        params.put("login", sm.getFarmerID());
        // Login and password are the same farmer ID and mobile number pair that
        // LoginRequestService sends when signing in.
        params.put("password", sm.getMobileNumber());
        params.put("mobile_number", sm.getMobileNumber());
        // land_size is always sent as "0"; the typed area goes in total_land_size.
        params.put("land_size", "0");
        params.put("street", addressStr);
        params.put("device_id", deviceId);
        params.put("village_id", villageStr);
        params.put("country_id", ApiConstants.COUNTRY_ID);
        params.put("zip", zipStr);
        params.put("state", sm.getState());
        params.put("district", sm.getDistic());
        params.put("taluka", sm.getTaluka());
        params.put("total_land_size", totalLandStr);
        params.put("pre_crop", et_prevCrop.getText().toString());

        new VolleyRequestHandler(SoilRegistrationActivity.this, params)
                .createRequest(ApiConstants.ADD_FARMER, new VolleyCallback() {
                    // Default text, replaced by the reply's status as soon as a success callback
                    // parses the reply.
                    private String message = "Registration failed!!";

                    @Override
                    public void onSuccess(Object result) throws JSONException {
                        Log.v("Response", result.toString());
                        register_btn.setText("Submit");
                        progress_circular.setVisibility(View.GONE);
                        JSONObject obj = new JSONObject(result.toString());
                        int statuscode = obj.optInt("statuscode");
                        message = obj.optString("status");
                        // Needs statuscode 200 and status "success" in any case; optInt and
                        // optString give 0 and "" for absent keys, which fails this test.
                        if (statuscode == 200 && message.equalsIgnoreCase("success")) {
                            int user_id =  obj.optInt("user_id");
                            // The server-assigned ID is saved to the session and reused as the
                            // Farmer row id, e.g. a reply with user_id 57 stores 57 in both
                            // places.
                            sm.saveUserId(user_id);

                            String farmer_name =  obj.optString("name");

                            String mobile_no =  obj.optString("mobile_number");

                            String land_size =  obj.optString("land_size");

                            String total_land =  obj.optString("total_land_size");

                            String pre_crop =  obj.optString("pre_crop");

                            String state =  obj.optString("state");

                            String distic =  obj.optString("district");

                            String taluka =  obj.optString("taluka");

                            String village_id =  obj.optString("village_id");

                            String street =  obj.optString("street");

                            String zip =  obj.optString("zip");

                            Farmer farmer = new Farmer();
                            farmer.set_id(user_id);
                            farmer.setName(farmer_name);
                            farmer.setMobile(mobile_no);
                            farmer.setZipcode(zip);
                            farmer.setState(state);
                            farmer.setDistrict(distic);
                            farmer.setTaluka(taluka);
                            farmer.setAddress(street);
                            farmer.setVillage(village_id);
                            farmer.setTotalLand(total_land);
                            farmer.setPrevCrop(pre_crop);
                            farmer.setNextCrop("-");
                            farmer.setFarmSize(land_size);

                            saveUserData userData = new saveUserData(farmer);
                            userData.execute();
                        } else if (message.equalsIgnoreCase("error")){
                            new LoginRequestService(SoilRegistrationActivity.this);
                        }
                    }

                    @Override
                    public void onError(String result) throws Exception {
                        register_btn.setText("Submit");
                        progress_circular.setVisibility(View.GONE);
                        Toast.makeText(SoilRegistrationActivity.this, result, Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * Fields are checked in the order pin code, address, village, total land, returning at the
     * first failure so only one error and toast appear. The pin must be exactly 6 characters, e.g.
     * a 5-character value fails; the other three fail only when empty.
     */
    private boolean CheckAllFields() {
        if (et_pincode.length() != 6) {
            et_pincode.setError("Enter a 6-digit Pin code");
            Toast.makeText(this, R.string.PIN_CODE, Toast.LENGTH_SHORT).show();
            return false;
        }

        if (addressEditText.length() == 0) {
            addressEditText.setError("Address is required");
            Toast.makeText(this, R.string.ADDRESS, Toast.LENGTH_SHORT).show();
            return false;
        }

        if (villageEditText.length() == 0) {
            villageEditText.setError("Village is required");
            Toast.makeText(this, R.string.Village, Toast.LENGTH_SHORT).show();
            return false;
        }
        if (totalLandEdit.length() == 0) {
            totalLandEdit.setError("Land size is required");
            Toast.makeText(this, R.string.land_size, Toast.LENGTH_SHORT).show();
            return false;
        }

        return true;
    }
    /**
     * Inserts the farmer row off the main thread; onPostExecute runs on the main thread once the
     * insert returns.
     */
    class saveUserData extends AsyncTask<Void, Void, Void> {

        private Farmer farmerData;

        saveUserData(Farmer mFarmer){
            this.farmerData = mFarmer;
        }
        @Override
        protected Void doInBackground(Void... voids) {
            //adding to database
            DatabaseClient.getInstance(SoilRegistrationActivity.this).getAppDatabase()
                    .farmerDao().insert(farmerData);
            return null;
        }
        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            Toast.makeText(SoilRegistrationActivity.this, "You are Registered with the Device.", Toast.LENGTH_SHORT).show();
            // The flag is set only after the row is stored, and finish() drops registration from
            // the back stack once the plot list opens.
            sm.saveSoilUserRegister(true);
            startActivity(new Intent(SoilRegistrationActivity.this, PlotListingActivity.class));
            finish();
        }
    }
}
