/*
 * Shows and edits a farmer's profile in a three-tab form and sends the changes to a server. On
 * start a background task reads the stored User from the local database and fills the fields and
 * the zone, district and taluka IDs. Only then does it ask the server for the zone list. Choosing
 * a state loads its districts and choosing a district loads its talukas, and each list selects the
 * kept ID when it arrives. Saving posts the form as JSON and stores the returned profile locally.
 * A picture from the gallery or camera is written to a file and uploaded as a multipart form; view
 * changes from the OkHttp callbacks go through runOnUiThread.
 */
package com.dranovan.soiltest.ui.kisanapp;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dranovan.R;
import com.dranovan.soiltest.ui.Utils.Utility;
import com.dranovan.soiltest.ui.kisanapp.adapters.DisticAdapter;
import com.dranovan.soiltest.ui.kisanapp.adapters.TalukaAdapter;
import com.dranovan.soiltest.ui.kisanapp.adapters.ZoneAdapter;
import com.dranovan.soiltest.ui.kisanapp.db.DatabaseClient;
import com.dranovan.soiltest.ui.kisanapp.models.UserResponse;
import com.dranovan.soiltest.ui.kisanapp.models.ZoneResponse;
import com.dranovan.soiltest.ui.kisanapp.tables.User;
import com.dranovan.soiltest.ui.kisanapp.utils.Constants;
import com.dranovan.soiltest.ui.soilapp.Utils.SessionManagement;
import com.dranovan.soiltest.ui.soilapp.adapters.CropSpinnerAdapter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Type;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Also serves as the click listener for the back, edit, gallery, camera and close views wired in
 * initView; onClick tells them apart by view id.
 */
public class MyProfileActivity extends AppCompatActivity implements View.OnClickListener {

    private TextView  nameTxt,editBtn;
    TextView saveBtn,joinedTxt;
    private TextView  farmInfoTxt;
    private TextView  personalInfoTxt,importantDateTxt;
    private EditText nameET, farmsizeEdit,pincodeET,addressET;
    private TextView phoneET;
    private ImageView backBtn;
    ImageView profile_image;
    ProgressBar progress_circular;
    ProgressBar idPBLoading;
    private FrameLayout picImageFL;

    /**
     * Request codes for startActivityForResult, which onActivityResult uses to tell gallery and
     * camera results apart. They are separate from the permission codes 1 and 2 passed to
     * askForPermission, which come back through onRequestPermissionsResult instead.
     */
    private static final int PICK_FROM_FILE = 3;           //handling for gallery
    private static final int PICK_FROM_CAMERA = 1;
    /**
     * Path of the picture file to upload. createImageFile sets it before the camera starts, and
     * the camera result reads it back, so nothing may change it in between.
     */
    String imageFilePath;
    Bitmap imageBitmap = null;

    LinearLayout farmLayout,personalInfoLayout,dateLayout;

    TextView dobEdit,anniversaryEdit;
    View dateTxt;

    Spinner unitSpinner,dripSpinner,stateSpinner,disticSpinner,talukaSpinner;

    /**
     * Shared by both date pickers: each picker opens at the last date picked in either field, and
     * the shared listener date writes the new pick into it.
     */
    final Calendar dobCalendar = Calendar.getInstance();

    /**
     * Parallel to the label arrays shown in unitSpinner and dripSpinner. The spinner position
     * indexes these arrays to get the ID that is sent, and loadUserData maps a stored ID back to a
     * position the same way. For example, unit position 2 gives unitID "2" and drip position 1
     * gives dripID "0". The label arrays must therefore have no more entries than these.
     */
    String[] unitValues = {"-1","1", "2"};
    String[] dripValues = {"-1","0", "1" };

    /**
     * Current location and farm choice. loadUserData fills the IDs from the stored user before the
     * zone list is requested, each spinner listener then overwrites its ID and name with the
     * chosen item, and saving sends the IDs and puts the names in the session.
     */
    String districtID, talukaID, zoneID, stateName, districtName, talukaName, unitID, dripID;
    SessionManagement sm;
    User responseFarmer;

    /**
     * farmerID stays empty until a stored user is loaded or a save reply returns one; the picture
     * upload and its database update use it.
     */
    String farmerID="", profielImagePath = "";

    /**
     * The lists last received from the server. The spinner listeners index them by position, so
     * each must be the list its spinner's adapter was built from; they are assigned on OkHttp's
     * thread and read on the main thread.
     */
    ZoneResponse zoneResponse,disticResponse, talukaResponse;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to come before setContentView, which follows below.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.setStatusBarColor(getResources().getColor(R.color.colorGreen));
        setContentView(R.layout.activity_my_profile);
        sm = new SessionManagement(MyProfileActivity.this);

        // Only the shown labels come from resources; unitValues and dripValues supply the ID for
        // each position.
        String[] units = getResources().getStringArray(R.array.unit);
        String[] drip = getResources().getStringArray(R.array.dripArray);

        // initView must run first, because the adapters and listeners below use the views it looks
        // up.
        initView();
        CropSpinnerAdapter unitSpinnerAdapter = new CropSpinnerAdapter(MyProfileActivity.this, units);
        unitSpinner.setAdapter(unitSpinnerAdapter);

        CropSpinnerAdapter dripSpinnerAdapter = new CropSpinnerAdapter(MyProfileActivity.this, drip);
        dripSpinner.setAdapter(dripSpinnerAdapter);

        // Set Detail from Local Database
        new loadUserData().execute();

        // A spinner also fires this on its first layout, so unitID takes the shown position's
        // value even if the user picks nothing. loadUserData's setSelection later moves it to the
        // stored ID.
        unitSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                unitID = unitValues[position];
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        dripSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                dripID = dripValues[position];
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });



        // Both date fields share one listener (date). dateTxt records which field was tapped, so
        // the chosen date is written into that field only.
        dobEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dateTxt = view;
                new DatePickerDialog(MyProfileActivity.this, date, dobCalendar.get(Calendar.YEAR), dobCalendar.get(Calendar.MONTH), dobCalendar.get(Calendar.DAY_OF_MONTH)).show();
            }
        });

        anniversaryEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dateTxt = view;
                new DatePickerDialog(MyProfileActivity.this, date, dobCalendar.get(Calendar.YEAR), dobCalendar.get(Calendar.MONTH), dobCalendar.get(Calendar.DAY_OF_MONTH)).show();
            }
        });

        // Choosing a state keeps its ID and name and loads its districts. setSelection in
        // getZoneRequest triggers this too, which is how the stored district list gets loaded. If
        // the stored ID is not in the list, the first state stays selected and its ID replaces the
        // stored one.
        stateSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                try {
                    zoneID = zoneResponse.getZones().get(i).getZoneID() + "";
                    stateName = zoneResponse.getZones().get(i).getZoneName();
                    getDistrictRequest(zoneID);

                } catch (IOException e) {
                    throw new RuntimeException(e);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        // Same chain one level down: the chosen district's ID and its name, passed through
        // Utility.getJsonResult, are kept, and its talukas are requested.
        disticSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                try {
                    districtID = disticResponse.getDistricts().get(i).getDisctrictID() + "";
                    districtName = Utility.getJsonResult(disticResponse.getDistricts().get(i).getDisctrictName(), MyProfileActivity.this);
                    getTalukaRequest(districtID);

                } catch (IOException e) {
                    throw new RuntimeException(e);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        // Last level of the chain: it only records the taluka and sends no further request.
        talukaSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                talukaID = talukaResponse.getTalukas().get(i).getTalukaID() + "";
                talukaName = Utility.getJsonResult(talukaResponse.getTalukas().get(i).getTalukaName(), MyProfileActivity.this);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        // By Default
        personalInfoLayout.setVisibility(View.VISIBLE);
        dateLayout.setVisibility(View.GONE);
        farmLayout.setVisibility(View.GONE);

        // The three labels act as tabs. The tapped one gets the filled button background with
        // white text, the other two the outlined background with green text, and only its section
        // is visible. Each listener sets all six styles and all three visibilities, so the result
        // never depends on which tab was shown before.
        personalInfoTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                personalInfoTxt.setBackground(getResources().getDrawable(R.drawable.button));
                personalInfoTxt.setTextColor(getResources().getColor(R.color.white));
                importantDateTxt.setBackground(getResources().getDrawable(R.drawable.edittxt_bg_blue));
                importantDateTxt.setTextColor(getResources().getColor(R.color.green));
                farmInfoTxt.setBackground(getResources().getDrawable(R.drawable.edittxt_bg_blue));
                farmInfoTxt.setTextColor(getResources().getColor(R.color.green));

                personalInfoLayout.setVisibility(View.VISIBLE);
                dateLayout.setVisibility(View.GONE);
                farmLayout.setVisibility(View.GONE);

            }
        });
        importantDateTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                personalInfoTxt.setBackground(getResources().getDrawable(R.drawable.edittxt_bg_blue));
                personalInfoTxt.setTextColor(getResources().getColor(R.color.green));
                importantDateTxt.setBackground(getResources().getDrawable(R.drawable.button));
                importantDateTxt.setTextColor(getResources().getColor(R.color.white));
                farmInfoTxt.setBackground(getResources().getDrawable(R.drawable.edittxt_bg_blue));
                farmInfoTxt.setTextColor(getResources().getColor(R.color.green));

                personalInfoLayout.setVisibility(View.GONE);
                dateLayout.setVisibility(View.VISIBLE);
                farmLayout.setVisibility(View.GONE);

            }
        });
        farmInfoTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                personalInfoTxt.setBackground(getResources().getDrawable(R.drawable.edittxt_bg_blue));
                personalInfoTxt.setTextColor(getResources().getColor(R.color.green));
                importantDateTxt.setBackground(getResources().getDrawable(R.drawable.edittxt_bg_blue));
                importantDateTxt.setTextColor(getResources().getColor(R.color.green));
                farmInfoTxt.setBackground(getResources().getDrawable(R.drawable.button));
                farmInfoTxt.setTextColor(getResources().getColor(R.color.white));

                personalInfoLayout.setVisibility(View.GONE);
                dateLayout.setVisibility(View.GONE);
                farmLayout.setVisibility(View.VISIBLE);
            }
        });



        saveBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The label is cleared while the progress spinner shows; both outcomes in
                // saveProfileInfoRequest set it back to Save.
                saveBtn.setText("");

                progress_circular.setVisibility(View.VISIBLE);

                try {

                    JSONObject jsonObject = new JSONObject();
                    // Values are sent as typed, with no checks. JSONObject.put removes a key whose
                    // value is null, so an ID not yet set leaves its key out of the body.
                    jsonObject.put("FarmerID", farmerID);
                    jsonObject.put("Name", nameET.getText().toString());
                    jsonObject.put("Number", phoneET.getText().toString());
                    jsonObject.put("LanguageID", "1");
                    jsonObject.put("Location", addressET.getText().toString());
                    jsonObject.put("ZoneID", zoneID);
                    jsonObject.put("DistrictID", districtID);
                    jsonObject.put("TalukaID",talukaID);
                    jsonObject.put("Pincode", pincodeET.getText().toString());
                    jsonObject.put("DOB", dobEdit.getText().toString());

                    // MaritalStatus follows from the anniversary field: an empty field gives "0"
                    // and any text gives "1". The anniversary itself is sent either way.
                    if(anniversaryEdit.getText().toString().equalsIgnoreCase("")){
                        jsonObject.put("MaritalStatus", "0");

                    }else {
                        jsonObject.put("MaritalStatus", "1");
                    }
                    jsonObject.put("Anniversary", anniversaryEdit.getText().toString());
                    jsonObject.put("Arealand",farmsizeEdit.getText().toString());
                    jsonObject.put("UnitID",unitID);
                    jsonObject.put("Drip",dripID);

                    String jsonData = jsonObject.toString();
                    Log.v("data--", jsonData);

                    // The request is queued and its reply handled on OkHttp's thread in
                    // saveProfileInfoRequest, so this listener returns at once.
                    saveProfileInfoRequest(Constants.SERVER_URL + Constants.PROFILE, jsonData);
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (JSONException e) {
                    throw new RuntimeException(e);
                }
            }
        });

    }

    /**
     * Writes the picked day into dobCalendar, then into the field held in dateTxt as dd-MM-yyyy.
     * monthOfYear is zero-based, as Calendar.MONTH expects, so it is set unchanged, and formatting
     * shows month index 0 as 01.
     */
    final DatePickerDialog.OnDateSetListener date = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
            dobCalendar.set(Calendar.YEAR, year);
            dobCalendar.set(Calendar.MONTH, monthOfYear);
            dobCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);

            String myFormat = "dd-MM-yyyy";
            SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.getDefault());

            updateDateLabel((TextView) dateTxt, sdf.format(dobCalendar.getTime()));
        }
    };

    private void updateDateLabel(TextView dateField, String dateString) {
        dateField.setText(dateString);
    }

    /**
     * Looks up every view the activity uses and registers this activity as the click listener for
     * the back, edit, gallery, camera and close views. The progress spinner starts hidden.
     */
    private void initView() {

        personalInfoTxt = findViewById(R.id.personalInfoTxt);
        importantDateTxt = findViewById(R.id.importantDateTxt);
        progress_circular = findViewById(R.id.progress_circular);
        joinedTxt = findViewById(R.id.joindateTxt);
        progress_circular.setVisibility(View.GONE);
        unitSpinner = findViewById(R.id.unitSpinner);
        dripSpinner = findViewById(R.id.dripSpinner);

        stateSpinner = findViewById(R.id.stateSpinner);
        disticSpinner = findViewById(R.id.disticSpinner);
        talukaSpinner = findViewById(R.id.talukaSpinner);

        farmInfoTxt = findViewById(R.id.farmInfoTxt);
        nameTxt = findViewById(R.id.nameTxt);

        farmLayout = findViewById(R.id.farmLayout);
        dateLayout = findViewById(R.id.dateLayout);

        dobEdit = findViewById(R.id.dobEdit);
        farmsizeEdit = findViewById(R.id.farmsizeEdit);
        anniversaryEdit = findViewById(R.id.anniversaryEdit);

        personalInfoLayout = findViewById(R.id.personalInfoLayout);
        nameET = findViewById(R.id.et_username);
        phoneET = findViewById(R.id.et_mobileNumber);
        pincodeET = findViewById(R.id.et_pincode);

        idPBLoading = findViewById(R.id.idPBLoading);
        editBtn = findViewById(R.id.editBtn);
        backBtn = findViewById(R.id.backBtn);
        saveBtn = findViewById(R.id.saveBtn);

        addressET = findViewById(R.id.et_address);

        profile_image = findViewById(R.id.profile_image);
        picImageFL =  findViewById(R.id.fl_pic_image);

        backBtn.setOnClickListener(this);
        editBtn.setOnClickListener(this);
        findViewById(R.id.tv_gallery).setOnClickListener(this);
        findViewById(R.id.tv_camera).setOnClickListener(this);
        findViewById(R.id.tv_cross).setOnClickListener(this);

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    /**
     * Acts only on RESULT_OK, so a cancelled pick or capture changes nothing. In both cases the
     * new picture is shown and uploaded only when the network is available; otherwise a toast
     * reports it and the old picture stays.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == Activity.RESULT_OK && requestCode == PICK_FROM_FILE) {
            imageFilePath = data.getData().getPath();
            Uri imageUri = data.getData();
            try {
                imageBitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), imageUri);
                // The Uri's path is no file that can be read: the picture is written to a file of
                // its own (createImageFile sets imageFilePath), which is uploaded.
                try (FileOutputStream out = new FileOutputStream(createImageFile())) {
                    // Quality 90 JPEG re-encodes the picked image whatever its source format, so
                    // the uploaded file is always a JPEG.
                    imageBitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
                }

            } catch (IOException e) {
                e.printStackTrace();
                // A picture that can't be read is neither shown nor uploaded.
                Toast.makeText(MyProfileActivity.this, "Something went to wrong.", Toast.LENGTH_SHORT).show();
                return;
            }

            if (!Utility.isNetworkAvailable(getApplication())) {
                Toast.makeText(getApplication(), R.string.NETWORK_GONE, Toast.LENGTH_SHORT).show();
            } else {
                profile_image.setImageBitmap(imageBitmap);
                uploadProfileImage(imageFilePath);
            }

        } else if (resultCode == Activity.RESULT_OK && requestCode == PICK_FROM_CAMERA) {
            // The camera app wrote into the file that openCamera made through createImageFile, and
            // its path is still in imageFilePath, so the bitmap is read back from that file.
            Log.v("camera", imageFilePath);
            try {
                final File file = new File(this.imageFilePath);
                Uri imageUri = Uri.fromFile(file);
                imageBitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), imageUri);

                if (!Utility.isNetworkAvailable(getApplication())) {
                    Toast.makeText(getApplication(), R.string.NETWORK_GONE, Toast.LENGTH_SHORT).show();
                } else {
                    profile_image.setImageBitmap(imageBitmap);
                    uploadProfileImage(imageFilePath);
                }
            } catch (Exception e) {
                // Any failure here is only logged: nothing is shown or uploaded, and no message
                // appears.
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onClick(View view) {
        // editBtn only reveals the picker overlay (picImageFL), and tv_cross hides it again.
        // Gallery and camera go through askForPermission first.
        int id = view.getId();
        if (id == R.id.backBtn) {
            finish();
        } else if (id == R.id.editBtn) {
            picImageFL.setVisibility(View.VISIBLE);
        } else if (id == R.id.tv_cross) {
            picImageFL.setVisibility(View.GONE);
        } else if (id == R.id.tv_gallery) {
            // Request code 1 opens the gallery once permission is granted
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                // From TIRAMISU on, reading images needs READ_MEDIA_IMAGES; older versions use
                // READ_EXTERNAL_STORAGE.
                askForPermission(Manifest.permission.READ_MEDIA_IMAGES, 1);
            } else {
                askForPermission(Manifest.permission.READ_EXTERNAL_STORAGE, 1);
            }
        } else if (id == R.id.tv_camera) {
            // Request code 2 opens the camera once permission is granted
            askForPermission(Manifest.permission.CAMERA, 2);
        }


    }

    private void fromGallery() {
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        startActivityForResult(Intent.createChooser(intent, "Select Picture"), PICK_FROM_FILE);
    }

    /**
     * Starts a capture only when some app handles ACTION_IMAGE_CAPTURE and the target file could
     * be made; otherwise the tap does nothing. The camera app writes its output through a
     * FileProvider Uri, because handing a file Uri to another app fails on newer Android versions.
     * getUriForFile needs a provider whose authority equals the package name.
     */
    private void openCamera() {
        Intent captureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (captureIntent.resolveActivity(getPackageManager()) != null) {
            File imageFile = null;
            try {
                imageFile = createImageFile();
            } catch (IOException ex) {
                // Error occurred while creating the File
            }

            // Continue only if the File was successfully created
            if (imageFile != null) {
                Uri imageUri = FileProvider.getUriForFile(this, getPackageName(), imageFile);
                captureIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                startActivityForResult(captureIntent, PICK_FROM_CAMERA);
            }
        }
    }

    /**
     * Makes a new empty file named IMG_, then the timestamp, then _, a random part from
     * createTempFile and .jpg, in the app's external Pictures directory. It records the path in
     * imageFilePath as a side effect, and both the camera and gallery results rely on that. The
     * random part keeps two calls in the same second apart.
     */
    private File createImageFile() throws IOException {
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date());
        String imageFileName = "IMG_" + timeStamp + "_";
        File storageDir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        File imageFile = File.createTempFile(imageFileName, ".jpg", storageDir);
        imageFilePath = imageFile.getAbsolutePath();
        return imageFile;
    }

    /**
     * When the permission is already held, opens the gallery (code 1) or the camera (code 2) at
     * once. Otherwise it asks for the permission together with MANAGE_EXTERNAL_STORAGE and leaves
     * the rest to onRequestPermissionsResult. Any other code only asks, or does nothing.
     */
    private void askForPermission(String permission, int requestCode) {
        if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{permission, Manifest.permission.MANAGE_EXTERNAL_STORAGE}, requestCode);
        } else {
            // Permission has already been granted
            if (requestCode == 1) {
                fromGallery();
            } else if (requestCode == 2) {
                openCamera();
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Once the asked permission (the first of the request) is granted, the same request code
        // opens the gallery or the camera.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            askForPermission(permissions[0], requestCode);
        }
    }

    /**
     * Posts the form JSON with the session token in the authorization header. The chosen state,
     * district and taluka names go into the session first, before any reply, so they are kept
     * whether or not the save succeeds. Both callbacks run on OkHttp's thread and touch views only
     * through runOnUiThread.
     */
    void saveProfileInfoRequest( String postUrl, String postBody) throws IOException {

        sm.saveState(stateName);
        sm.saveDistic(districtName);
        sm.saveTaluka(talukaName);

        MediaType JSON = MediaType.parse("application/json; charset=utf-8");

        OkHttpClient client = new OkHttpClient();

        RequestBody body = RequestBody.create(JSON, postBody);

        Request request = new Request.Builder()
                .url(postUrl)
                .post(body)
                .addHeader("authorization", sm.getToken())
                .build();

        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Reached both for a transport error and, from onResponse, for a refused reply. It
                // restores the Save label, hides the spinner and shows the error toast.
                MyProfileActivity.this.runOnUiThread(() -> {
                    saveBtn.setText("Save");
                    progress_circular.setVisibility(View.GONE);
                    Toast.makeText(MyProfileActivity.this, "Something went to wrong.", Toast.LENGTH_SHORT).show();
                });
                call.cancel();
            }

            @Override
            public void onResponse(Call call, final okhttp3.Response response) throws IOException {
                // body().string() reads the whole reply once, so it is kept in jsonData for
                // logging, parsing and the failure message.
                String jsonData = response.body().string();

                Log.d("onResponse", jsonData);
                Gson gson = new Gson();
                UserResponse userResponse = response.isSuccessful() ? gson.fromJson(jsonData, new TypeToken<UserResponse>() {
                }.getType()) : null;
                // A refused save (error status or no profile data) is shown as a failed one.
                if (userResponse == null || userResponse.getProfileData() == null) {
                    onFailure(call, new IOException(jsonData));
                    return;
                }

                // The reply's profile is copied field by field into a new User. farmerID is also
                // updated here, so a later picture upload names this farmer.
                User saveUser = new User();
                saveUser.setFarmerID(userResponse.getProfileData().getFarmerID());
                farmerID = userResponse.getProfileData().getFarmerID()+"";
                saveUser.setProfile(userResponse.getProfileData().getProfile());
                saveUser.setName(userResponse.getProfileData().getName());
                saveUser.setNumber(userResponse.getProfileData().getNumber());
                saveUser.setZoneID(userResponse.getProfileData().getZoneID());
                saveUser.setDistrictID(userResponse.getProfileData().getDistrictID());
                saveUser.setTalukaID(userResponse.getProfileData().getTalukaID());
                saveUser.setLocation(userResponse.getProfileData().getLocation());
                saveUser.setPincode(userResponse.getProfileData().getPincode());
                saveUser.setDOB(userResponse.getProfileData().getDob());
                saveUser.setAnniversary(userResponse.getProfileData().getAnniversary());
                saveUser.setArealand(userResponse.getProfileData().getArealand());
                saveUser.setUnitID(userResponse.getProfileData().getUnitID());
                saveUser.setDrip(userResponse.getProfileData().getDrip());

                // The registration value has a T between date and time. Only the part before it,
                // in yyyy-MM-dd form, is stored and later shown as month and year; a value without
                // a T is kept whole.
                String date = userResponse.getProfileData().getRegistrationDate();
                String[] words=date.split("T");
                saveUser.setRegistrationDate(words[0]);

                // The insert runs on AsyncTask's background executor to keep the database write
                // off the main thread. Nothing waits for it, so the views below may update first.
                AsyncTask.execute(() ->
                        DatabaseClient
                                .getInstance(MyProfileActivity.this)
                                .getAppDatabase()
                                .userDao()
                                .insert(saveUser)
                );

                MyProfileActivity.this.runOnUiThread(() -> {

                    Glide.with(MyProfileActivity.this)
                            .load(Constants.IMAGE_URL+userResponse.getProfileData().getProfile())
                            .into(profile_image);

                    saveBtn.setText("Save");

                    // words[0] is parsed back and shown as "Joined in " plus the English short
                    // month name and the year, the same format loadUserData uses.
                    SimpleDateFormat outputDateFormat = new SimpleDateFormat("MMM yyyy", Locale.ENGLISH);
                    SimpleDateFormat inputDateFormat = new SimpleDateFormat("yyyy-MM-dd");
                    Date inputDate;
                    try {
                        inputDate = inputDateFormat.parse(words[0]);
                    } catch (ParseException e) {
                        throw new RuntimeException(e);
                    }
                    String outputDate = outputDateFormat.format(inputDate);

                    joinedTxt.setText("Joined in "+ outputDate);
                    nameTxt.setText(userResponse.getProfileData().getName());
                    sm.saveUserName(userResponse.getProfileData().getName());
                    progress_circular.setVisibility(View.GONE);
                    Toast.makeText(MyProfileActivity.this, "Congratulation profile has been saved.", Toast.LENGTH_SHORT).show();
                });

            }
        });

    }

    /**
     * Fetches every zone, used as the state list, with a GET carrying the session token, and the
     * callback fills the state spinner. It is called only from loadUserData.onPostExecute, after
     * the stored IDs are set.
     */
    void getZoneRequest() throws IOException {
        String postUrl = Constants.SERVER_URL + Constants.GET_ALL_ZONE;
        OkHttpClient client = new OkHttpClient();

        Request request = new Request.Builder()
                .url(postUrl)
                .get()
                .addHeader("authorization", sm.getToken())
                .addHeader("Content-Type", "application/json")
                .build();

        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A transport failure leaves the state spinner empty and shows no message.
                call.cancel();
            }

            @Override
            public void onResponse(Call call, final okhttp3.Response response) throws IOException {

                Gson gson = new Gson();
                Type zoneResponseType = new TypeToken<ZoneResponse>() {
                }.getType();
                ZoneResponse reply = response.isSuccessful() ? gson.fromJson(response.body().string(), zoneResponseType) : null;
                // A refused list (error status, e.g. an expired token, or no zones) leaves the
                // state spinner empty.
                if (reply == null || reply.getZones() == null) {
                    return;
                }
                // Assigned only after the check, so the state listener never indexes a list
                // without zones.
                zoneResponse = reply;

                MyProfileActivity.this.runOnUiThread(() -> {
                    ZoneAdapter zoneAdapter = new ZoneAdapter(MyProfileActivity.this, zoneResponse.getZones());
                    stateSpinner.setAdapter(zoneAdapter);

                    // Selects the stored zone if the new list has it. IDs are compared as strings,
                    // and the loop runs to the end, so with duplicate IDs the last match wins. For
                    // zone IDs 1, 3, 7 and a stored "3", position 1 is selected, and setSelection
                    // then fires the state listener, which loads the districts.
                    if(zoneID!=null && !zoneID.equalsIgnoreCase("")){
                        for(int k = 0; k < zoneResponse.getZones().size(); k++){
                            if(zoneID.equalsIgnoreCase(zoneResponse.getZones().get(k).getZoneID()+"")){
                                stateSpinner.setSelection(k);
                            }
                        }
                    }
                });

            }
        });

    }

    /**
     * Requests the districts of one zone at /taluka/DistrictList/ plus the zone ID. Each call
     * replaces disticResponse and rebuilds the adapter, so picking another state discards the
     * previous district list.
     */
    void getDistrictRequest(String zone_id) throws IOException {
        String postUrl = Constants.SERVER_URL + "/taluka/DistrictList/"+zone_id;
        OkHttpClient client = new OkHttpClient();

        Request request = new Request.Builder()
                .url(postUrl)
                .get()
                .addHeader("authorization", sm.getToken())
                .addHeader("Content-Type", "application/json")
                .build();

        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                call.cancel();
            }

            @Override
            public void onResponse(Call call, final okhttp3.Response response) throws IOException {

                Gson gson = new Gson();
                Type zoneResponseType = new TypeToken<ZoneResponse>() {
                }.getType();
                disticResponse = gson.fromJson(response.body().string(), zoneResponseType);

                MyProfileActivity.this.runOnUiThread(() -> {

                    DisticAdapter disticAdapter = new DisticAdapter(MyProfileActivity.this, disticResponse.getDistricts());
                    disticSpinner.setAdapter(disticAdapter);

                    // Re-selects the stored or last chosen district when this zone's list has it.
                    // Otherwise the first district stays selected, and its selection callback
                    // replaces districtID.
                    if(districtID!=null && !districtID.equalsIgnoreCase("")){
                        for(int k = 0; k < disticResponse.getDistricts().size(); k++){
                            if(districtID.equalsIgnoreCase(disticResponse.getDistricts().get(k).getDisctrictID()+"") ){
                                disticSpinner.setSelection(k);
                            }
                        }
                    }
                });

            }
        });

    }

    /**
     * Requests the talukas of one district at /taluka/ plus the district ID; the URL and the raw
     * reply are logged.
     */
    void getTalukaRequest(String district_id) throws IOException {
        String postUrl = Constants.SERVER_URL + "/taluka/"+district_id;

        Log.i("Response----", postUrl);
        OkHttpClient client = new OkHttpClient();

        Request request = new Request.Builder()
                .url(postUrl)
                .get()
                .addHeader("authorization", sm.getToken())
                .addHeader("Content-Type", "application/json")
                .build();

        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                call.cancel();
            }

            @Override
            public void onResponse(Call call, final okhttp3.Response response) throws IOException {
                String strresponse = response.body().string();
                Log.i("Response----", strresponse);
                Gson gson = new Gson();
                Type zoneResponseType = new TypeToken<ZoneResponse>() {
                }.getType();
                talukaResponse = gson.fromJson(strresponse, zoneResponseType);

                MyProfileActivity.this.runOnUiThread(() -> {

                    TalukaAdapter talukaAdapter = new TalukaAdapter(MyProfileActivity.this, talukaResponse.getTalukas());
                    talukaSpinner.setAdapter(talukaAdapter);

                    // Same matching as for districts, by taluka ID. This is the end of the chain,
                    // so selecting here requests nothing more.
                    if(talukaID!=null && !talukaID.equalsIgnoreCase("")){
                        for(int k = 0; k < talukaResponse.getTalukas().size(); k++){
                            if(talukaID.equalsIgnoreCase(talukaResponse.getTalukas().get(k).getTalukaID()+"") ){
                                talukaSpinner.setSelection(k);
                            }
                        }
                    }
                });

            }
        });

    }

    /**
     * Posts the picture file as a multipart form with the farmer ID and a file part named Filename
     * with an empty file name, plus the session token. It is called only from onActivityResult,
     * with the file just written and only when the network is available.
     */
    void uploadProfileImage(String filePath) {
        saveBtn.setText("");
        progress_circular.setVisibility(View.VISIBLE);
        OkHttpClient client = new OkHttpClient().newBuilder()
                .build();
        RequestBody body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("FarmerId", farmerID)
                .addFormDataPart("Filename", "",
                        RequestBody.create(MediaType.parse("application/octet-stream"),
                                new File(filePath)))
                .build();
        Request request = new Request.Builder()
                .url(Constants.SERVER_URL + Constants.PROFILE_IMAGE)
                .method("POST", body)
                .addHeader("authorization", sm.getToken())
                .build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Transport failures and refused replies both end here. The label and spinner are
                // restored, but no toast is shown.
                Log.v("onFailure----", e.toString());
                MyProfileActivity.this.runOnUiThread(() -> {
                    saveBtn.setText("Save");
                    progress_circular.setVisibility(View.GONE);
                });
                call.cancel();
            }

            @Override
            public void onResponse(Call call, final okhttp3.Response response) throws IOException {

                String jsonData = response.body().string();

                Log.v("onResponse----", jsonData);

                   // Only a JSON reply with the farmer gives the new profielImagePath. Any other
                   // reply is a refused upload, shown as a failed one.
                   if (isJSONValid(jsonData)) {
                    try {
                        JSONObject jsondata = new JSONObject(jsonData);
                        JSONObject farmer = jsondata.getJSONObject("Farmer");
                        // Profile holds the picture name that IMAGE_URL is prefixed to when
                        // loading. A reply that is a JSON array, or that lacks Farmer or Profile,
                        // throws JSONException here and goes to onFailure.
                        profielImagePath = farmer.getString("Profile");

                        // Without a stored user (farmerID empty) there is no row to update.
                        if (!farmerID.isEmpty()) AsyncTask.execute(() ->
                                DatabaseClient
                                        .getInstance(MyProfileActivity.this)
                                        .getAppDatabase()
                                        .userDao()
                                        .updateProfile(profielImagePath, Integer.parseInt(farmerID))
                        );
                    } catch (JSONException e) {
                        onFailure(call, new IOException(e));
                        return;
                    }
                } else {
                    onFailure(call, new IOException(jsonData));
                    return;
                }

                // Only a reply that named the new picture gets here: the spinner is cleared, the
                // picture loaded and the toast shown.
                MyProfileActivity.this.runOnUiThread(() -> {
                    saveBtn.setText("Save");
                    progress_circular.setVisibility(View.GONE);

                    String url = Constants.IMAGE_URL+profielImagePath;

                    Glide.with(MyProfileActivity.this)
                            .load(url)
                            .into(profile_image);

                    Toast.makeText(MyProfileActivity.this, "Profile picture uploaded.", Toast.LENGTH_SHORT).show();
                });


            }
        });
    }

    /**
     * Returns true when the text parses as a JSON object or a JSON array. For example "{}" and
     * "[1]" give true, while a plain-text error message gives false.
     */
    public boolean isJSONValid(String test) {
        try {
            new JSONObject(test);
        } catch (JSONException ex) {
            try {
                new JSONArray(test);
            } catch (JSONException ex1) {
                return false;
            }
        }
        return true;
    }

    /**
     * Reads the stored user off the main thread, then fills the form on the main thread in
     * onPostExecute. When getUserDetails yields null, the fields stay empty and farmerID stays
     * empty, but the zone list is still requested.
     */
    class loadUserData extends AsyncTask<Void, Void, Void> {
        @Override
        protected Void doInBackground(Void... voids) {
            responseFarmer = DatabaseClient
                    .getInstance(MyProfileActivity.this)
                    .getAppDatabase()
                    .userDao()
                    .getUserDetails();
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            if (responseFarmer != null) {
                // The pincode comes from the stored user only when it has a registration date;
                // otherwise the session's pincode is used.
                if (responseFarmer.getRegistrationDate() != null) {
                    SimpleDateFormat outputDateFormat = new SimpleDateFormat("MMM yyyy", Locale.ENGLISH);
                    SimpleDateFormat inputDateFormat = new SimpleDateFormat("yyyy-MM-dd");
                    Date inputDate;
                    try {
                        inputDate = inputDateFormat.parse(responseFarmer.getRegistrationDate());
                    } catch (ParseException e) {
                        throw new RuntimeException(e);
                    }
                    String outputDate = outputDateFormat.format(inputDate);

                    joinedTxt.setText("Joined in "+outputDate);

                    pincodeET.setText(responseFarmer.getPincode());

                }else{
                    String pin = sm.getPinCode();
                    pincodeET.setText(pin);
                }

                // The IDs are turned into strings, so stored ID 12 becomes "12", to compare with
                // the list items in the request callbacks. They must be set before getZoneRequest
                // below runs.
                zoneID = responseFarmer.getZoneID()+"";
                farmerID = responseFarmer.getFarmerID()+"";
                districtID = responseFarmer.getDistrictID()+"";
                talukaID = responseFarmer.getTalukaID()+"";
                unitID = responseFarmer.getUnitID();
                dripID = responseFarmer.getDrip();

                nameET.setText(responseFarmer.getName());
                nameTxt.setText(responseFarmer.getName());
                phoneET.setText(responseFarmer.getNumber());
                addressET.setText(responseFarmer.getLocation());
                anniversaryEdit.setText(responseFarmer.getAnniversary());
                dobEdit.setText(responseFarmer.getDOB());
                farmsizeEdit.setText(responseFarmer.getArealand());

                String url = Constants.IMAGE_URL+responseFarmer.getProfile();
                Glide.with(MyProfileActivity.this)
                        .load(url)
                        .into(profile_image);

                // Maps the stored IDs back to spinner positions through unitValues and dripValues;
                // with no match the spinner keeps its current position. A stored unit "1" moves
                // the unit spinner to position 1.
                if (!unitID.equalsIgnoreCase("")) {
                    for (int k = 0; k < unitValues.length; k++) {
                        if (unitID.equalsIgnoreCase(unitValues[k])) {
                            unitSpinner.setSelection(k);
                        }
                    }
                }

                if (!dripID.equalsIgnoreCase("")) {
                    for (int k = 0; k < dripValues.length; k++) {
                        if (dripID.equalsIgnoreCase(dripValues[k])) {
                            dripSpinner.setSelection(k);
                        }
                    }
                }

            }

            // Load the state list from the API once the stored IDs are known, so that the lists
            // select them whichever reply comes first
            try {
                getZoneRequest();
            } catch (IOException e) {
                throw new RuntimeException(e);
            }

        }
    }



}
