/*
 * Shows the current user's plots: onCreate wires the header, back and add buttons, then
 * getAllPlotList fetches the list with an OkHttp GET and parses it with Gson into the plotResponse
 * field. That field is shared between the network callback, which fills it off the main thread,
 * and the item-click listener. The listener reads the tapped plot from it and stores its ID, name
 * and size in SessionManagement before opening SoilTestListingActivity.
 */
package com.dranovan.soiltest.ui.soilapp.activity;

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

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.dranovan.R;
import com.dranovan.soiltest.ui.Utils.RecyclerItemClickListener;
import com.dranovan.soiltest.ui.soilapp.Utils.ApiConstants;
import com.dranovan.soiltest.ui.soilapp.Utils.SessionManagement;
import com.dranovan.soiltest.ui.soilapp.adapters.PlotListAdapter;
import com.dranovan.soiltest.ui.soilapp.models.PlotResponse;

import java.io.IOException;
import java.lang.reflect.Type;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class PlotListingActivity extends AppCompatActivity {
    private RecyclerView recyclerView;
    FloatingActionButton addTest;
    SessionManagement sm;
    TextView noDataTxt;
    ImageView backBtn;
    PlotListAdapter plotListAdapter;
    /**
     * Last parsed reply; null until a response arrives, and set back to null when parsing fails.
     */
    PlotResponse plotResponse;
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
        setContentView(R.layout.fragment_plot_listing);
        sm = new SessionManagement(PlotListingActivity.this);
        recyclerView = findViewById(R.id.testRecyclerView);
        addTest = findViewById(R.id.add_alarm_fab);
        noDataTxt = findViewById(R.id.noDataTxt);
        TextView headerTxt = findViewById(R.id.headerTxt);
        headerTxt.setText("My Farms");
        backBtn = findViewById(R.id.backBtn);
        backBtn.setOnClickListener(v -> finish());
        addTest.setOnClickListener(v -> {
            startActivity(new Intent(PlotListingActivity.this, AddPlotActivity.class));
        });

        getAllPlotList();
        recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(PlotListingActivity.this, recyclerView, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The tapped position indexes the same plot list that was given to the adapter, so
                // position and plot match; the numeric ID is stored as text.
                sm.savePlotID(""+ plotResponse.getPlots().get(position).getId());
                sm.savePlotName(plotResponse.getPlots().get(position).getName());
                sm.saveFarmSize(plotResponse.getPlots().get(position).getPlotSize());
                startActivity(new Intent(PlotListingActivity.this,SoilTestListingActivity.class));
            }

            @Override
            public void onLongItemClick(View view, int position) {

            }
        }));
    }


    /**
     * The session's user ID goes in as a query parameter; the call is queued, so this returns at
     * once and the results arrive on an OkHttp worker thread.
     */
    void getAllPlotList() {
        String urlStr = ApiConstants.BASE_URL + ApiConstants.PLOT_DATA_LIST + "?user_id=" + sm.getUserID();
        Log.i("Plot----",urlStr);
        OkHttpClient client = new OkHttpClient();
        Request request = new Request.Builder()
                .url(urlStr)
                .get()
                .build();

        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A network failure, like an empty or unparseable reply, ends with the no-data
                // text shown and the list hidden.
                Log.d("onFailure", e.toString());
                call.cancel();
                // Views may only be touched on the main thread, so every UI change from these
                // callbacks goes through runOnUiThread.
                runOnUiThread(() -> {
                    noDataTxt.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                Gson gson = new Gson();
                Type type = new TypeToken<PlotResponse>(){}.getType();

                try {
                    // The body is read as a string once; a reply that does not parse as
                    // PlotResponse is caught and treated as no data.
                    plotResponse = gson.fromJson(response.body().string(), type);
                } catch (JsonParseException e) {
                    plotResponse = null;
                }
                // Guards against a missing reply, a missing plots array and an empty one; only a
                // list with at least one plot builds the adapter.
                if (plotResponse != null && plotResponse.getPlots() != null && plotResponse.getPlots().size() != 0){
                    runOnUiThread(() -> {
                        LinearLayoutManager mLayoutManager = new LinearLayoutManager(PlotListingActivity.this);
                        mLayoutManager.setOrientation(RecyclerView.VERTICAL);
                        plotListAdapter = new PlotListAdapter(PlotListingActivity.this, plotResponse.getPlots());
                        recyclerView.setAdapter(plotListAdapter);
                        recyclerView.setLayoutManager(mLayoutManager);
                    });
                } else {
                    runOnUiThread(() -> {
                        noDataTxt.setVisibility(View.VISIBLE);
                        recyclerView.setVisibility(View.GONE);
                    });
                }
            }
        });
    }
}
