/*
 * Builds the farmer home screen from four independent sources. The getCropData AsyncTask reads
 * crop rows from the local Room database, and three server lists come through the shared get
 * helper. Each source fills its own RecyclerView when it arrives, in any order. The tap handlers
 * set up in onCreate read cropList, homePageResponse and demoFarmList, which stay null until their
 * load finishes. The single loading image is hidden by whichever network request completes first.
 */
package com.dranovan.soiltest.ui.kisanapp;

import android.content.Intent;
import android.content.res.TypedArray;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dranovan.R;
import com.dranovan.soiltest.ui.Utils.RecyclerItemClickListener;
import com.dranovan.soiltest.ui.kisanapp.adapters.DemoFarmListAdapter;
import com.dranovan.soiltest.ui.kisanapp.adapters.FrenchiseeListAdapter;
import com.dranovan.soiltest.ui.kisanapp.adapters.HomePageCropAdapter;
import com.dranovan.soiltest.ui.kisanapp.adapters.NavigationAdapter;
import com.dranovan.soiltest.ui.kisanapp.adapters.ProductIDListAdapter;
import com.dranovan.soiltest.ui.kisanapp.db.DatabaseClient;
import com.dranovan.soiltest.ui.kisanapp.models.DemoFarm;
import com.dranovan.soiltest.ui.kisanapp.models.FranchiseeDataList;
import com.dranovan.soiltest.ui.kisanapp.models.HomePageResponse;
import com.dranovan.soiltest.ui.kisanapp.tables.Crop;
import com.dranovan.soiltest.ui.kisanapp.utils.Constants;
import com.dranovan.soiltest.ui.soilapp.Utils.SessionManagement;
import com.dranovan.soiltest.ui.soilapp.activity.LoginRequestService;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Farmer home: the drawer, the stored crops, the home page products, franchisees and demo farms.
 */
public class MainActivity extends AppCompatActivity {

    DrawerLayout drawerLayout;
    ListView navigationListView;
    ImageView menuBtn, progressImage;
    RecyclerView cropListView, productListView, franchiseeListView, demoFarmListView;

    /**
     * Set on the main thread by getCropData.onPostExecute; the crop tap handler indexes it by
     * adapter position.
     */
    List<Crop> cropList;
    /**
     * Set by getHomePage's handler; its getProductID() list both backs productListView and
     * resolves taps on it.
     */
    HomePageResponse homePageResponse;
    /**
     * Set by getDemoFarms' handler so demo-farm taps can map a row position to a DemoFarmID.
     */
    List<DemoFarm> demoFarmList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.setStatusBarColor(this.getResources().getColor(R.color.green_color));
        setContentView(R.layout.activity_main);

        drawerLayout = (DrawerLayout) findViewById(R.id.drawerLayout);
        navigationListView = (ListView) findViewById(R.id.navigationListView);
        menuBtn = (ImageView) findViewById(R.id.menuBtn);
        progressImage = (ImageView) findViewById(R.id.progressImage);
        cropListView = (RecyclerView) findViewById(R.id.cropListView);
        productListView = (RecyclerView) findViewById(R.id.productListView);
        franchiseeListView = (RecyclerView) findViewById(R.id.franchiseeListView);
        demoFarmListView = (RecyclerView) findViewById(R.id.demoFarmListView);
        Glide.with(MainActivity.this).load(R.drawable.dranovan_gif_02).into(progressImage);

        // names and icons are parallel resource arrays; the drawer positions 0 to 3 in the switch
        // below must follow their order.
        String[] names = getResources().getStringArray(R.array.navigation_names);
        TypedArray icons = getResources().obtainTypedArray(R.array.navigation_icons);
        navigationListView.setAdapter(new NavigationAdapter(MainActivity.this, names, icons));
        navigationListView.setOnItemClickListener((parent, view, position, id) -> {
            // The drawer is closed before any action, so coming back to this screen finds it shut.
            drawerLayout.closeDrawer(GravityCompat.START);
            switch (position) {
                case 0:
                    startActivity(new Intent(MainActivity.this, MyProfileActivity.class));
                    break;
                case 1:
                    // Created only for what its constructor does; the instance is not kept.
                    new LoginRequestService(MainActivity.this);
                    break;
                case 2:
                    startActivity(new Intent(MainActivity.this, SelectCropActivity.class));
                    break;
                case 3:
                    // The session is cleared first, then NEW_TASK | CLEAR_TASK empties the task so
                    // Back cannot return here; finish() also ends this activity.
                    new SessionManagement(MainActivity.this).logoutUser();
                    Intent intent = new Intent(MainActivity.this, SignupActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);
                    finish();
                    break;
            }
        });
        menuBtn.setOnClickListener(v -> drawerLayout.openDrawer(GravityCompat.START));

        cropListView.addOnItemTouchListener(
                new RecyclerItemClickListener(MainActivity.this, cropListView, new RecyclerItemClickListener.OnItemClickListener() {
                    @Override public void onItemClick(View view, int position) {
                        Intent intent = new Intent(MainActivity.this, CropDetailActivity.class);
                        // "" + makes the ID a String extra, e.g. 5 becomes "5"; the receiving
                        // screen reads it as text.
                        intent.putExtra("CropID", "" + cropList.get(position).getCropID());
                        startActivity(intent);
                    }

                    @Override public void onLongItemClick(View view, int position) {
                    }
                })
        );
        productListView.addOnItemTouchListener(
                new RecyclerItemClickListener(MainActivity.this, productListView, new RecyclerItemClickListener.OnItemClickListener() {
                    @Override public void onItemClick(View view, int position) {
                        Intent intent = new Intent(MainActivity.this, ProductDetailActivity.class);
                        intent.putExtra("ProductID", "" + homePageResponse.getProductID().get(position).getProductID());
                        startActivity(intent);
                    }

                    @Override public void onLongItemClick(View view, int position) {
                    }
                })
        );
        demoFarmListView.addOnItemTouchListener(
                new RecyclerItemClickListener(MainActivity.this, demoFarmListView, new RecyclerItemClickListener.OnItemClickListener() {
                    @Override public void onItemClick(View view, int position) {
                        Intent intent = new Intent(MainActivity.this, DemoFarmDetailActivity.class);
                        intent.putExtra("FarmID", "" + demoFarmList.get(position).getDemoFarmID());
                        startActivity(intent);
                    }

                    @Override public void onLongItemClick(View view, int position) {
                    }
                })
        );

        // The crop read runs off the main thread because Room rejects main-thread queries by
        // default. The three network calls are enqueued right after and do not wait for it.
        new getCropData().execute();
        getHomePage();
        getFranchisees();
        getDemoFarms();
    }

    /**
     * doInBackground reads every stored Crop row; onPostExecute runs on the main thread, stores
     * them and attaches a horizontal list.
     */
    class getCropData extends AsyncTask<Void, Void, List<Crop>> {
        @Override
        protected List<Crop> doInBackground(Void... voids) {
            return DatabaseClient.getInstance(MainActivity.this).getAppDatabase().cropDao().getAll();
        }

        @Override
        protected void onPostExecute(List<Crop> crops) {
            super.onPostExecute(crops);
            // Assigned before the adapter is set, so the tap handler and the adapter share one
            // list.
            cropList = crops;
            LinearLayoutManager layoutManager = new LinearLayoutManager(MainActivity.this);
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            cropListView.setAdapter(new HomePageCropAdapter(MainActivity.this, cropList, -1));
            cropListView.setLayoutManager(layoutManager);
        }
    }

    /**
     * GETs SERVER_URL + path with the session token; the body is handed to onBody on the UI thread.
     */
    void get(String path, BodyHandler onBody) {
        // The token is read each time a request is built, so every call uses the session's current
        // token.
        SessionManagement sessionManagement = new SessionManagement(this);
        Request request = new Request.Builder()
                .url(Constants.SERVER_URL + path)
                .get()
                .addHeader("Authorization", sessionManagement.getToken())
                .build();
        new OkHttpClient().newCall(request).enqueue(new Callback() {
            @Override public void onFailure(Call call, IOException e) {
                Log.d("onFailure", e.toString());
                call.cancel();
                runOnUiThread(() -> progressImage.setVisibility(View.GONE));
            }

            @Override public void onResponse(Call call, Response response) throws IOException {
                // Every HTTP response reaches onBody whatever its status code; only transport
                // errors take the onFailure path.
                String jsonData = response.body().string();
                Log.d("onResponse", jsonData);
                runOnUiThread(() -> {
                    // The loader is shared by all three requests, so the first one to complete
                    // hides it while the others may still be loading.
                    progressImage.setVisibility(View.GONE);
                    onBody.handle(jsonData);
                });
            }
        });
    }

    /**
     * Called on the main thread by get, so implementations may touch views directly.
     */
    interface BodyHandler {
        void handle(String jsonData);
    }

    void getHomePage() {
        get(Constants.GET_HOME_PAGE, jsonData -> {
            // HomePageResponse is not generic, so its class is enough for Gson; the list parses
            // below need a TypeToken.
            homePageResponse = new Gson().fromJson(jsonData, HomePageResponse.class);
            LinearLayoutManager layoutManager = new LinearLayoutManager(MainActivity.this);
            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            productListView.setAdapter(new ProductIDListAdapter(MainActivity.this, homePageResponse.getProductID()));
            productListView.setLayoutManager(layoutManager);
        });
    }

    void getFranchisees() {
        get(Constants.Franchisee, jsonData -> {
            // The TypeToken keeps the element type FranchiseeDataList; with a plain List class,
            // Gson would build maps instead of model objects.
            Type type = new TypeToken<List<FranchiseeDataList>>(){}.getType();
            // Kept local because the franchisee list has no tap handler here.
            List<FranchiseeDataList> franchisees = new Gson().fromJson(jsonData, type);
            LinearLayoutManager layoutManager = new LinearLayoutManager(MainActivity.this);
            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            franchiseeListView.setAdapter(new FrenchiseeListAdapter(MainActivity.this, franchisees));
            franchiseeListView.setLayoutManager(layoutManager);
        });
    }

    void getDemoFarms() {
        get(Constants.DemoFarm, jsonData -> {
            Type type = new TypeToken<List<DemoFarm>>(){}.getType();
            // Stored in the field rather than a local so the demo-farm tap handler can read it
            // later.
            demoFarmList = new Gson().fromJson(jsonData, type);
            LinearLayoutManager layoutManager = new LinearLayoutManager(MainActivity.this);
            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            demoFarmListView.setAdapter(new DemoFarmListAdapter(MainActivity.this, demoFarmList));
            demoFarmListView.setLayoutManager(layoutManager);
        });
    }
}
