/*
 * Shows the gallery images of one product from a franchisee's detail record as a manually paged
 * image slider. onCreate reads the franchisee ID and a product index from the launching intent,
 * shows an animated loading image and calls getFranchiseeDetail. That method fetches the record
 * with OkHttp on a background thread, sending the session token as the Authorization header. The
 * response is parsed with Gson into franchiseeResponse. Then, back on the UI thread, setupSlider
 * turns the chosen product's gallery JSON into slides and the loader is hidden. The position field
 * is set before the fetch starts, because setupSlider reads it to pick the product.
 */
package com.dranovan.soiltest.ui.kisanapp;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.daimajia.slider.library.Animations.DescriptionAnimation;
import com.daimajia.slider.library.SliderLayout;
import com.daimajia.slider.library.SliderTypes.BaseSliderView;
import com.daimajia.slider.library.SliderTypes.TextSliderView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dranovan.R;
import com.dranovan.soiltest.ui.kisanapp.utils.Constants;
import com.dranovan.soiltest.ui.kisanapp.models.FranchiseDetailResponse;
import com.dranovan.soiltest.ui.soilapp.Utils.SessionManagement;

import java.io.IOException;
import java.lang.reflect.Type;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PhotoViewActivity extends AppCompatActivity {

    private SliderLayout sliderLayout;
    ImageView backBtn, progressImage;
     TextView closeBtn;
    /**
     * Index into the franchisee's product list whose gallery is shown. It comes from the
     * "position" extra and defaults to 0, the first product.
     */
    int position = 0;
    /**
     * Written on the OkHttp callback thread and read by setupSlider only inside the UI-thread
     * block that is posted after the assignment.
     */
    FranchiseDetailResponse franchiseeResponse;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Lets the window draw its own status bar background and tints it green; translucent
        // status is cleared so the colour takes effect.
        Window window = this.getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window. clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.setStatusBarColor(getResources().getColor(R.color.green_color));
        setContentView(com.dranovan.R.layout.activity_photo_view);

        sliderLayout = findViewById(R.id.sliderLayout);

        backBtn = findViewById(R.id.backBtn);
        closeBtn = findViewById(R.id.closeBtn);
        progressImage = findViewById(R.id.progressImage);

        backBtn.setOnClickListener(view -> finish());
        closeBtn.setOnClickListener(view -> finish());

        Intent intent = getIntent();
        String ID = intent.getStringExtra("FranchID");
        position = intent.getIntExtra("position", 0);
        // The animated drawable stays visible until one of the network callbacks hides it.
        Glide.with(PhotoViewActivity.this).load(R.drawable.dranovan_gif_02).into(progressImage);
        showProgressBar();
        getFranchiseeDetail(ID);

    }
    void showProgressBar() {
        progressImage.setVisibility(View.VISIBLE);
    }

    void hideProgressBar() {
        progressImage.setVisibility(View.GONE);
    }

    /**
     * The URL is built by appending the ID to the server base and franchisee path, so an ID of
     * "12" gives SERVER_URL + Franchisee + "12". enqueue returns at once and the callbacks run on
     * an OkHttp worker thread, so every view change is posted with runOnUiThread.
     */
    void getFranchiseeDetail(String id) {

        Log.v("-------", id);


        SessionManagement sessionManagement = new SessionManagement(PhotoViewActivity.this);

        OkHttpClient client = new OkHttpClient();
        String franchiseeURL = Constants.SERVER_URL + Constants.Franchisee + id;


        Request request = new Request.Builder()
                .url(franchiseeURL)
                .get()
                .addHeader("Authorization", sessionManagement.getToken())
                .build();

        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.d("onFailure", e.toString());
                call.cancel();
                // On a network failure only the loader is hidden, and the slider stays empty.
                runOnUiThread(() -> {

                    hideProgressBar();

                });

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // string() reads the whole body and can be called only once, so it is kept in a
                // local for both logging and parsing.
                final String jsonData = response.body().string();
                Log.d("onResponse", jsonData);

                Gson gson = new Gson();

                Type type = new TypeToken<FranchiseDetailResponse>() {
                }.getType();
                // Parsed off the UI thread and stored before the UI block is posted, so
                // setupSlider sees the new value.
                franchiseeResponse = gson.fromJson(jsonData, type);
                runOnUiThread(() -> {
                        setupSlider();
                        hideProgressBar();
                });

            }
        });

    }

    /**
     * The product's gallery is itself a JSON array string whose objects each hold a "Filename"
     * that is appended to IMAGE_URL. For example, [{"Filename":"a.jpg"}] gives one slide loading
     * IMAGE_URL + "a.jpg", and an empty array adds no slides. A JSONException is rethrown as a
     * RuntimeException on the UI thread.
     */
    private void setupSlider() {
        try {
            JSONArray jsonArray = new JSONArray(franchiseeResponse.getProducts().get(position).getGallery());
            for (int i = 0; i < jsonArray.length(); i++) {

                JSONObject jsonObject = jsonArray.getJSONObject(i);
                String FileName = jsonObject.getString("Filename");

                TextSliderView sliderView = new TextSliderView(PhotoViewActivity.this);

// if you want show image only without description text use below line

                sliderView
                        .description("")  //here change "" if you want show text on image
                        .image(Constants.IMAGE_URL + FileName)
                        .setScaleType(BaseSliderView.ScaleType.Fit);

                //add your extra information
                sliderView.bundle(new Bundle());
                sliderView.getBundle().putString("extra", "");

                sliderLayout.addSlider(sliderView);

                sliderLayout.setPresetTransformer(SliderLayout.Transformer.Accordion);
                sliderLayout.setPresetIndicator(SliderLayout.PresetIndicators.Center_Bottom);
                sliderLayout.setCustomAnimation(new DescriptionAnimation());
                sliderLayout.setDuration(4000);
                // With auto-cycling stopped, slides change only when the user pages them.
                sliderLayout.stopAutoCycle();
            }
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
    }
}
