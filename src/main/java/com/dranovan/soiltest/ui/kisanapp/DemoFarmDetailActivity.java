/*
 * Shows one demo farm whose id comes from the launching Intent's "FarmID" extra. onCreate binds
 * the views, shows the animated progress image and calls getDemoFarmDetail. That method sends an
 * authorized GET and, on a successful status, parses the body with Gson into franchiseeResponse. A
 * UI-thread block then fills the slider, the name, address and contact texts and two horizontal
 * lists of products and crops, and hides the progress image. Tapping a product opens
 * ProductDetailActivity, and this screen stays on the back stack.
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
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.daimajia.slider.library.Animations.DescriptionAnimation;
import com.daimajia.slider.library.SliderTypes.BaseSliderView;
import com.daimajia.slider.library.SliderTypes.TextSliderView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dranovan.R;
import com.dranovan.soiltest.ui.kisanapp.utils.Constants;
import com.dranovan.soiltest.ui.Utils.RecyclerItemClickListener;
import com.dranovan.soiltest.ui.Utils.Utility;
import com.dranovan.soiltest.ui.kisanapp.adapters.CropAdapter;
import com.dranovan.soiltest.ui.kisanapp.adapters.FranchiseeProductAdapter;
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

public class DemoFarmDetailActivity extends AppCompatActivity {
  ImageView progressImage;
    ImageView backBtn;
    TextView franchiseeNameTxt;
    TextView franchiseeAddressTxt;
    TextView productSaleTitle;
    TextView cropSaleTitle;
    TextView contactPersonTxt;
    TextView contactNoTxt;
    TextView eventBtn;
    RecyclerView productListView;
    RecyclerView cropListView;

    /**
     * Assigned on the OkHttp callback thread and read on the UI thread afterwards. Product taps
     * can only land on rows shown by the adapter built from its products list.
     */
    FranchiseDetailResponse franchiseeResponse;
    private com.daimajia.slider.library.SliderLayout sliderLayout;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.setStatusBarColor(this.getResources().getColor(R.color.green_color));
        setContentView(R.layout.activity_demo_farm_detail);
progressImage=(ImageView)findViewById(R.id.progressImage);
        // The animated drawable in progressImage is the loading indicator. It is shown before the
        // request is sent and hidden when the reply is handled or the call fails.
        Glide.with(DemoFarmDetailActivity.this).load(R.drawable.dranovan_gif_02).into(progressImage);

        sliderLayout=(com.daimajia.slider.library.SliderLayout)findViewById(R.id.sliderLayout);
        franchiseeNameTxt=(TextView)findViewById(R.id.franchiseeNameTxt);
        franchiseeAddressTxt=(TextView)findViewById(R.id.franchiseeAddressTxt);
        productSaleTitle=(TextView)findViewById(R.id.productSaleTitle);
        cropSaleTitle=(TextView)findViewById(R.id.cropSaleTitle);
        contactPersonTxt=(TextView)findViewById(R.id.contactPersonTxt);
        contactNoTxt=(TextView)findViewById(R.id.contactNoTxt);
        eventBtn=(TextView)findViewById(R.id.eventBtn);
        productListView=(RecyclerView)findViewById(R.id.productListView);
        cropListView=(RecyclerView)findViewById(R.id.cropListView);
        backBtn=(ImageView)findViewById(R.id.backBtn);
        showProgressBar();
        Intent iin= getIntent();
       String FarmID=iin.getStringExtra("FarmID");
        getDemoFarmDetail(FarmID);
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        eventBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        productListView.addOnItemTouchListener(
                new RecyclerItemClickListener(DemoFarmDetailActivity.this, productListView, new RecyclerItemClickListener.OnItemClickListener() {
                    @Override public void onItemClick(View view, int position) {
                        Intent intent=new Intent(DemoFarmDetailActivity.this,ProductDetailActivity.class);
                        // Row positions map directly onto franchiseeResponse.getProducts(), the
                        // list given to FranchiseeProductAdapter. The activity is not finished, so
                        // Back returns to this farm.
                        intent.putExtra("ProductID",""+franchiseeResponse.getProducts().get(position).getProductID());
                        startActivity(intent);
                    }

                    @Override public void onLongItemClick(View view, int position) {
                    }
                })
        );

    }

    void showProgressBar(){
        progressImage.setVisibility(View.VISIBLE);
    }
    void hideProgressBar(){
        progressImage.setVisibility(View.GONE);
    }

    /**
     * Adds one slide per element of the demo farm's Image JSON array, building each URL as
     * Constants.IMAGE_URL plus the element's "Filename". Slider settings are reapplied on each
     * iteration, and stopAutoCycle leaves the slides to be swiped by hand.
     */
    private  void setupSlider(){
        JSONArray imageArry= null;

        try {
            imageArry = new JSONArray(franchiseeResponse.getDemoFarms().getImage());
            for (int i=0;i<imageArry.length();i++){
                String url= imageArry.getJSONObject(i).getString("Filename");

                TextSliderView textSliderView = new TextSliderView(this);
                textSliderView
                        .description("")
                        .image(Constants.IMAGE_URL+url)
                        .setScaleType(BaseSliderView.ScaleType.Fit);

                //add your extra information
                textSliderView.bundle(new Bundle());
                textSliderView.getBundle()
                        .putString("extra", "");

                sliderLayout.addSlider(textSliderView);

                // slider transformation:
                sliderLayout.setPresetTransformer(com.daimajia.slider.library.SliderLayout.Transformer.Accordion);
                //changing the indicator (the little dots):
                sliderLayout.setPresetIndicator(com.daimajia.slider.library.SliderLayout.PresetIndicators.Center_Bottom);

                // description animation and sliding duration (i.e. interval):
                sliderLayout.setCustomAnimation(new DescriptionAnimation());
                sliderLayout.setDuration(4000);
                sliderLayout.stopAutoCycle();


            }
        } catch (JSONException e) {
            // A malformed array, or an element without Filename, is only logged. Slides added
            // before the bad element stay, the rest are skipped, and the caller goes on to fill
            // the texts.
            Log.d("setupSlider",e.toString());
        }
    }

    /**
     * Fetches SERVER_URL + DemoFarm + FarmID with the session token. Transport failures and
     * non-2xx replies both end in onFailure, which logs the error and hides the progress image.
     */
    void getDemoFarmDetail(String FarmID){
        SessionManagement sessionManagement=new SessionManagement(this);
        String url= Constants.SERVER_URL+Constants.DemoFarm+FarmID;

        OkHttpClient client = new OkHttpClient();
        Request request = new Request.Builder()
                .url(url)
                .get()
                .addHeader("Authorization", sessionManagement.getToken())
                .build();

        client.newCall(request).enqueue(new Callback() {
            @Override public void onFailure(Call call, IOException e) {
                Log.d("onFailure",e.toString());
                call.cancel();
                runOnUiThread(()->{
                    hideProgressBar();
                });
            }

            @Override public void onResponse(Call call, Response response) throws IOException {
                // The body is read once into jsonData before the status check, so an error reply's
                // text can go into the exception message.
                String jsonData = response.body().string();
                Log.d("onResponse",jsonData);
                if (!response.isSuccessful()) {
                    // Reusing onFailure keeps error replies on the same path as transport errors;
                    // a 404, for example, is logged as "404 " followed by the body.
                    onFailure(call, new IOException(response.code() + " " + jsonData));
                    return;
                }
                Type type = new TypeToken<FranchiseDetailResponse>(){}.getType();
                Gson gson = new Gson();
                franchiseeResponse=gson.fromJson(jsonData,type);
                runOnUiThread(()->{
                    // setupSlider goes first, but it catches its own JSON errors, so the text
                    // fields below are still filled when the images field is malformed.
                    setupSlider();
                    franchiseeNameTxt.setText(Utility.getJsonResult(franchiseeResponse.getDemoFarms().getDemoFarmName(),DemoFarmDetailActivity.this));
                    franchiseeAddressTxt.setText(Utility.getJsonResult(franchiseeResponse.getDemoFarms().getAddress(),DemoFarmDetailActivity.this));
                    contactPersonTxt.setText(Utility.getJsonResult(franchiseeResponse.getDemoFarms().getContactPersonName(),DemoFarmDetailActivity.this));
                    // The contact number is shown as returned, without the getJsonResult pass the
                    // other farm texts go through.
                    contactNoTxt.setText(franchiseeResponse.getDemoFarms().getContactNo());
                    // The farm name is resolved through getJsonResult three times: once for its
                    // own field and once each inside the product and crop headings.
                    productSaleTitle.setText("DranoVan Products that are used by "+Utility.getJsonResult(franchiseeResponse.getDemoFarms().getDemoFarmName(),DemoFarmDetailActivity.this));
                    cropSaleTitle.setText("Crops that are cultivated at  "+Utility.getJsonResult(franchiseeResponse.getDemoFarms().getDemoFarmName(),DemoFarmDetailActivity.this));

                    // Each list gets its own horizontal LinearLayoutManager, since a RecyclerView
                    // layout manager can be attached to only one RecyclerView.
                    final RecyclerView.LayoutManager horizontalLayoutManager = new LinearLayoutManager(DemoFarmDetailActivity.this);
                    ((LinearLayoutManager)  horizontalLayoutManager).setOrientation(LinearLayoutManager.HORIZONTAL);
                    FranchiseeProductAdapter franchiseeProductAdapter=new FranchiseeProductAdapter(DemoFarmDetailActivity.this,franchiseeResponse.getProducts());
                    productListView.setAdapter(franchiseeProductAdapter);
                    productListView.setLayoutManager(horizontalLayoutManager);

                    hideProgressBar();

                    //CROP SALE
                    final RecyclerView.LayoutManager cropLayoutManager = new LinearLayoutManager(DemoFarmDetailActivity.this);
                    ((LinearLayoutManager)  cropLayoutManager).setOrientation(LinearLayoutManager.HORIZONTAL);
                    CropAdapter cropAdapter=new CropAdapter(DemoFarmDetailActivity.this,franchiseeResponse.getCropList(),0);
                    cropListView.setAdapter(cropAdapter);
                    cropListView.setLayoutManager(cropLayoutManager);

                    //CROP SALE - ENDS
                });

            }
        });
    }

}
