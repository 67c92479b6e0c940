/*
 * Shows the current plot's soil tests in a list that can be filtered by a start and end date, and
 * opens a detail screen for a tapped test. getAllTestList builds a GET URL from the session's plot
 * id and the two date strings, and fetches it with OkHttp off the main thread. It then parses the
 * JSON with Gson and switches between the list and the no-data text on the UI thread. The list is
 * loaded in onResume, which also runs after onCreate, and again whenever an end date is picked.
 * The two date pickers share one Calendar, the last-tapped label and the start/end strings.
 */
package com.dranovan.soiltest.ui.soilapp.activity;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.dranovan.R;
import com.dranovan.soiltest.ui.Utils.RecyclerItemClickListener;
import com.dranovan.soiltest.ui.kisanapp.TestDetailActivity;
import com.dranovan.soiltest.ui.soilapp.Utils.ApiConstants;
import com.dranovan.soiltest.ui.soilapp.Utils.SessionManagement;
import com.dranovan.soiltest.ui.soilapp.adapters.TestListAdapter;
import com.dranovan.soiltest.ui.soilapp.models.SoilTest;
import com.dranovan.soiltest.ui.soilapp.models.TestData;

import java.io.IOException;
import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class SoilTestListingActivity extends AppCompatActivity {
    private RecyclerView recyclerView;
    TestListAdapter testListAdapter;
    FloatingActionButton addTest;
    TestData testDataResponse;
    ImageView progressImage,backBtn;
    TextView startDateTxt,endDateTxt,noDataTxt;
    /**
     * One Calendar backs both pickers, so each dialog opens on whatever date was last picked in
     * either one, and each pick overwrites it.
     */
    final Calendar dobCalendar = Calendar.getInstance();
    SessionManagement sm;
    /**
     * Both stay empty until a date is picked, and they go into the query string as they are, so
     * the first load sends empty start_date and end_date values.
     */
    String startDate="",endDate="";
    /**
     * Set by each label's click handler before its dialog is shown, so the date listener writes
     * into the label that was tapped.
     */
    View dateTxt;
     String p1,p2,p3,p4,p5;
    /**
     * Picking a start date only stores it and updates the label; the list is not reloaded until an
     * end date is picked.
     */
    DatePickerDialog.OnDateSetListener fromDate = (view, year, monthOfYear, dayOfMonth) -> {
        dobCalendar.set(Calendar.YEAR, year);
        dobCalendar.set(Calendar.MONTH, monthOfYear);
        dobCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
        String myFormat = "MM/dd/yyyy";
        SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.getDefault());
        String s=sdf.format(dobCalendar.getTime());
        startDate=s;
        updateDateLabel((TextView) dateTxt, startDate);
    };
    /**
     * Picking an end date reloads the list with the current start and end strings; if no start
     * date was picked, start_date is still sent empty.
     */
    DatePickerDialog.OnDateSetListener toDate = (view, year, monthOfYear, dayOfMonth) -> {
        dobCalendar.set(Calendar.YEAR, year);
        dobCalendar.set(Calendar.MONTH, monthOfYear);
        dobCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
        String myFormat = "MM/dd/yyyy";
        SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.getDefault());
        String s=sdf.format(dobCalendar.getTime());
        endDate=s;
        updateDateLabel((TextView) dateTxt, endDate);
        getAllTestList();
    };
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Window window = this.getWindow();

// clear FLAG_TRANSLUCENT_STATUS flag:
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

// finally change the color
        window.setStatusBarColor(getResources().getColor(R.color.green_color));
        setContentView(R.layout.activity_soil_test_listing);
        TextView headerTxt=findViewById(R.id.headerTxt);
        progressImage=findViewById(R.id.progressImage);
        startDateTxt=findViewById(R.id.startDateTxt);
        endDateTxt=findViewById(R.id.endDateTxt);
        noDataTxt=findViewById(R.id.noDataTxt);
        sm=new SessionManagement(this);
        addTest=findViewById(R.id.add_alarm_fab);
        // Glide plays the animated drawable as the loading indicator; hideProgressBar hides it
        // once a request succeeds or fails.
        Glide.with(this).load(R.drawable.dranovan_gif_02).into(progressImage);
        backBtn=findViewById(R.id.backBtn);
        backBtn.setOnClickListener(v -> finish());
        headerTxt.setText("My Test");
        recyclerView=findViewById(R.id.testRecyclerView);
        // Adding a test leaves this screen; on return, onResume fetches the list again so a new
        // test can appear.
        addTest.setOnClickListener(v -> startActivity(new Intent(SoilTestListingActivity.this, LocationActivity.class)));

        startDateTxt.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                dateTxt = v;
                                                new DatePickerDialog(SoilTestListingActivity.this, fromDate,
                                                        dobCalendar.get(Calendar.YEAR),
                                                        dobCalendar.get(Calendar.MONTH),
                                                        dobCalendar.get(Calendar.DAY_OF_MONTH)).show();
                                            }
                                        });

        endDateTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dateTxt = v;
                new DatePickerDialog(SoilTestListingActivity.this, toDate,
                        dobCalendar.get(Calendar.YEAR),
                        dobCalendar.get(Calendar.MONTH),
                        dobCalendar.get(Calendar.DAY_OF_MONTH)).show();
            }
        });
        // The tapped position indexes the same list that was handed to TestListAdapter, so the row
        // and the SoilTest read here match. The test's id, plot name, location and five p values
        // are then sent to TestDetailActivity as string extras.
        recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(this, recyclerView, new RecyclerItemClickListener.OnItemClickListener() {
            public void onItemClick(View view, int position) {
                String caseNo=testDataResponse.getSoilTests().get(position).getSoilTestId().toString();
                String location=testDataResponse.getSoilTests().get(position).getLocation();
                String plot_name=testDataResponse.getSoilTests().get(position).getPlot_name();
                p1=testDataResponse.getSoilTests().get(position).getP_one();
                p2=testDataResponse.getSoilTests().get(position).getP_two();
                p3=testDataResponse.getSoilTests().get(position).getP_three();
                p4=testDataResponse.getSoilTests().get(position).getP_four();
                p5=testDataResponse.getSoilTests().get(position).getP_five();
                Intent i = new Intent(SoilTestListingActivity.this, TestDetailActivity.class);
                i.putExtra("CaseNo",caseNo);
                i.putExtra("plotName",plot_name);
                i.putExtra("location",location);
                i.putExtra("p1",p1);
                i.putExtra("p2",p2);
                i.putExtra("p3",p3);
                i.putExtra("p4",p4);
                i.putExtra("p5",p5);
                startActivity(i);
            }
            public void onLongItemClick(View view, int position) {
            }
        }));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on first display as well as on every return from another screen, so the list is
        // refreshed each time the activity comes back to the foreground.
        getAllTestList();
    }

    void hideProgressBar(){
        progressImage.setVisibility(View.GONE);
    }

    void getAllTestList() {
        // The pieces are joined without URL encoding, so the slashes in the MM/dd/yyyy dates go
        // into the query as they are. Before any date is picked, the query reads
        // start_date=&end_date=&plot_id= followed by the session's plot id.
        String url=ApiConstants.BASE_URL + ApiConstants.TEST_DATA_LIST + "start_date="+startDate+"&end_date="+endDate+"&plot_id="+sm.getPlotID();
        Log.i("Data---",url);
        OkHttpClient client = new OkHttpClient();
        Request request = new Request.Builder()
                .url(url)
                .get()
                .build();
        // enqueue returns at once and OkHttp calls back on a background thread, which is why every
        // view change below goes through runOnUiThread.
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // On a network failure only the loading image is hidden; the list and the no-data
                // text keep whatever visibility they had.
                Log.d("onFailure", e.toString());
                call.cancel();
                runOnUiThread(()->{
                    hideProgressBar();
                });

            }
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                Gson gson = new Gson();
                Type type = new TypeToken<TestData>() {
                }.getType();
                TestData data;
                try {
                    // Malformed JSON is caught and treated like an empty result, so it shows the
                    // no-data text instead of crashing.
                    data = gson.fromJson(response.body().string(), type);
                } catch (JsonParseException e) {
                    data = null;
                }
                final TestData testData = data;
               // A null result, a missing soilTests list and an empty list all take the same
               // no-data branch.
               if(testData == null || testData.getSoilTests()==null || testData.getSoilTests().size()==0){
                   runOnUiThread(()->{
                       noDataTxt.setVisibility(View.VISIBLE);
                       recyclerView.setVisibility(View.GONE);
                       hideProgressBar();
                   });
               }else{
                   runOnUiThread(()->{
                       // The response is stored on the UI thread, the same thread the item-click
                       // handler reads it on.
                       testDataResponse = testData;
                       recyclerView.setVisibility(View.VISIBLE);
                       noDataTxt.setVisibility(View.GONE);
                       hideProgressBar();
                       // A new layout manager and adapter are built on every successful load,
                       // replacing the previous rows in full.
                       LinearLayoutManager layoutManager
                               = new LinearLayoutManager(SoilTestListingActivity.this);
                       layoutManager.setOrientation(RecyclerView.VERTICAL);
                       testListAdapter = new TestListAdapter(SoilTestListingActivity.this,testDataResponse.getSoilTests());
                       recyclerView.setAdapter(testListAdapter);
                       recyclerView.setLayoutManager(layoutManager);
                   });
               }
            }
        });
    }
    private void updateDateLabel(TextView dateTxt, String date) {
        dateTxt.setText(date);
    }
}
