/*
 * Shows one soil test case. The plot's four corners and a marker point come from the launching
 * Intent as "lat,lng" strings and are drawn on a satellite map once the map is ready. At the same
 * time the case's details are fetched over HTTP. When the reply holds at least one case, its first
 * entry fills the text views and the next-crop image. That entry is also kept in
 * caseDetailResponse for the report button and written to the local database by a background task.
 * The map callback and the network reply run independently of each other.
 */
package com.dranovan.soiltest.ui.kisanapp;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolygonOptions;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dranovan.R;
import com.dranovan.soiltest.ui.kisanapp.utils.Constants;
import com.dranovan.soiltest.ui.soilapp.Fragment.ViewResultActivity;
import com.dranovan.soiltest.ui.soilapp.Utils.ApiConstants;
import com.dranovan.soiltest.ui.soilapp.db.DatabaseClient;
import com.dranovan.soiltest.ui.soilapp.models.CaseData;
import com.dranovan.soiltest.ui.soilapp.models.CaseDetailResponse;
import com.dranovan.soiltest.ui.soilapp.models.RecommandationLine;
import com.dranovan.soiltest.ui.soilapp.models.TestLine;
import com.dranovan.soiltest.ui.soilapp.tables.SoilDataTable;

import java.io.IOException;
import java.lang.reflect.Type;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class TestDetailActivity extends AppCompatActivity implements OnMapReadyCallback {

    TextView caseNumberTxt, plotNoTxt, soilTypeTxt, cropNameTxt, nextCropTxt, dateTxt, plotAreaTxt, showReportTxt, downloadBtn;
    GoogleMap mMap;
    /**
     * Null until a reply with at least one case arrives. It is set on OkHttp's worker thread and
     * then read by the UI thread, the report button and saveSoilData.
     */
    CaseDetailResponse caseDetailResponse;
    String caseNO, Location, plotName;
    /**
     * Each array is one Intent extra split on commas, with latitude at index 0 and longitude at
     * index 1; for example "18.52,73.85" gives ["18.52", "73.85"].
     */
    String cornerPoint1[], cornerPoint2[], cornerPoint3[], cornerPoint4[], markerPoint[];
    ImageView backBtn,testCropImageView,nextCropImageView;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        // The bar-backgrounds flag must be set and the translucent flag cleared for
        // setStatusBarColor to take effect.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.setStatusBarColor(getResources().getColor(R.color.green_color));
        setContentView(R.layout.activity_test_detail);
        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager()
                .findFragmentById(R.id.map);
        // The map callback reads the point arrays that are filled further down in this method.
        mapFragment.getMapAsync(this);

        caseNumberTxt = findViewById(R.id.caseNumberTxt);
        showReportTxt = findViewById(R.id.showReport);
        downloadBtn = findViewById(R.id.downloadBtn);
        plotNoTxt = findViewById(R.id.plotNoTxt);
        soilTypeTxt = findViewById(R.id.soilTypeTxt);
        cropNameTxt = findViewById(R.id.cropNameTxt);
        nextCropTxt = findViewById(R.id.nextCropTxt);
        plotAreaTxt = findViewById(R.id.plotAreaTxt);
        dateTxt = findViewById(R.id.dateTxt);
        testCropImageView = findViewById(R.id.testCropImageView);
        nextCropImageView = findViewById(R.id.nextCropImageView);

        backBtn = findViewById(R.id.backBtn);

        backBtn.setOnClickListener(view -> {
            finish();
        });
        TextView headerTxt = findViewById(R.id.headerTxt);
        headerTxt.setText("Test Detail");

        Intent intent = getIntent();
        caseNO = intent.getStringExtra("CaseNo");
        Location = intent.getStringExtra("location");
        plotName = intent.getStringExtra("plotName");
        // Extras p1 to p5 must all be present; p1 to p4 are the plot corners in drawing order, and
        // p5 is the marker.
        cornerPoint1 = intent.getStringExtra("p1").split(",");
        cornerPoint2 = intent.getStringExtra("p2").split(",");
        cornerPoint3 = intent.getStringExtra("p3").split(",");
        cornerPoint4 = intent.getStringExtra("p4").split(",");
        markerPoint = intent.getStringExtra("p5").split(",");

        showReportTxt.setOnClickListener(view -> {
            // Without the case's details (the load failed) there is no report to show.
            if (caseDetailResponse == null) {
                Toast.makeText(this, "No data found", Toast.LENGTH_SHORT).show();
                return;
            }
            // The whole response is passed to the report screen as a JSON string under the key
            // "caseDetailResponse".
            Gson gson = new Gson();
            String json = gson.toJson(caseDetailResponse);
            Intent i = new Intent(TestDetailActivity.this, ViewResultActivity.class);
            i.putExtra("caseDetailResponse", json);
            startActivity(i);
        });

        downloadBtn.setOnClickListener(view -> {
            try {
                // The report link is the base URL, the report path and the case number joined
                // directly. If no app can open the link, startActivity throws, and the network
                // toast is shown instead.
                Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(ApiConstants.BASE_URL + ApiConstants.REPORT_Detail + caseNO));
                startActivity(i);
            }catch (Exception e){
                Toast.makeText(this, R.string.NETWORK_GONE, Toast.LENGTH_SHORT).show();
            }

        });


        getCaseDetail(caseNO);
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        mMap = googleMap;
        mMap.setMapType(GoogleMap.MAP_TYPE_SATELLITE);

        // The corners are joined in the order p1, p2, p3, p4, and the map closes the outline back
        // to p1.
        mMap.addPolygon(new PolygonOptions()
                .add(new LatLng(Double.parseDouble(cornerPoint1[0]), Double.parseDouble(cornerPoint1[1])),
                        new LatLng(Double.parseDouble(cornerPoint2[0]), Double.parseDouble(cornerPoint2[1])),
                        new LatLng(Double.parseDouble(cornerPoint3[0]), Double.parseDouble(cornerPoint3[1])),
                        new LatLng(Double.parseDouble(cornerPoint4[0]), Double.parseDouble(cornerPoint4[1])))
                .strokeColor(Color.RED)
                .fillColor(Color.CYAN));


        // Add a marker on the plot and move the camera
        LatLng markerLatLng = new LatLng(Double.parseDouble(markerPoint[0]), Double.parseDouble(markerPoint[1]));
        googleMap.addMarker(new MarkerOptions().position(markerLatLng).title("Plot Name: " + plotName).
                draggable(true).icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_RED)));
        // The camera centres on the same point as the marker.
        googleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(
                new LatLng(Double.parseDouble(markerPoint[0]), Double.parseDouble(markerPoint[1])), 21));

        mMap.setMaxZoomPreference(18.0f);
    }

    /**
     * Builds a GET URL ending in the case number. OkHttp runs both callbacks on its own worker
     * thread, so every view change is posted through runOnUiThread.
     */
    void getCaseDetail(String caseNo) {

        String url = ApiConstants.BASE_URL + ApiConstants.Case_Detail + caseNo;
        OkHttpClient client = new OkHttpClient();
        Request request = new Request.Builder().url(url).get().build();

        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                Log.d("onFailure", e.toString());
                // Cancel the Call if it's still running
                call.cancel();
                runOnUiThread(() -> {
                    Toast.makeText(TestDetailActivity.this, R.string.NETWORK_GONE, Toast.LENGTH_SHORT).show();
                });
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                final Gson gson = new Gson();
                final Type resType = new TypeToken<CaseDetailResponse>(){}.getType();
                // A non-2xx status yields null without reading the body. Otherwise the body is
                // read once and mapped to CaseDetailResponse by Gson.
                CaseDetailResponse reply = response.isSuccessful() ? gson.fromJson(response.body().string(), resType) : null;
                // An error status, an empty body or a reply without the case has nothing to show or store.
                if (reply == null || reply.getData() == null || reply.getData().isEmpty()) {
                    runOnUiThread(() -> Toast.makeText(TestDetailActivity.this, "No data found", Toast.LENGTH_SHORT).show());
                    return;
                }
                // The field is set before the task starts and before the UI update is posted,
                // because both of them read it.
                caseDetailResponse = reply;

                new saveSoilData().execute();


                // Runs in original (main) thread
                runOnUiThread(() -> {
                    // Only the first case in the reply is shown, even if the server sends several.
                    caseNumberTxt.setText("Test No- " + caseDetailResponse.getData().get(0).getCaseNo());
                    plotNoTxt.setText(caseDetailResponse.getData().get(0).getPlotName());
                    cropNameTxt.setText(caseDetailResponse.getData().get(0).getTestCrop());
                    nextCropTxt.setText(caseDetailResponse.getData().get(0).getNextCrop());
                    plotAreaTxt.setText(caseDetailResponse.getData().get(0).getFarmSize());
                    soilTypeTxt.setText(caseDetailResponse.getData().get(0).getSoil_type());
                    String inputDate = caseDetailResponse.getData().get(0).getDate();
                    SimpleDateFormat shownFormat = new SimpleDateFormat("dd MMM yyyy", Locale.ENGLISH);
                    // The server's "yyyy-MM-dd" date is shown as day, short English month name and
                    // year. A value that does not parse throws a RuntimeException on the UI
                    // thread.
                    SimpleDateFormat serverFormat = new SimpleDateFormat("yyyy-MM-dd");

                    Date date;
                    try {
                        date = serverFormat.parse(inputDate);
                    } catch (ParseException e) {
                        throw new RuntimeException(e);
                    }

                    String tesedDate = shownFormat.format(date);
                    dateTxt.setText("Tested in : "+tesedDate);
                    // The image URL is the image base joined with the case's next-crop path; only
                    // the next-crop image is loaded here.
                    Glide.with(TestDetailActivity.this)
                            .load(Constants.IMAGE_URL + caseDetailResponse.getData().get(0).getNextCropUrl())
                            .into(nextCropImageView);

                });
            }
        });
    }

    /**
     * Stores the first case in the database as rows. Each test line becomes one row with ids
     * starting at 1, and all recommendations are folded into one extra row with id 7.
     */
    class saveSoilData extends AsyncTask<Void, Void, Void> {


        @Override
        protected Void doInBackground(Void... voids) {

            int size = caseDetailResponse.getData().get(0).getTestLines().size();
            String nextCrop = caseDetailResponse.getData().get(0).getNextCrop();
            String location = caseDetailResponse.getData().get(0).getLocation();
            for (int i=0; i<size; i++){
                TestLine  line = caseDetailResponse.getData().get(0).getTestLines().get(i);
                // Each test line is stored as its own Gson JSON text, tagged with the case's
                // location and next crop.
                String jsonData = new Gson().toJson(line);

                Log.v("-------jsonData", jsonData);

                SoilDataTable soilDataTable = new SoilDataTable();
                soilDataTable.setData(jsonData);
                // Ids follow list order, so three test lines get ids 1, 2 and 3.
                soilDataTable.set_id(i+1);
                soilDataTable.setLocation(location);
                soilDataTable.setNextCrop(nextCrop);

                //adding to database
                DatabaseClient.getInstance(TestDetailActivity.this).getAppDatabase()
                        .soilDao()
                        .insertSoilJson(soilDataTable);

            }
            int recSize = caseDetailResponse.getData().get(0).getRecommandationLines().size();
            // Recommendation names become keys and their values become values. A name that appears
            // twice keeps the later value, because put replaces an existing key.
            JSONObject jsonObject = new JSONObject();

            for (int j=0; j<recSize; j++){
                try {
                    jsonObject.put(caseDetailResponse.getData().get(0)
                            .getRecommandationLines().get(j).getRecommandation(), caseDetailResponse.getData().get(0)
                            .getRecommandationLines().get(j).getRecommandationValue());
                } catch (JSONException e) {
                    throw new RuntimeException(e);
                }
            }

            SoilDataTable soilDataTable = new SoilDataTable();
            soilDataTable.setData(jsonObject.toString());
            // This row always takes id 7 and leaves location and next crop empty, which sets it
            // apart from the per-line rows.
            soilDataTable.set_id(7);
            soilDataTable.setLocation("");
            soilDataTable.setNextCrop("");

            //adding to database
            DatabaseClient.getInstance(TestDetailActivity.this).getAppDatabase()
                    .soilDao()
                    .insertSoilJson(soilDataTable);
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);


        }
    }
}
