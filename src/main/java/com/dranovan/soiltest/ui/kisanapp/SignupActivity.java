/*
 * Drives the phone-number sign-in screen in two steps: mobile entry, then six-digit OTP entry,
 * with the two steps swapped by showing either signupLayout or otpLayout while progressImage
 * stands in for a loading state. sendOTPRequest checks the privacy checkbox and the number length,
 * then otpRequest posts device details to the signup endpoint and moves to OTP entry once a JSON
 * reply arrives. The submit button joins the six digit boxes and otpVeryfiRequest posts them for
 * verification. On success it saves the token, farmer ID, mobile number and name in
 * SessionManagement, stores a User row through DatabaseClient and opens AllowLocationActivity.
 * OkHttp callbacks run off the main thread, so every view change from them goes through
 * runOnUiThread.
 */
package com.dranovan.soiltest.ui.kisanapp;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.dranovan.R;
import com.dranovan.soiltest.ui.kisanapp.customeviews.GenericTextWatcher;
import com.dranovan.soiltest.ui.kisanapp.db.DatabaseClient;
import com.dranovan.soiltest.ui.kisanapp.models.UserResponse;
import com.dranovan.soiltest.ui.kisanapp.tables.User;
import com.dranovan.soiltest.ui.kisanapp.utils.Constants;
import com.dranovan.soiltest.ui.kisanapp.utils.MessageBroadcastReceiver;
import com.dranovan.soiltest.ui.soilapp.Utils.SessionManagement;

import java.io.IOException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class SignupActivity extends AppCompatActivity {


    /**
     * The six otpTxt boxes each hold one digit; their texts are concatenated in order 1 to 6 when
     * the code is submitted.
     */
    EditText mobileTxt, otpTxt1, otpTxt2, otpTxt3, otpTxt4, otpTxt5, otpTxt6;
    TextView resentOtpBtn, headerTxt, policy, mobileNumber;
    Button sendBtn, submitBtn;

    LinearLayout otpLayout, signupLayout;
    CheckBox acceptBtn;

    /**
     * Mirrors the checkbox state; sendOTPRequest refuses to send anything while it is false.
     */
    private boolean isPrivacy = false;

    ImageView progressImage;

    ImageView backBtn;

    /**
     * Sent unchanged as "LanguageID" in both the signup and the verify request bodies.
     */
    private  String LanguageID = "1";

    /**
     * Filled from the "OTP" field of the signup reply; the submit button does not read it and
     * verifies the digits typed into the boxes instead.
     */
    String otp = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The translucent-status flag is cleared and the draws-system-bar flag added because
        // setStatusBarColor only takes effect with that window setup.
        Window window = getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.setStatusBarColor(getResources().getColor(R.color.green_color));

        setContentView(R.layout.activity_signup_kisan);

        signupLayout = (LinearLayout) findViewById(R.id.signupLayout);
        otpLayout = (LinearLayout) findViewById(R.id.otpLayout);
        acceptBtn = (CheckBox) findViewById(R.id.acceptBtn);
        // The screen starts on mobile entry; otpLayout appears only after a signup reply or for
        // the demo number.
        otpLayout.setVisibility(View.GONE);

        mobileTxt = (EditText) findViewById(R.id.phoneNoTxt);

        sendBtn = (Button) findViewById(R.id.sendBtn);
        resentOtpBtn = (TextView) findViewById(R.id.resentOtpBtn);
        submitBtn = (Button) findViewById(R.id.submitBtn);
        headerTxt = (TextView) findViewById(R.id.headerTxt);

        policy = (TextView) findViewById(R.id.policy);

        mobileNumber = (TextView) findViewById(R.id.mobileNumber);

        otpTxt1 = (EditText) findViewById(R.id.otpTxt1);
        otpTxt2 = (EditText) findViewById(R.id.otpTxt2);
        otpTxt3 = (EditText) findViewById(R.id.otpTxt3);
        otpTxt4 = (EditText) findViewById(R.id.otpTxt4);
        otpTxt5 = (EditText) findViewById(R.id.otpTxt5);
        otpTxt6 = (EditText) findViewById(R.id.otpTxt6);

        // below line is used to add text change listener
        // for each OTP digit field, passing all six fields.
        otpTxt1.addTextChangedListener(new GenericTextWatcher(otpTxt1, new EditText[]{otpTxt1, otpTxt2, otpTxt3,otpTxt4,otpTxt5,otpTxt6 }));
        otpTxt2.addTextChangedListener(new GenericTextWatcher(otpTxt2, new EditText[]{otpTxt1, otpTxt2, otpTxt3,otpTxt4,otpTxt5,otpTxt6}));
        otpTxt3.addTextChangedListener(new GenericTextWatcher(otpTxt3, new EditText[]{otpTxt1, otpTxt2, otpTxt3,otpTxt4,otpTxt5,otpTxt6}));
        otpTxt4.addTextChangedListener(new GenericTextWatcher(otpTxt4, new EditText[]{otpTxt1, otpTxt2, otpTxt3,otpTxt4,otpTxt5,otpTxt6}));
        otpTxt5.addTextChangedListener(new GenericTextWatcher(otpTxt5, new EditText[]{otpTxt1, otpTxt2, otpTxt3,otpTxt4,otpTxt5,otpTxt6}));
        otpTxt6.addTextChangedListener(new GenericTextWatcher(otpTxt6, new EditText[]{otpTxt1, otpTxt2, otpTxt3,otpTxt4,otpTxt5,otpTxt6}));

        // An incoming SMS (MessageBroadcastReceiver) puts the six digits of its OTP into the six boxes.
        MessageBroadcastReceiver.bindListener(message -> {
            // The search starts at "Message: " and looks for a run of exactly six digits with no
            // digit on either side, so a longer number such as a seven-digit code is skipped.
            // Example: "Message: Your OTP is 482913." matches "482913".
            Matcher matcher = Pattern.compile("(?<!\\d)\\d{6}(?!\\d)").matcher(message.substring(message.indexOf("Message: ")));
            if (matcher.find()) {
                EditText[] boxes = {otpTxt1, otpTxt2, otpTxt3, otpTxt4, otpTxt5, otpTxt6};
                for (int i = 0; i < boxes.length; i++) {
                    // Each box gets one character of the match, so for "482913" box 1 gets "4" and
                    // box 6 gets "3".
                    boxes[i].setText(matcher.group().substring(i, i + 1));
                }
            }
        });


        // LinkMovementMethod makes the anchor text react to taps; the real destination is opened
        // by the click listener set further down.
        policy.setMovementMethod(LinkMovementMethod.getInstance());
        policy.setText(Html.fromHtml("<a href=''>Privacy Policy</a>"));

        progressImage = (ImageView) findViewById(R.id.progressImage);
        backBtn = (ImageView) findViewById(R.id.backBtn);

        // Notification permission is requested only when not already granted; the sign-in flow
        // does not wait for the user's answer.
        if (ContextCompat.checkSelfPermission(this,
                android.Manifest.permission.POST_NOTIFICATIONS
        ) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this,
                    new String[]{android.Manifest.permission.POST_NOTIFICATIONS},
                    101);
        }


        acceptBtn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                // Only records the choice; nothing is sent until a send or resend button is
                // pressed.
                isPrivacy = isChecked;
            }
        });
        backBtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                finish();
            }
        });

        policy.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse("https://agriportal.example/privacy-policy"));
                startActivity(intent);
            }
        });


        // The animated drawable is loaded once and then hidden; request code shows and hides this
        // view as the busy indicator.
        Glide.with(this).load(R.drawable.dranovan_gif_02).into(progressImage);
        progressImage.setVisibility(View.GONE);

        headerTxt.setText("Sign In");


        resentOtpBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Both layouts are hidden before sendOTPRequest runs. When its checks pass, the
                // callbacks later show either otpLayout or signupLayout again.
                otpLayout.setVisibility(View.GONE);
                signupLayout.setVisibility(View.GONE);


                sendOTPRequest();

            }
        });

        sendBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Demo number skips the OTP request and goes straight to OTP entry
                if (mobileTxt.getText().toString().equalsIgnoreCase("9000000001")) {
                    // No request is made for this number, so the otp field stays empty and the
                    // submit button still sends the typed digits to the verify endpoint as usual.
                    otpLayout.setVisibility(View.VISIBLE);
                    signupLayout.setVisibility(View.GONE);
                    progressImage.setVisibility(View.GONE);
                    headerTxt.setText("One Time Password");
                    mobileNumber.setText("+91 " + mobileTxt.getText().toString());
                } else {


                    sendOTPRequest();

                }

            }
        });


        submitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each box is read as text, so an empty box adds nothing to the joined string.
                String otpDigit1 = "", otpDigit2 = "", otpDigit3 = "", otpDigit4 = "", otpDigit5 = "", otpDigit6 = "";

                otpDigit1 = otpTxt1.getText().toString();
                otpDigit2 = otpTxt2.getText().toString();
                otpDigit3 = otpTxt3.getText().toString();
                otpDigit4 = otpTxt4.getText().toString();
                otpDigit5 = otpTxt5.getText().toString();
                otpDigit6 = otpTxt6.getText().toString();

                String otpToSend = otpDigit1 + otpDigit2 + otpDigit3 + otpDigit4 + otpDigit5 + otpDigit6;

                // Only the combined length is checked. Example: boxes "1","2","3","4","5" and an
                // empty sixth give "12345", length 5, so a toast is shown and nothing is sent.
                if (otpToSend.length() < 6) {
                    Toast.makeText(getApplicationContext(), "Please Enter 6 Digit Pin.", Toast.LENGTH_SHORT).show();
                } else {

                    // Hiding otpLayout while the request runs prevents a second submit; the
                    // callbacks show it again on failure or rejection.
                    progressImage.setVisibility(View.VISIBLE);
                    otpLayout.setVisibility(View.GONE);


                    // The same device fields are gathered in sendOTPRequest, so both requests
                    // describe the device identically apart from DeviceOSVersion's JSON type.
                    String android_id = Settings.Secure.getString(getContentResolver(), android.provider.Settings.Secure.ANDROID_ID);

                    String deviceRelease = Build.MANUFACTURER; //Manufacturer, for example samsung

                    int sdkVersion = Build.VERSION.SDK_INT; //Device api

                    String versionName = "";
                    try {
                        versionName = getPackageManager()
                                .getPackageInfo(getPackageName(), 0).versionName;
                    } catch (PackageManager.NameNotFoundException e) {
                        e.printStackTrace();
                    }


                    try {
                        JSONObject postdata = new JSONObject();
                        postdata.put("Number", mobileTxt.getText().toString());
                        postdata.put("Name", "AgriPortal");
                        postdata.put("DeviceID", android_id);
                        postdata.put("DeviceType", "Android");
                        postdata.put("DeviceName", deviceRelease);
                        // Here the API level goes in as a JSON number, while sendOTPRequest sends
                        // it as a string.
                        postdata.put("DeviceOSVersion", sdkVersion);
                        postdata.put("AppVersion", versionName);
                        postdata.put("LanguageID", LanguageID);
                        postdata.put("OTP", otpToSend);
                        postdata.put("FCMKey", "YOUR_FCM_KEY");

                        String otpRequestData = postdata.toString();
                        // The call only enqueues the request and returns at once; the result
                        // arrives in the callbacks defined in otpVeryfiRequest.
                        otpVeryfiRequest(Constants.SERVER_URL + Constants.OTPVerify, otpRequestData);
                    } catch (IOException e) {
                        e.printStackTrace();
                    } catch (JSONException e) {
                        // JSONObject.put throws JSONException only for invalid keys or non-finite
                        // numbers, none of which occur here, so this branch is not expected to
                        // run.
                        throw new RuntimeException(e);
                    }

                }
            }

        });
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    /**
     * A new OkHttpClient is built for each call, and the request is enqueued, so this method
     * returns before the server answers.
     */
    void otpRequest(String postUrl, String postBody) throws IOException {

        MediaType JSON = MediaType.parse("application/json; charset=utf-8");

        OkHttpClient client = new OkHttpClient();


        RequestBody body = RequestBody.create(JSON, postBody);
        Request request = new Request.Builder()
                .url(postUrl)
                .post(body)
                .build();

        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.d("onFailure", e.toString());

                // Runs on an OkHttp worker thread; the UI work is posted to the main thread
                // because views may only be touched there.
                call.cancel();
                // Failure returns the user to mobile entry so the number can be corrected or sent
                // again.
                SignupActivity.this.runOnUiThread(() -> {
                    Toast.makeText(getApplicationContext(), "Something went wrong. Please try again.", Toast.LENGTH_SHORT).show();
                    signupLayout.setVisibility(View.VISIBLE);
                    progressImage.setVisibility(View.GONE);
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {


                try {
                    // The body is read once as a string; reading it again would fail because
                    // OkHttp response bodies are one-shot streams.
                    String responseBody = response.body().string();

                    JSONObject loginObj = new JSONObject(responseBody);

                    // optString returns an empty string when the key is absent, so a JSON reply
                    // without "OTP" still advances.
                    otp = loginObj.optString("OTP");



                } catch (JSONException e) {
                    // A reply that is not JSON (an error page) is a failed request
                    onFailure(call, new IOException(e));
                    return;
                }

                // The HTTP status code is not checked, so any reply that parses as JSON moves the
                // screen to OTP entry with the number shown after the "+91 " prefix.
                SignupActivity.this.runOnUiThread(() -> {

                    otpLayout.setVisibility(View.VISIBLE);
                    signupLayout.setVisibility(View.GONE);
                    progressImage.setVisibility(View.GONE);
                    headerTxt.setText("One Time Password");
                    mobileNumber.setText("+91 " + mobileTxt.getText().toString());
                });


            }


        });

    }

    void sendSMS() throws IOException {

        String msg = "Dear User,\n your OTP to register with AgriPortal it is "+otp+"%0A%0A\nRegards%2C%0AAgriPortal India Pvt. Ltd.";
        Log.i("Msg", "Sending OTP SMS");

        OkHttpClient client = new OkHttpClient().newBuilder()
                .build();
        MediaType mediaType = MediaType.parse("text/plain");
        RequestBody body = RequestBody.create(mediaType, "");
        Request request = new Request.Builder()
                .url("http://msg.jmdinfotek.in/api/mt/SendSMS?user=YOUR_SMS_USER&password=YOUR_SMS_PASSWORD&senderid=YOUR_SENDER_ID&channel=Trans&DCS=0&flashsms=0&number="+mobileTxt.getText().toString()+"&text="+msg+"&route%3D=07")
                .build();
        client.newCall(request).execute();
    }

    /**
     * Same request pattern as otpRequest; the callbacks decide between storing the session and
     * opening the next screen, or returning to OTP entry with a message.
     */
    void otpVeryfiRequest(String postUrl, String postBody) throws IOException {

        MediaType JSON = MediaType.parse("application/json; charset=utf-8");

        OkHttpClient client = new OkHttpClient();


        RequestBody body = RequestBody.create(JSON, postBody);
        Request request = new Request.Builder()
                .url(postUrl)
                .post(body)
                .build();

        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.d("onFailure", e.toString());

                call.cancel();
                // Failure leaves the user on OTP entry with the typed digits still in the boxes,
                // so submit can be retried.
                SignupActivity.this.runOnUiThread(() -> {
                    Toast.makeText(getApplicationContext(), "Something went wrong. Please try again.", Toast.LENGTH_SHORT).show();
                    otpLayout.setVisibility(View.VISIBLE);
                    progressImage.setVisibility(View.GONE);
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {

                // Built on the worker thread; all session values are written before the UI thread
                // is asked to navigate.
                SessionManagement sessionManagement = new SessionManagement(SignupActivity.this);


                String responseBody = response.body().string();
                Log.d("onResponse", "code " + response.code());


                Gson gson = new Gson();


                UserResponse userResponse;
                try {
                    // Gson returns null for an empty body rather than throwing, and that null is
                    // caught by the null check below. Malformed text throws JsonSyntaxException
                    // and is routed to onFailure.
                    userResponse = gson.fromJson(responseBody, new TypeToken<UserResponse>() {
                    }.getType());
                } catch (JsonSyntaxException e) {
                    // A reply that is not JSON (an error page) is a failed request
                    onFailure(call, new IOException(e));
                    return;
                }


                // Any success value other than 0 or 1 matches neither branch, so the progress
                // image stays visible and no layout is shown.
                if (userResponse != null && userResponse.getSuccess() == 1) {

                    User user = new User();
                    // A null getProfileData() also throws NullPointerException on the next line
                    // and lands in the same "Wrong OTP" handler, before anything is saved.
                    try {

                        if (userResponse.getProfileData().getFarmerID() == null) {
                            // No farmer ID is handled as missing profile data (below), and nothing is stored
                            throw new NullPointerException("FarmerID");
                        }

                            // The session is written before the User row so that the token and
                            // farmer ID are stored even though the database insert runs later.
                            sessionManagement.saveToken(userResponse.getToken());
                            sessionManagement.saveFarmerID("" + userResponse.getProfileData().getFarmerID());
                            sessionManagement.saveMobileNumber(mobileTxt.getText().toString());
                            user.setFarmerID(userResponse.getProfileData().getFarmerID());
                            user.setProfile(userResponse.getProfileData().getProfile());
                            user.setName(userResponse.getProfileData().getName());
                            sessionManagement.saveUserName(userResponse.getProfileData().getName());
                            user.setNumber(userResponse.getProfileData().getNumber());
                            user.setZoneID(userResponse.getProfileData().getZoneID());
                            user.setDistrictID(userResponse.getProfileData().getDistrictID());
                            user.setTalukaID(userResponse.getProfileData().getTalukaID());
                            user.setLocation(userResponse.getProfileData().getLocation());
                            user.setPincode(userResponse.getProfileData().getPincode());
                            user.setDOB(userResponse.getProfileData().getDob());
                            user.setAnniversary(userResponse.getProfileData().getAnniversary());
                            user.setArealand(userResponse.getProfileData().getArealand());
                            user.setUnitID(userResponse.getProfileData().getUnitID());
                            user.setDrip(userResponse.getProfileData().getDrip());


                            // Room inserts must not run on the main thread, so the insert is
                            // handed to AsyncTask's background executor. It is not awaited, so
                            // AllowLocationActivity may start before the row exists.
                            AsyncTask.execute(() -> {
                                DatabaseClient.getInstance(SignupActivity.this).getAppDatabase()
                                        .userDao().insert(user);
                            });

                            // finish() removes this screen, so pressing back from
                            // AllowLocationActivity does not return to sign-in.
                            SignupActivity.this.runOnUiThread(() -> {

                                Intent intent = new Intent(SignupActivity.this, AllowLocationActivity.class);

                                startActivity(intent);
                                finish();
                            });


                    } catch (NullPointerException e) {
                        // Missing profile data is treated as a wrong OTP

                        SignupActivity.this.runOnUiThread(() -> {
                            // Shown on the main thread, like every other view change in this
                            // callback.
                            Toast.makeText(getApplicationContext(), "Wrong OTP", Toast.LENGTH_SHORT).show();

                            otpLayout.setVisibility(View.VISIBLE);
                            signupLayout.setVisibility(View.GONE);
                            progressImage.setVisibility(View.GONE);
                            headerTxt.setText("One Time Password");
                            mobileNumber.setText("+91 " + mobileTxt.getText().toString());
                        });

                    }


                } else if (userResponse == null || userResponse.getSuccess() == 0) {

                    // Reached for a null parse result or a success value of 0; the user stays on
                    // OTP entry to retype.
                    SignupActivity.this.runOnUiThread(() -> {
                        Toast.makeText(getApplicationContext(), "OTP is invalid", Toast.LENGTH_SHORT).show();

                        otpLayout.setVisibility(View.VISIBLE);
                        signupLayout.setVisibility(View.GONE);
                        progressImage.setVisibility(View.GONE);
                        headerTxt.setText("One Time Password");
                        mobileNumber.setText("+91 " + mobileTxt.getText().toString());
                    });


                }

            }


        });

    }


    /**
     * The privacy check comes first. Example: with the box unticked and a valid number, only the
     * privacy toast appears.
     */
    private void sendOTPRequest() {

        // The number check is length only. Nine characters is rejected, while eleven characters
        // passes and is sent as typed.
        if (!isPrivacy) {
            Toast.makeText(this, "Please Accept privacy policy.", Toast.LENGTH_SHORT).show();
        } else if (mobileTxt.getText().toString().length() < 10) {
            Toast.makeText(getApplicationContext(), "Please Enter 10 Digit Mobile Number.", Toast.LENGTH_SHORT).show();
        } else {


            // Hiding signupLayout blocks repeated sends while the request is in flight;
            // otpRequest's callbacks decide which layout comes back.
            progressImage.setVisibility(View.VISIBLE);
            signupLayout.setVisibility(View.GONE);

            String android_id = Settings.Secure.getString(getContentResolver(), android.provider.Settings.Secure.ANDROID_ID);
            String deviceRelease = Build.MANUFACTURER; //Manufacturer, for example samsung
            int sdkVersion = Build.VERSION.SDK_INT; //Device api
            String versionName = "";
            try {
                versionName = getPackageManager()
                        .getPackageInfo(getPackageName(), 0).versionName;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }

            try {
                JSONObject postdata = new JSONObject();
                postdata.put("Number", mobileTxt.getText().toString());
                postdata.put("Name", "AgriPortal");
                postdata.put("DeviceID", android_id);
                postdata.put("DeviceType", "Android");
                postdata.put("DeviceName", deviceRelease);
                // Appending "" turns the API level into a string, unlike the numeric value used in
                // the verify request.
                postdata.put("DeviceOSVersion", sdkVersion + "");
                postdata.put("AppVersion", versionName);
                postdata.put("LanguageID", LanguageID);

                String otpRequestData = postdata.toString();
                // The signup endpoint is expected to deliver the OTP; its reply's "OTP" field is
                // kept in the otp field by otpRequest.
                otpRequest(Constants.SERVER_URL + Constants.SIGNUP, otpRequestData);
            } catch (IOException e) {
                e.printStackTrace();
            } catch (JSONException e) {
                throw new RuntimeException(e);
            }
        }
    }



}
