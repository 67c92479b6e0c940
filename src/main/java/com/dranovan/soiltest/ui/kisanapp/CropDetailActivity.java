/*
 * Shows the detail screen for one crop whose id arrives in the launching Intent's "CropID" extra.
 * onCreate binds the views and fires two independent asynchronous GET requests carrying the
 * session token. getCropDetail parses the crop record with Gson into cropResponse and, on the UI
 * thread, fills the text fields, the image slider and three lists. getCropDetailFromOdoo only
 * stores the "roi" string into ROI. The replies may arrive in either order, and only the crop
 * detail request hides the progress indicator, on success and on failure alike.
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
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.bumptech.glide.Glide;
import com.daimajia.slider.library.Animations.DescriptionAnimation;
import com.daimajia.slider.library.SliderTypes.BaseSliderView;
import com.daimajia.slider.library.SliderTypes.TextSliderView;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.dranovan.R;
import com.dranovan.soiltest.ui.soilapp.Utils.ApiConstants;
import com.dranovan.soiltest.ui.kisanapp.utils.Constants;
import com.dranovan.soiltest.ui.Utils.RecyclerItemClickListener;
import com.dranovan.soiltest.ui.Utils.Utility;
import com.dranovan.soiltest.ui.kisanapp.adapters.AdvantageAdapter;
import com.dranovan.soiltest.ui.kisanapp.adapters.CropAdvantageAdapter;
import com.dranovan.soiltest.ui.kisanapp.adapters.ProductIDListAdapter;
import com.dranovan.soiltest.ui.kisanapp.models.Advantage;
import com.dranovan.soiltest.ui.kisanapp.models.CropResponse;
import com.dranovan.soiltest.ui.kisanapp.utils.GridSpacingItemDecoration;
import com.dranovan.soiltest.ui.soilapp.Utils.SessionManagement;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CropDetailActivity extends AppCompatActivity {

    ImageView progressImage;
    TextView headerTitle;
    TextView productTitle;
    TextView descriptionTxt;
    RecyclerView advantageListView;
    RecyclerView productListView;
    RecyclerView uspListView;
    TextView nameTxt;
    TextView roiBtn;
    TextView soilTxt;
    TextView rainFallTxt;
    TextView tempTxt;
    TextView phvalueTxt;
    TextView cropDurationTxt;
    TextView startMonthTxt;
    TextView endMonthTxt;
    ImageView backBtn;

    /**
     * Assigned on the OkHttp callback thread in getCropDetail, then read inside runOnUiThread and
     * by product-row taps; it stays null until a reply has been parsed.
     */
    CropResponse cropResponse;
    private com.daimajia.slider.library.SliderLayout sliderLayout;
    /**
     * Set from the roi_data object on a background thread and read on the main thread when the ROI
     * button is tapped; volatile makes that cross-thread write visible. A tap before the reply
     * lands, or a reply without roi_data, forwards the initial empty value.
     */
    volatile String ROI="";
@Override
protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    Window window = getWindow();
    window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
    window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
    window.setStatusBarColor(this.getResources().getColor(R.color.green_color));
    setContentView(R.layout.activity_crop_detail);
    progressImage=(ImageView)findViewById(R.id.progressImage);
    headerTitle=(TextView)findViewById(R.id.headerTitle);
    productTitle=(TextView)findViewById(R.id.productTitle);
    descriptionTxt=(TextView)findViewById(R.id.descriptionTxt);
    advantageListView=(RecyclerView)findViewById(R.id.advantageListView);
    productListView=(RecyclerView)findViewById(R.id.productListView);
    uspListView=(RecyclerView)findViewById(R.id.uspListView);
    nameTxt=(TextView)findViewById(R.id.nameTxt);
    roiBtn=(TextView) findViewById(R.id.roiBtn);
    soilTxt=(TextView)findViewById(R.id.soilTxt);
    rainFallTxt=(TextView)findViewById(R.id.rainFallTxt);
    tempTxt=(TextView)findViewById(R.id.tempTxt);
    phvalueTxt=(TextView)findViewById(R.id.phvalueTxt);
    cropDurationTxt=(TextView)findViewById(R.id.cropDurationTxt);
    startMonthTxt=(TextView)findViewById(R.id.startMonthTxt);
    endMonthTxt=(TextView)findViewById(R.id.endMonthTxt);
    backBtn=(ImageView)findViewById(R.id.backBtn);

    sliderLayout=(com.daimajia.slider.library.SliderLayout)findViewById(R.id.sliderLayout);

    Intent iin= getIntent();
    String CropID=iin.getStringExtra("CropID");
    // The animated drawable loaded into progressImage is the loading indicator that
    // showProgressBar and hideProgressBar toggle.
    Glide.with(CropDetailActivity.this).load(R.drawable.dranovan_gif_02).into(progressImage);
    showProgressBar();
    // Both requests are enqueued at once and run concurrently, so nothing may assume ROI is set
    // before the crop details are shown, or the reverse.
    getCropDetailFromOdoo(CropID);
    getCropDetail(CropID);

    backBtn.setOnClickListener(v -> finish());


    roiBtn.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Intent intent=new Intent(CropDetailActivity.this,ROIOptionActivity.class);
            // ROI is read at tap time rather than when the listener is built, so it picks up the
            // value once the ROI reply has been stored.
            intent.putExtra("ROI",ROI);
           startActivity(intent);
            // finish() removes this screen from the back stack, so Back from the ROI screen does
            // not return here.
            finish();
        }
    });

    productListView.addOnItemTouchListener(
            new RecyclerItemClickListener(CropDetailActivity.this, productListView, new RecyclerItemClickListener.OnItemClickListener() {
                @Override public void onItemClick(View view, int position) {
                    Intent intent=new Intent(CropDetailActivity.this,ProductDetailActivity.class);
                    // Row positions index straight into cropResponse.getProducts(), the same list
                    // handed to ProductIDListAdapter, so row n opens product n. Concatenating with
                    // the empty string turns the id into a String extra whatever its type.
                    intent.putExtra("ProductID",""+cropResponse.getProducts().get(position).getProductID());
                    startActivity(intent);
                    finish();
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
     * Requests the crop record at SERVER_URL + GET_CROPS + CropID. On a transport failure the
     * indicator is only hidden, and a body that is not JSON or lacks crop info takes the same
     * onFailure path, so the fields stay as laid out.
     */
    void getCropDetail(String CropID){
    SessionManagement sessionManagement=new SessionManagement(this);
    String url= Constants.SERVER_URL+Constants.GET_CROPS+CropID;

        Log.d("getCropDetail",url);
        OkHttpClient client = new OkHttpClient();
    Request request = new Request.Builder()
      .url(url)
      .get()
      .addHeader("Authorization", sessionManagement.getToken())
      .build();

    client.newCall(request).enqueue(new Callback() {
    @Override public void onFailure(Call call, IOException e) {
        call.cancel();
        runOnUiThread(()->{
            hideProgressBar();
        });
    }

    @Override public void onResponse(Call call, Response response) throws IOException {
        // body().string() reads the whole reply into memory and can be consumed only once, so
        // jsonData is the single copy used for parsing.
        String jsonData = response.body().string();
        Type type = new TypeToken<CropResponse>(){}.getType();
        Gson gson = new Gson();
        try {
            cropResponse=gson.fromJson(jsonData,type);
        } catch (JsonSyntaxException e) {
            // A reply that is not JSON (an error page) leaves cropResponse null
        }
        if (cropResponse==null || cropResponse.getCropInfo()==null) {
            // An error reply (for example an unknown crop) has no crop info: handled as a failure
            onFailure(call, new IOException("HTTP "+response.code()));
            return;
        }
        runOnUiThread(()->{
            hideProgressBar();
            // croptitle is kept because it is reused at the end to build the products heading.
            String croptitle= Utility.getJsonResult(cropResponse.getCropInfo().getTitle(),CropDetailActivity.this);
            nameTxt.setText(croptitle);
            descriptionTxt.setText(Utility.getJsonResult(cropResponse.getCropInfo().getDescription(),CropDetailActivity.this));
            soilTxt.setText(Utility.getJsonResult(cropResponse.getCropInfo().getSoil(),CropDetailActivity.this));
            // Duration, pH, temperature and rainfall each hold a range. getJsonDurationResult is
            // asked for its "Start" and "End" parts, which are joined with a separator. For
            // example, Start 90 and End 120 give "90-120", and a temperature of 20 and 30 gives
            // "20° C to 30° C".
            cropDurationTxt.setText(Utility.getJsonDurationResult(cropResponse.getCropInfo().getDuration(),"Start")+"-"+Utility.getJsonDurationResult(cropResponse.getCropInfo().getDuration(),"End"));
            phvalueTxt.setText(Utility.getJsonDurationResult(cropResponse.getCropInfo().getPHValueOFSoil(),"Start")+" to "+Utility.getJsonDurationResult(cropResponse.getCropInfo().getPHValueOFSoil(),"End"));
            tempTxt.setText(Utility.getJsonDurationResult(cropResponse.getCropInfo().getTemprature(),"Start")+"° C to "+Utility.getJsonDurationResult(cropResponse.getCropInfo().getTemprature(),"End")+"° C");
            rainFallTxt.setText(Utility.getJsonDurationResult(cropResponse.getCropInfo().getSuitableRainfall(),"Start")+"-"+Utility.getJsonDurationResult(cropResponse.getCropInfo().getSuitableRainfall(),"End"));
            hideProgressBar();
            // setupSlider runs here, on the UI thread and only after cropResponse is known to hold
            // crop info, because it reads the images field and adds views.
            setupSlider();
            final RecyclerView.LayoutManager advantageLayoutManager = new LinearLayoutManager(CropDetailActivity.this);
            ((LinearLayoutManager)  advantageLayoutManager).setOrientation(LinearLayoutManager.VERTICAL);

            //Land Preparation
            List<Advantage> advantages=new ArrayList<>();
            try {
                // LandPreparation is itself a JSON array held as a string. Each element's
                // "LandPreparation" text becomes one Advantage row in advantageListView, in array
                // order.
                JSONArray landPreparationArry=new JSONArray(cropResponse.getCropInfo().getLandPreparation());
                for (int i=0;i<landPreparationArry.length();i++){
                    Advantage advantage=new Advantage();
                    advantage.setAdvantage(landPreparationArry.getJSONObject(i).getString("LandPreparation"));
                    advantages.add(advantage);
                }
            } catch (JSONException e) {
                throw new RuntimeException(e);
            }

            //Planting Season
            try {
                List<Advantage> plantingSessionAdvantages=new ArrayList<>();
                JSONArray plantingSessionArry=new JSONArray(cropResponse.getCropInfo().getPlantingSeason());
                for (int i=0;i<plantingSessionArry.length();i++){
                    Advantage advantage=new Advantage();
                    // Titles pass through Utility.getJsonResult with this context, the same
                    // treatment the crop title and description get.
                    advantage.setAdvantage(Utility.getJsonResult(plantingSessionArry.getJSONObject(i).getString("Title"),CropDetailActivity.this));
                    plantingSessionAdvantages.add(advantage);
                }
                // The first title fills startMonthTxt and the second fills endMonthTxt. With fewer
                // than two entries the missing field keeps its existing text, and entries beyond
                // two are not shown.
                if (plantingSessionAdvantages.size()>0) startMonthTxt.setText(plantingSessionAdvantages.get(0).getAdvantage());
                if (plantingSessionAdvantages.size()>1) endMonthTxt.setText(plantingSessionAdvantages.get(1).getAdvantage());
            } catch (JSONException e) {
                throw new RuntimeException(e);
            }
            AdvantageAdapter advantageAdapter=new AdvantageAdapter(CropDetailActivity.this,advantages,0);
            advantageListView.setAdapter(advantageAdapter);
            advantageListView.setLayoutManager(advantageLayoutManager);

            // Three columns in a vertical staggered grid; GridSpacingItemDecoration receives the
            // same span count so its spacing lines up with the columns.
            int spanCount = 3; // 3 columns
            int spacing = 25;
            boolean includeEdge = true;
            RecyclerView.LayoutManager uspLayoutManager =  new StaggeredGridLayoutManager(spanCount, RecyclerView.VERTICAL);
            CropAdvantageAdapter cropAdvantageAdapter=new CropAdvantageAdapter(CropDetailActivity.this,cropResponse.getAdvantageOfGrowits(),-1);
            uspListView.setAdapter(cropAdvantageAdapter);
            uspListView.setLayoutManager(uspLayoutManager);

            // The decoration is added inside the response callback, which runs at most once per
            // activity, so the spacing is not applied twice.
            uspListView.addItemDecoration(new GridSpacingItemDecoration(spanCount, spacing, includeEdge));
            productTitle.setText("Other DranoVan Products that help in enhancing the cultivation of "+croptitle);

            final RecyclerView.LayoutManager productlayoutManager = new LinearLayoutManager(CropDetailActivity.this);
            ((LinearLayoutManager)  productlayoutManager).setOrientation(LinearLayoutManager.VERTICAL);
            // ProductIDListAdapter gets the same products list that the row-click listener in
            // onCreate indexes into.
            ProductIDListAdapter productIDListAdapter=new ProductIDListAdapter(CropDetailActivity.this,cropResponse.getProducts());
            productListView.setAdapter(productIDListAdapter);
            productListView.setLayoutManager(productlayoutManager);
        });
    }

});

}

    /**
     * Uses ApiConstants.BASE_URL, a different base from the crop detail request, with the same
     * Authorization token. A failure only cancels the call, leaving ROI unchanged and the progress
     * indicator to the other request.
     */
    void getCropDetailFromOdoo(String CropID){
        SessionManagement sessionManagement=new SessionManagement(this);
        String url= ApiConstants.BASE_URL+Constants.GET_ROI+CropID;
        Log.i("----------",url);
        OkHttpClient client = new OkHttpClient();
        Request request = new Request.Builder()
                .url(url)
                .get()
                .addHeader("Authorization", sessionManagement.getToken())
                .build();

        client.newCall(request).enqueue(new Callback() {
            @Override public void onFailure(Call call, IOException e) {
                call.cancel();
            }

            @Override public void onResponse(Call call, Response response) throws IOException {
                String jsonData = response.body().string();
                try {
                    JSONObject jsonObj = new JSONObject(jsonData);
                    JSONObject roiObj=jsonObj.getJSONObject("roi_data");
                    // A body of the form {"roi_data":{"roi":...}} sets ROI to that roi value read
                    // as a string.
                    ROI=  roiObj.getString("roi");
                } catch (JSONException e) {
                    // No roi_data (or a reply that is not JSON): this crop has no ROI data and ROI stays empty
                }

                runOnUiThread(()->{

                });

            }
        });

    }
    /**
     * Builds one slide per element of the crop's Images JSON array, prefixing each element's
     * "Filename" with Constants.IMAGE_URL. Transformer, indicator, animation and interval are
     * reapplied on every iteration, so an empty array adds no slides and changes no settings.
     * stopAutoCycle keeps the slides from advancing on their own, so the 4000 interval only
     * matters if cycling is started again.
     */
    private  void setupSlider(){
        JSONArray imageArry= null;

            try {
                imageArry = new JSONArray(cropResponse.getCropInfo().getImages());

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
                throw new RuntimeException(e);
            }
    }
}
