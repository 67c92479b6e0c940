/*
 * Lets the user pick crops from three category tabs and store the picks locally before moving on
 * to the main screen. On creation it fetches the crop catalogue over HTTP with the session token,
 * then shows the first category in a three-row horizontal grid. Taps on grid items toggle a crop's
 * selected flag in the downloaded catalogue and add or remove a matching Crop row in a pending
 * list that spans all categories. The save button writes that list to the local database on a
 * background thread once it holds at least five crops, then opens MainActivity and closes this
 * screen.
 */
package com.dranovan.soiltest.ui.kisanapp;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.dranovan.R;
import com.dranovan.soiltest.ui.Utils.RecyclerItemClickListener;
import com.dranovan.soiltest.ui.kisanapp.adapters.SelectedCropAdapter;
import com.dranovan.soiltest.ui.kisanapp.db.DatabaseClient;
import com.dranovan.soiltest.ui.kisanapp.models.CropCategory;
import com.dranovan.soiltest.ui.kisanapp.models.CropResponse;
import com.dranovan.soiltest.ui.kisanapp.tables.Crop;
import com.dranovan.soiltest.ui.kisanapp.utils.Constants;
import com.dranovan.soiltest.ui.kisanapp.utils.GridSpacingItemDecoration;
import com.dranovan.soiltest.ui.soilapp.Utils.SessionManagement;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class SelectCropActivity extends AppCompatActivity {

    RecyclerView croplist_view;
    ImageView backBtn, progressImage;
    TextView headerTxt, VegitablesTxt, FruitsTxt, OtherTxt;
    Button saveBtn;

    SelectedCropAdapter cropAdapter;
    /**
     * Catalogue parsed from the server reply. It is set on the OkHttp worker thread and then read
     * by the UI, and it stays null until a reply parses; the tab listeners rely on cropAdapter
     * being non-null to know it is there.
     */
    CropResponse cropResponse;

    /**
     * Index into the catalogue's category list for the tab on screen: 0 for Vegetables, 1 for
     * Fruits and 2 for Other, as the tab listeners set it. Tap handling uses it to find the tapped
     * crop, so it must match the list the adapter shows.
     */
    int cropCatPosition = 0;
    /**
     * One flag per crop in the category now on screen, indexed by adapter position. It is rebuilt
     * from the crops' selected flags on every category switch, so a crop picked earlier is deselected
     * by its next tap.
     */
    Boolean[] array;
    /**
     * Rows to insert on save, one per selected crop across all categories. It outlives tab
     * switches, so picks from several tabs add up toward the minimum of five.
     */
    List<Crop> insertCrops = new ArrayList<Crop>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
// clear FLAG_TRANSLUCENT_STATUS flag:
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // Drawing the system bar backgrounds, with translucency cleared, is what lets
        // setStatusBarColor below take effect.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

        window.setStatusBarColor(getResources().getColor(R.color.green_color));
        setContentView(R.layout.activity_select_crop);

        progressImage = findViewById(R.id.progressImage);
        croplist_view = (RecyclerView) findViewById(R.id.croplist_view);
        saveBtn = (Button) findViewById(R.id.saveBtn);
        backBtn = (ImageView) findViewById(R.id.backBtn);
        headerTxt = (TextView) findViewById(R.id.headerTxt);
        VegitablesTxt = (TextView) findViewById(R.id.VegitablesTxt);
        FruitsTxt = (TextView) findViewById(R.id.FruitsTxt);
        OtherTxt = (TextView) findViewById(R.id.OtherTxt);

        headerTxt.setText("Select Your Crop");
        // The animated drawable in progressImage stays visible until the crop request either fails
        // or fills the grid.
        Glide.with(this).load(R.drawable.dranovan_gif_02).into(progressImage);
        showProgressBar();
        getCropRequest();

        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        saveBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The count covers every tab. For example, 3 vegetables and 2 fruits give 5 and
                // start the save, while 4 in total only shows the toast.
                if (insertCrops.size() >= 5) {
                    saveBtn.setEnabled(false); // one save: the screen closes when it is done
                    new saveCropData().execute();
                } else {
                    Toast.makeText(getApplicationContext(), "Please select minimum 5 crops", Toast.LENGTH_SHORT).show();
                }
            }
        });

        VegitablesTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cropAdapter == null) return; // no crops shown yet (still loading, or the request failed)
                cropCatPosition = 0;

                // Rebuilt before the new adapter so that taps read this tab's flags. A vegetable
                // picked earlier has selected true, maps to true here, and its next tap removes
                // its row rather than adding a duplicate.
                array = new Boolean[cropResponse.getCropCategorys().get(cropCatPosition).getCrops().size()];
                for (int i = 0; i < array.length; i++) array[i] = Boolean.TRUE.equals(cropResponse.getCropCategorys().get(cropCatPosition).getCrops().get(i).getSelected());


                VegitablesTxt.setBackground(getResources().getDrawable(R.drawable.button));
                FruitsTxt.setBackground(getResources().getDrawable(R.drawable.edittxt_bg_blue));
                OtherTxt.setBackground(getResources().getDrawable(R.drawable.edittxt_bg_blue));

                VegitablesTxt.setTextColor(getResources().getColor(R.color.white));
                FruitsTxt.setTextColor(getResources().getColor(R.color.green));
                OtherTxt.setTextColor(getResources().getColor(R.color.green));

                GridLayoutManager gridLayoutManager = new GridLayoutManager(SelectCropActivity.this, 3);
                gridLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
                // A fresh adapter over the catalogue's own crop list, so the selected flags set by
                // taps are what it draws.
                cropAdapter = new SelectedCropAdapter(SelectCropActivity.this, cropResponse.getCropCategorys().get(cropCatPosition).getCrops());
                croplist_view.setAdapter(cropAdapter);
                croplist_view.setLayoutManager(gridLayoutManager);
            }
        });

        FruitsTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cropAdapter == null) return; // no crops shown yet (still loading, or the request failed)
                cropCatPosition = 1;

                array = new Boolean[cropResponse.getCropCategorys().get(cropCatPosition).getCrops().size()];
                for (int i = 0; i < array.length; i++) array[i] = Boolean.TRUE.equals(cropResponse.getCropCategorys().get(cropCatPosition).getCrops().get(i).getSelected());

                VegitablesTxt.setBackground(getResources().getDrawable(R.drawable.edittxt_bg_blue));
                FruitsTxt.setBackground(getResources().getDrawable(R.drawable.button));
                OtherTxt.setBackground(getResources().getDrawable(R.drawable.edittxt_bg_blue));

                VegitablesTxt.setTextColor(getResources().getColor(R.color.green));
                FruitsTxt.setTextColor(getResources().getColor(R.color.white));
                OtherTxt.setTextColor(getResources().getColor(R.color.green));

                GridLayoutManager gridLayoutManager = new GridLayoutManager(SelectCropActivity.this, 3);
                gridLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
                cropAdapter = new SelectedCropAdapter(SelectCropActivity.this, cropResponse.getCropCategorys().get(cropCatPosition).getCrops());
                croplist_view.setAdapter(cropAdapter);
                croplist_view.setLayoutManager(gridLayoutManager);
            }
        });

        OtherTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cropAdapter == null) return; // no crops shown yet (still loading, or the request failed)
                cropCatPosition = 2;

                VegitablesTxt.setBackground(getResources().getDrawable(R.drawable.edittxt_bg_blue));
                FruitsTxt.setBackground(getResources().getDrawable(R.drawable.edittxt_bg_blue));
                OtherTxt.setBackground(getResources().getDrawable(R.drawable.button));

                VegitablesTxt.setTextColor(getResources().getColor(R.color.green));
                FruitsTxt.setTextColor(getResources().getColor(R.color.green));
                OtherTxt.setTextColor(getResources().getColor(R.color.white));

                // Same rebuild as in the other tabs; it runs after the colour changes, and nothing
                // between them reads the array.
                array = new Boolean[cropResponse.getCropCategorys().get(cropCatPosition).getCrops().size()];
                for (int i = 0; i < array.length; i++) array[i] = Boolean.TRUE.equals(cropResponse.getCropCategorys().get(cropCatPosition).getCrops().get(i).getSelected());

                GridLayoutManager gridLayoutManager = new GridLayoutManager(SelectCropActivity.this, 3);
                gridLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
                cropAdapter = new SelectedCropAdapter(SelectCropActivity.this, cropResponse.getCropCategorys().get(cropCatPosition).getCrops());
                croplist_view.setAdapter(cropAdapter);
                croplist_view.setLayoutManager(gridLayoutManager);
            }
        });

        croplist_view.addOnItemTouchListener(
                new RecyclerItemClickListener(this, croplist_view, new RecyclerItemClickListener.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        // An unset flag selects the crop: it marks the catalogue entry, redraws,
                        // and appends a new Crop row that copies the entry's ID, title and
                        // thumbnail and is marked selected. A set flag takes the deselect branch
                        // below.
                        if (!array[position]) {
                            array[position] = true;

                            cropResponse.getCropCategorys().get(cropCatPosition).getCrops().get(position).setSelected(true);
                            cropAdapter.notifyDataSetChanged();

                            Crop crop = new Crop();
                            crop.setCropID(cropResponse.getCropCategorys().get(cropCatPosition).getCrops().get(position).getCropID());
                            crop.setTitle(cropResponse.getCropCategorys().get(cropCatPosition).getCrops().get(position).getTitle());
                            crop.setThumbnail(cropResponse.getCropCategorys().get(cropCatPosition).getCrops().get(position).getThumbnail());
                            crop.setSelected(true);
                            insertCrops.add(crop);
                        } else {
                            array[position] = false;
                            // Removes only the first pending row whose crop ID matches the tapped
                            // crop, then clears that crop's catalogue flag and redraws; the break
                            // stops the search there.
                            for (int i = 0; i < insertCrops.size(); i++) {
                                if (insertCrops.get(i).getCropID() == cropResponse.getCropCategorys().get(cropCatPosition).getCrops().get(position).getCropID().intValue()) {
                                    insertCrops.remove(i);

                                    cropResponse.getCropCategorys().get(cropCatPosition).getCrops().get(position).setSelected(false);
                                    cropAdapter.notifyDataSetChanged();
                                    break;
                                }
                            }
                        }
                    }

                    @Override
                    public void onLongItemClick(View view, int position) {

                    }
                })
        );


    }

    void showProgressBar() {
        progressImage.setVisibility(View.VISIBLE);
    }

    void hideProgressBar() {
        progressImage.setVisibility(View.GONE);
    }

    /**
     * Runs the database insert off the main thread; onPostExecute then runs back on the main
     * thread, where starting an activity and finishing this one are done.
     */
    class saveCropData extends AsyncTask<Void, Void, Void> {
        @Override
        protected Void doInBackground(Void... voids) {
            // Inserts the whole pending list, from all tabs, in one DAO call.
            DatabaseClient
                    .getInstance(SelectCropActivity.this)
                    .getAppDatabase()
                    .cropDao()
                    .insert(insertCrops);
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // Opens the main screen, and finish removes this one so that back does not return to
            // crop selection.
            startActivity(new Intent(SelectCropActivity.this, MainActivity.class));
            finish();
        }
    }

    void getCropRequest() {
        SessionManagement sessionManagement = new SessionManagement(SelectCropActivity.this);
        OkHttpClient client = new OkHttpClient();
        // A GET to the crops endpoint with the stored session token as the authorization header; a
        // new client and request are built each time this runs.
        Request request = new Request.Builder()
                .url(Constants.SERVER_URL + Constants.GET_CROPS)
                .get()
                .addHeader("authorization", sessionManagement.getToken())
                .addHeader("Content-Type", "application/json")
                .build();

        // enqueue returns at once and OkHttp calls back on its own worker thread, so every view
        // change below is posted with runOnUiThread.
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.d("onFailure", e.toString());
                call.cancel();
                // Only the loading image is hidden; the grid stays empty and the tabs stay inert
                // because cropAdapter is still null.
                SelectCropActivity.this.runOnUiThread(() -> {
                    hideProgressBar();
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                Gson gson = new Gson();
                Type type = new TypeToken<CropResponse>() {
                }.getType();
                try {
                    // string() reads the whole body into memory, and the TypeToken gives Gson
                    // CropResponse as the target type.
                    cropResponse = gson.fromJson(response.body().string(), type);
                } catch (JsonSyntaxException e) {
                    // A reply that is not JSON (an error page) leaves cropResponse null
                }
                if (cropResponse == null || cropResponse.getCropCategorys() == null) {
                    // An error reply (for example an expired token) has no categories: handled as a failure
                    onFailure(call, new IOException("HTTP " + response.code()));
                    // Stops here so that nothing below reads the missing categories.
                    return;
                }

                // Sized for category 0, which cropCatPosition still holds on first load, and
                // filled with false so the first tap on any item selects it.
                array = new Boolean[cropResponse.getCropCategorys().get(cropCatPosition).getCrops().size()];
                Arrays.fill(array, Boolean.FALSE);

                SelectCropActivity.this.runOnUiThread(() -> {
                    hideProgressBar();
                    GridLayoutManager gridLayoutManager = new GridLayoutManager(SelectCropActivity.this, 3);
                    gridLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
                    // Always category 0 on first load, which matches the array built above.
                    cropAdapter = new SelectedCropAdapter(SelectCropActivity.this, cropResponse.getCropCategorys().get(0).getCrops());
                    croplist_view.setAdapter(cropAdapter);
                    croplist_view.setLayoutManager(gridLayoutManager);
                    // Added only on this first load. The tab listeners swap adapters but keep the
                    // same view, so the spacing is applied once and not stacked.
                    croplist_view.addItemDecoration(new GridSpacingItemDecoration(3, 25, true));
                });
            }
        });

    }
}
