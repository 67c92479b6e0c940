/*
 * Shows one product's details: name, description, an image slider, and lists of advantages, other
 * products, applicable crops and practices. onCreate reads the product ID from the intent and
 * calls getProductDetail. That method fetches the record on an OkHttp worker thread using the
 * session token, parses it with Gson, and then on the UI thread stores it in productDetailResponse
 * and rebuilds every view from it. Tapping another product reruns the same fetch in place, so the
 * views, slider and list decorations are reused across products. Tapping a crop opens that crop's
 * detail screen and closes this one.
 */
package com.dranovan.soiltest.ui.kisanapp;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.bumptech.glide.Glide;
import com.daimajia.slider.library.Animations.DescriptionAnimation;
import com.daimajia.slider.library.SliderLayout;
import com.daimajia.slider.library.SliderTypes.BaseSliderView;
import com.daimajia.slider.library.SliderTypes.TextSliderView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dranovan.R;
import com.dranovan.soiltest.ui.kisanapp.utils.Constants;
import com.dranovan.soiltest.ui.Utils.RecyclerItemClickListener;
import com.dranovan.soiltest.ui.Utils.Utility;
import com.dranovan.soiltest.ui.kisanapp.adapters.AdvantageAdapter;
import com.dranovan.soiltest.ui.kisanapp.adapters.ApplicableCropAdapter;
import com.dranovan.soiltest.ui.kisanapp.adapters.ProductIDListAdapter;
import com.dranovan.soiltest.ui.kisanapp.adapters.USPAdapter;
import com.dranovan.soiltest.ui.kisanapp.models.ProductDetailResponse;
import com.dranovan.soiltest.ui.kisanapp.utils.GridSpacingItemDecoration;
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

public class ProductDetailActivity extends AppCompatActivity {
    private SliderLayout sliderLayout;
    TextView headerTitle, descriptionTxt, buyBtn, nameTxt;
    RecyclerView advantageListView, productListView, uspListView, cropListView;
    ImageView progressImage, backBtn;
    /**
     * Replaced on the UI thread by every loaded response, as the lists are rebuilt from it. The
     * click handlers index into its lists, so positions always refer to the lists shown.
     */
    ProductDetailResponse productDetailResponse;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = this.getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window. clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.setStatusBarColor(getResources().getColor(R.color.green_color));
        setContentView(R.layout.activity_product_detail);

        progressImage = findViewById(R.id.progressImage);
        headerTitle = findViewById(R.id.headerTitle);
        descriptionTxt = findViewById(R.id.descriptionTxt);
        advantageListView = findViewById(R.id.advantageListView);
        productListView = findViewById(R.id.productListView);
        cropListView = findViewById(R.id.cropListView);
        uspListView = findViewById(R.id.uspListView);
        nameTxt = findViewById(R.id.nameTxt);
        backBtn = findViewById(R.id.backBtn);
        buyBtn = findViewById(R.id.buyBtn);
        sliderLayout = findViewById(R.id.sliderLayout);

        Glide.with(ProductDetailActivity.this).load(R.drawable.dranovan_gif_02).into(progressImage);
        Intent intent = getIntent();
        String productID = intent.getStringExtra("ProductID");
        // The lists have no items until the first response sets their adapters, so the item
        // handlers attached below fire only after productDetailResponse has been set.
        showProgressBar();
        getProductDetail(productID);

        backBtn.setOnClickListener(view -> finish());
        buyBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // ACTION_VIEW with a web URI lets the system choose an app that can open the page.
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setData(Uri.parse("https://farmapp.example"));
                startActivity(i);
            }
        });

        // The listener reports the adapter position of the tapped row, and that position indexes
        // getOtherProducts.
        productListView.addOnItemTouchListener(new RecyclerItemClickListener(ProductDetailActivity.this, productListView, new RecyclerItemClickListener.OnItemClickListener() {

            @Override
            public void onItemClick(View view, int position) {
                showProgressBar();
                // Reloads this same screen for the tapped product instead of starting a new
                // activity, so Back leaves the screen rather than returning to the previous
                // product.
                String productID = productDetailResponse.getOtherProducts().get(position).getProductID().toString();
                getProductDetail(productID);
            }

            @Override
            public void onLongItemClick(View view, int position) {

            }
        }));

        cropListView.addOnItemTouchListener(new RecyclerItemClickListener(ProductDetailActivity.this, cropListView, new RecyclerItemClickListener.OnItemClickListener() {

            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent(ProductDetailActivity.this, CropDetailActivity.class);
                // Concatenating with an empty string turns the crop ID into a String extra, so 7
                // becomes "7".
                intent.putExtra("CropID", "" + productDetailResponse.getCrops().get(position).getCropID());
                startActivity(intent);
                // Closing this screen means Back from the crop detail does not return to this
                // product.
                finish();
            }

            @Override
            public void onLongItemClick(View view, int position) {

            }
        }));

    }

    void showProgressBar() {
        progressImage.setVisibility(View.VISIBLE);
    }

    void hideProgressBar() {
        progressImage.setVisibility(View.GONE);
    }

    /**
     * The request is built the same way as the franchisee fetch: SERVER_URL + Product_Detail + id,
     * with the token in the Authorization header. The callbacks run off the UI thread.
     */
    void getProductDetail(String id) {
        SessionManagement sessionManagement = new SessionManagement(ProductDetailActivity.this);

        OkHttpClient client = new OkHttpClient();
        String productDetailURL = Constants.SERVER_URL + Constants.Product_Detail + id;
        Request request = new Request.Builder()
                .url(productDetailURL)
                .get()
                .addHeader("Authorization", sessionManagement.getToken())
                .build();

        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A failure only hides the loader, and any product already on screen stays shown.
                call.cancel();
                runOnUiThread(() -> {
                    hideProgressBar();
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final String jsonData = response.body().string();
                Log.d("responseURL", jsonData);
                // A non-2xx status is passed to onFailure with the code and body as the message,
                // for example "404 " + body. It then ends the same way as a network error, and the
                // body is never parsed.
                if (!response.isSuccessful()) {
                    onFailure(call, new IOException(response.code() + " " + jsonData));
                    return;
                }
                Gson gson = new Gson();

                Type type = new TypeToken<ProductDetailResponse>() {
                }.getType();
                // Parsed off the UI thread, and handed to the click handlers only inside the posted
                // block below, where the lists are rebuilt from it.
                ProductDetailResponse loaded = gson.fromJson(jsonData, type);
                runOnUiThread(() -> {
                    productDetailResponse = loaded;
                    // The name and description go through Utility.getJsonResult with this activity
                    // as context before display; the same name result fills both the header and
                    // the name label.
                    String jsonName = Utility.getJsonResult(productDetailResponse.getProductInfo().getName(), ProductDetailActivity.this);
                    headerTitle.setText(jsonName);
                    nameTxt.setText(jsonName);
                    String description = Utility.getJsonResult(productDetailResponse.getProductInfo().getDescription(), ProductDetailActivity.this);
                    descriptionTxt.setText(description);
                        hideProgressBar();
                        // setupSlider reads productDetailResponse, so it has to run after the
                        // field is assigned at the top of this block.
                        setupSlider();

                            // New layout managers and adapters are created on every load,
                            // replacing those of any previously shown product.
                            LinearLayoutManager advantageLayoutManager
                                    = new LinearLayoutManager(ProductDetailActivity.this);
                            advantageLayoutManager.setOrientation(RecyclerView.VERTICAL);
                            AdvantageAdapter advantageAdapter = new AdvantageAdapter(ProductDetailActivity.this, productDetailResponse.getAdvantages(),0);
                            advantageListView.setAdapter(advantageAdapter);
                            advantageListView.setLayoutManager(advantageLayoutManager);

                                LinearLayoutManager productLayoutManager
                                = new LinearLayoutManager(ProductDetailActivity.this);
                                productLayoutManager.setOrientation(RecyclerView.VERTICAL);
                                ProductIDListAdapter productAdapter = new ProductIDListAdapter(ProductDetailActivity.this, productDetailResponse.getOtherProducts());
                                productListView.setAdapter(productAdapter);
                                productListView.setLayoutManager(productLayoutManager);

                            // A grid with a span count of 1 lays the crops out in a single column.
                            GridLayoutManager gridLayoutManager = new GridLayoutManager(ProductDetailActivity.this, 1);
                            gridLayoutManager.setOrientation(RecyclerView.VERTICAL);
                            ApplicableCropAdapter cropAdapter = new ApplicableCropAdapter(ProductDetailActivity.this, productDetailResponse.getCrops(), -1);
                            cropListView.setAdapter(cropAdapter);
                            cropListView.setLayoutManager(gridLayoutManager);

                            // Practices are laid out in three staggered vertical columns.
                            StaggeredGridLayoutManager layoutManager
                                    = new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL);
                            USPAdapter uspAdapter = new USPAdapter(ProductDetailActivity.this, productDetailResponse.getPractices(), -1);
                            uspListView.setAdapter(uspAdapter);
                            uspListView.setLayoutManager(layoutManager);
                            // spanCount is kept equal to the staggered manager's three columns,
                            // and spacing is given in pixels.
                            int spanCount = 3; // 3 columns
                            int spacing = 25; // 25px
                            boolean includeEdge = true;
                            // the same list view is reused when another product is opened
                            if (uspListView.getItemDecorationCount() == 0) {
                                uspListView.addItemDecoration(new GridSpacingItemDecoration(spanCount, spacing, includeEdge));
                            }

                });
            }
        });
    }

    /**
     * Each object in the gallery JSON array string becomes a slide loaded from IMAGE_URL + its
     * "Filename". If the JSONArray cannot be parsed, the exception is thrown before
     * removeAllSliders, so the old slides stay. The JSONException is rethrown as a
     * RuntimeException on the UI thread.
     */
    private void setupSlider() {
        try {
            JSONArray jsonArray = new JSONArray(productDetailResponse.getProductInfo().getGallery());
            // drop the slides of a previously shown product
            sliderLayout.removeAllSliders();
            for (int i = 0; i < jsonArray.length(); i++) {

                JSONObject jsonObject = jsonArray.getJSONObject(i);
                String FileName = jsonObject.getString("Filename");

                TextSliderView sliderView = new TextSliderView(ProductDetailActivity.this);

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
