/*
 * Decides, as soon as it is constructed, whether the device already has a registered soil user: if
 * the session flag is set it opens PlotListingActivity, otherwise it signs in with the stored
 * farmer ID and mobile number. A 200 sign-in reply is turned into a Farmer row and inserted into
 * the local database by saveUserData on a background thread. Only after that insert are the
 * registered flag set and the plot list opened. A reply whose status reads "error" sends the user
 * to SoilRegistrationActivity instead.
 */
package com.dranovan.soiltest.ui.soilapp.activity;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import com.dranovan.soiltest.ui.soilapp.Utils.ApiConstants;
import com.dranovan.soiltest.ui.soilapp.Utils.SessionManagement;
import com.dranovan.soiltest.ui.soilapp.db.DatabaseClient;
import com.dranovan.soiltest.ui.soilapp.tables.Farmer;
import com.dranovan.soiltest.ui.volley.VolleyCallback;
import com.dranovan.soiltest.ui.volley.VolleyRequestHandler;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginRequestService {

    Context context;
    SessionManagement sm;

    /**
     * Work starts inside the constructor, so creating an instance is enough to trigger navigation
     * or a network call; callers need not keep the reference.
     */
    public LoginRequestService(Context mContext) {
        context = mContext;
        sm = new SessionManagement(context);
        boolean isRegister = sm.isSoilUserRegister();
        if (isRegister){
            context.startActivity(new Intent(context, PlotListingActivity.class));
        } else {
            loginRequest();
        }
    }
    public void loginRequest() {
        Map<String, String> params = new HashMap<>();
        // The farmer ID serves as login and the mobile number as password, the same pair
        // SoilRegistrationActivity sends when registering.
        params.put("login", sm.getFarmerID());
        params.put("password", sm.getMobileNumber());

        new VolleyRequestHandler(context, params)
                .createRequest(ApiConstants.SIGN_IN, new VolleyCallback() {
                    @Override
                    public void onSuccess(Object result) throws JSONException {
                        SessionManagement management = new SessionManagement(context);
                        JSONObject obj = new JSONObject(result.toString());
                        Log.i("obj",obj.toString());
                        // The "error" status is tested first; any other reply is acted on only
                        // when statuscode is 200, and every remaining case does nothing.
                        if (obj.optString("status").equalsIgnoreCase("error")){
                            context.startActivity(new Intent(context, SoilRegistrationActivity.class));
                        } else if (obj.optInt("statuscode") == 200) {
                            // optInt yields 0 when user_id is absent, and that 0 is then saved and
                            // used as the row id.
                            int user_id =  obj.optInt("user_id");
                            management.saveUserId(user_id);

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
                            // The reply carries no next crop, so it is set to "-".
                            farmer.setNextCrop("-");
                            farmer.setFarmSize(land_size);

                            saveUserData userData = new saveUserData(farmer);
                            userData.execute();
                        }
                    }
                    @Override
                    public void onError(String result) {
                        // Error text from the request handler is shown as it is.
                        Toast.makeText(context, result, Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * Runs the insert off the main thread; onPostExecute then runs back on the main thread after
     * the row is written.
     */
    class saveUserData extends AsyncTask<Void, Void, Void> {
        private Farmer farmerData;

        saveUserData(Farmer mFarmer){
            this.farmerData = mFarmer;
        }
        @Override
        protected Void doInBackground(Void... voids) {
            //adding to database
            DatabaseClient.getInstance(context).getAppDatabase()
                    .farmerDao().insert(farmerData);
            return null;
        }
        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // Setting the flag here, after the insert, means a later constructor call skips
            // sign-in only once the local farmer row exists.
            sm.saveSoilUserRegister(true);
            context.startActivity(new Intent(context, PlotListingActivity.class));
        }
    }
}
