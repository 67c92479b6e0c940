/*
 * Shows a soil test result and submits it together with the farmer's chosen next crop. A
 * background task reads the stored farmer, soil readings and crop recommendations from the app
 * database. On the main thread it then fills the farmer fields, turns the readings into probe
 * rows, five NPK cards and the measured-value array, and turns the recommendations into a list of
 * matching static crops. Spinner titles come from the crop.json asset for the category picked in
 * the radio group, minus the recommended crops. Choosing a crop from the spinner or tapping a
 * recommended crop sets nextCrop, which Submit requires. A reply with code 200 switches the screen
 * to the report, showing the case number and measured-minus-required figures.
 */
package com.dranovan.soiltest.ui.soilapp.Fragment;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dranovan.R;
import com.dranovan.soiltest.ui.Utils.RecyclerItemClickListener;
import com.dranovan.soiltest.ui.kisanapp.models.Crop;
import com.dranovan.soiltest.ui.kisanapp.models.CropCategory;
import com.dranovan.soiltest.ui.kisanapp.models.CropResponse;
import com.dranovan.soiltest.ui.soilapp.Utils.ApiConstants;
import com.dranovan.soiltest.ui.soilapp.Utils.AppConstants;
import com.dranovan.soiltest.ui.soilapp.Utils.CropUtils;
import com.dranovan.soiltest.ui.soilapp.Utils.SessionManagement;
import com.dranovan.soiltest.ui.soilapp.Utils.Utility;
import com.dranovan.soiltest.ui.soilapp.activity.LocationActivity;
import com.dranovan.soiltest.ui.soilapp.adapters.CropAdapter;
import com.dranovan.soiltest.ui.soilapp.adapters.CropSpinnerAdapter;
import com.dranovan.soiltest.ui.soilapp.adapters.NPKAdapter;
import com.dranovan.soiltest.ui.soilapp.adapters.ProbeDataAdapter;
import com.dranovan.soiltest.ui.soilapp.db.AppDatabase;
import com.dranovan.soiltest.ui.soilapp.db.DatabaseClient;
import com.dranovan.soiltest.ui.soilapp.models.Crops;
import com.dranovan.soiltest.ui.soilapp.models.NPKData;
import com.dranovan.soiltest.ui.soilapp.models.StaticCropData;
import com.dranovan.soiltest.ui.soilapp.tables.Farmer;
import com.dranovan.soiltest.ui.soilapp.tables.ProbeData;
import com.dranovan.soiltest.ui.soilapp.tables.SoilDataTable;
import com.dranovan.soiltest.ui.volley.VolleyCallback;
import com.dranovan.soiltest.ui.volley.VolleyRequestHandler;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The host must be a LocationActivity, because the submit path casts getActivity() to it and reads
 * five entries of its locationList. It must also be an AppCompatActivity with a support action
 * bar, because onResume and onStop use that bar.
 */
public class ResultFragment extends Fragment {

    /**
     * Table of probe rows; it is given dataList only after a successful submit.
     */
    ListView listView;
    Spinner spinner;
    LinearLayout cropLayout,toplayout;
    /**
     * frame_size shows the farm size from the session, and case_number shows the case number from
     * the server reply.
     */
    TextView submitBtn,closeBtn,nameTxt,mobileTxt,addressTxt,villageTxt,stateTxt,disTxt,talukaTxt;
    TextView prevCropTxt,nextCropTxt,case_number,frame_size;
    /**
     * cropListView shows staticCropDataList in a vertical list; npkListView shows the five NPK
     * cards in one horizontal row.
     */
    RecyclerView cropListView,npkListView;

    /**
     * Probe rows built by parseSoilJson, numbered from 1, with the Device_id and Test_id keys left
     * out.
     */
    List<ProbeData> dataList = new ArrayList<>();
    /**
     * Static crop entries that match the recommendation keys, in key order. Positions in
     * cropListView index into this list.
     */
    List<StaticCropData> staticCropDataList = new ArrayList<>();
    /**
     * Exactly five cards after parseSoilJson, in the slots N, P, K, PH, EC; the list stays empty
     * if there is no soil row.
     */
    List<NPKData> npkDataArrayList=new ArrayList<>();
    /**
     * Replaced by the farmer row the background task reads.
     */
    Farmer farmerInfo = new Farmer();
    /**
     * Up to six stored soil rows as JSON objects, sent as the "tests" parameter.
     */
    JSONArray testJsonArray = new JSONArray();
    /**
     * One object per recommendation key. It is appended to and never cleared; filterCrops reads
     * the "recommandation" names from it to hide those crops from the spinner.
     */
    JSONArray recomnedeJsonArray=new JSONArray();

    /**
     * An empty string means no crop has been chosen; the spinner prompt and the initial state both
     * set it to empty.
     */
    private  String nextCrop="";
    RadioGroup  radioGroup;
    /**
     * The value is 1, 2 or 3 for the radio choices, and cropType-1 is the crop.json category index
     * used with filterCrops and the spinner lookup.
     */
    int cropType=1;
    TextView disclaimerTxt;

    SessionManagement sm=null;

    /**
     * These views show the chosen crop's required values, filled only after a successful submit.
     */
    public TextView nameTextView;
    public TextView N;
    public TextView P;
    public TextView K;
    public TextView PH;
    public TextView EC;

    /**
     * These views show the measured value minus the crop's requirement, in parentheses, in the
     * same N, P, K, PH, EC order.
     */
    public TextView DN;
    public TextView DP;
    public TextView DK;
    public TextView DPH;
    public TextView DEC;

    /**
     * Parsed from crop.json in getCropRequest. Categories 0, 1 and 2 serve the vegetables, fruits
     * and others radio choices.
     */
    CropResponse cropResponse;
    /**
     * Measured soil values, slot order N, P, K, PH, EC. Each crop's requirement is later subtracted
     * from them.
     */
    double [] npkDeviationArray = new double[5];

    /**
     * The full static crop table. It is loaded in getRecomndation and read when building
     * next_crop_data, and loaded again after a successful submit.
     */
    List<StaticCropData> staticCropDataList1 = new ArrayList<>();


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @SuppressLint({"NotifyDataSetChanged","SetTextI18n"})
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View v = inflater.inflate(R.layout.fragment_result, container, false);
        sm = new SessionManagement(getActivity());

        listView = v.findViewById(R.id.lvItems);
        spinner = v.findViewById(R.id.spinner);
        cropLayout = v.findViewById(R.id.cropLayout);
        toplayout = v.findViewById(R.id.toplayout);
        submitBtn = v.findViewById(R.id.submitBtn);
        closeBtn = v.findViewById(R.id.closeBtn);
        nameTxt = v.findViewById(R.id.nameTxt);
        mobileTxt = v.findViewById(R.id.mobileTxt);
        addressTxt = v.findViewById(R.id.addressTxt);
        villageTxt = v.findViewById(R.id.villageTxt);
        stateTxt = v.findViewById(R.id.stateTxt);
        disTxt = v.findViewById(R.id.disTxt);
        talukaTxt = v.findViewById(R.id.talukaTxt);
        prevCropTxt = v.findViewById(R.id.prevCropTxt);
        nextCropTxt = v.findViewById(R.id.nextCropTxt);
        cropListView = v.findViewById(R.id.cropList);
        npkListView = v.findViewById(R.id.npkList);
        case_number = v.findViewById(R.id.case_number);
        frame_size = v.findViewById(R.id.frame_size);
        radioGroup = v.findViewById(R.id.radioGroup);
        disclaimerTxt = v.findViewById(R.id.disclaimerTxt);

        RadioButton radioBtn = v.findViewById(R.id.radio_veg);
        // The check is set before the radio listener is attached below, so it does not fire the
        // listener and simply matches the default cropType of 1.
        radioBtn.setChecked(true);

        nameTextView= v.findViewById(R.id.name);
        N= v.findViewById(R.id.N);
        P= v.findViewById(R.id.P);
        K= v.findViewById(R.id.K);
        PH= v.findViewById(R.id.PH);
        EC= v.findViewById(R.id.EC);


        DN= v.findViewById(R.id.DN);
        DP= v.findViewById(R.id.DP);
        DK= v.findViewById(R.id.DK);
        DPH= v.findViewById(R.id.DPH);
        DEC= v.findViewById(R.id.DEC);


        // onPostExecute runs on the main thread only after onCreateView returns. So when
        // getCropRequest runs next, recomnedeJsonArray is still empty and the first spinner list
        // has no crops removed; onPostExecute builds the list again once they are in.
        new getSoilData().execute();
        getCropRequest();


        // Close ends the whole host activity, not just this fragment.
        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });

        // Submit is refused while nextCrop is empty, which covers both the spinner prompt and the
        // state before any choice.
        submitBtn.setOnClickListener(v1 -> {

            if (nextCrop.equalsIgnoreCase("")) {
                Toast.makeText(getActivity(), "Select Next Crop", Toast.LENGTH_SHORT).show();
            } else {
                sendSoilDataRequest();
            }
        });

        // The checked button is found by id, and its label is compared without regard to case. A
        // label outside the three handled ones leaves cropType and the spinner as they were. Each
        // branch reruns filterCrops, which also replaces veg_array and veg_api_array, the arrays
        // the spinner listener reads.
        radioGroup.setOnCheckedChangeListener((radioGroup1, i) -> {

            RadioButton checkedRadioButton = v.findViewById(i);
            if (checkedRadioButton.getText().toString().equalsIgnoreCase("Vegitables")) {

                cropType=1;
                String[] veg_array = filterCrops(0);
                CropSpinnerAdapter dataAdapter = new CropSpinnerAdapter(getActivity(),veg_array);
                spinner.setAdapter(dataAdapter);
            } else if (checkedRadioButton.getText().toString().equalsIgnoreCase("Fruits")) {

                cropType=2;
                String[] fruits_array = filterCrops(1);
                CropSpinnerAdapter dataAdapter = new CropSpinnerAdapter(getActivity(), fruits_array);
                spinner.setAdapter(dataAdapter);
            }
            else if (checkedRadioButton.getText().toString().equalsIgnoreCase("Others")) {

                cropType=3;
                String[] others_array = filterCrops(2);
                CropSpinnerAdapter dataAdapter = new CropSpinnerAdapter(getActivity(),others_array);
                spinner.setAdapter(dataAdapter);
            }

        });
        // veg_array and veg_api_array hold whatever category filterCrops built last. Because the
        // radio listener and onPostExecute rebuild them together with the adapter, spinner
        // positions line up with veg_array.
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {

                // Position 0 is the "Select Crop" prompt, so picking it clears the choice.
                if(pos==0){
                    nextCrop="";
                }
                else {
                    if (cropType==1){
                        // The shown (filtered) entry is looked up among the category's unfiltered
                        // titles, whose order is that of crop.json.
                        cropImage = cropResponse.getCropCategorys().get(0).getCrops().get(Arrays.asList(veg_api_array).indexOf(veg_array[pos])).getThumbnail();
                        // veg_array entries have their whitespace stripped by filterCrops, so
                        // nextCrop holds the stripped title here.
                        nextCrop =veg_array[pos];
                    }
                    else if(cropType==2){
                        // The same shared arrays are used for fruits; only the category index in
                        // crop.json changes.
                        cropImage = cropResponse.getCropCategorys().get(1).getCrops().get(Arrays.asList(veg_api_array).indexOf(veg_array[pos])).getThumbnail();
                        nextCrop =veg_array[pos];
                    }
                    else if(cropType==3){
                        cropImage = cropResponse.getCropCategorys().get(2).getCrops().get(Arrays.asList(veg_api_array).indexOf(veg_array[pos])).getThumbnail();
                        nextCrop = veg_array[pos];
                    }

                    // The crop list is rebuilt with -1 where a list tap passes the tapped
                    // position, so a spinner choice replaces the display of an earlier tap.
                    GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 1);
                    layoutManager.setOrientation(GridLayoutManager.VERTICAL);
                    CropAdapter adapter = new CropAdapter(getActivity(),-1,staticCropDataList,npkDeviationArray);
                    cropListView.setAdapter(adapter);
                    cropListView.setLayoutManager(layoutManager);

                    Log.i("Crop Image----",cropImage);
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });


        return v;
    }


    @Override
    public void onResume() {
        // The action bar stays hidden while this fragment is resumed and comes back in onStop.
        super.onResume();
        ((AppCompatActivity) getActivity()).getSupportActionBar().hide();
    }

    @Override
    public void onStop() {
        super.onStop();
        ((AppCompatActivity) getActivity()).getSupportActionBar().show();
    }




    /**
     * Turns the recommendation JSON object into staticCropDataList and recomnedeJsonArray, then
     * binds the crop list, the NPK cards and the tap handler. An empty object "{}" adds nothing,
     * but the lists are still bound.
     */
    private void getRecomndation(String res) {
        Log.v("-------Rec",res);
        CropUtils cropUtils = new CropUtils();
        try {
            staticCropDataList1 = cropUtils.getStaticCropData();
            JSONObject recomndationJson = new JSONObject(res);

            // Keys are visited in the order the JSON object yields them. The counter i only
            // numbers the Crops objects.
            Iterator<String> iterator = recomndationJson.keys();
            int i=0;
            while (iterator.hasNext()){
                JSONObject jsonObject = new JSONObject();
                Crops crops = new Crops();
                String name = iterator.next();
                // Whitespace is stripped from the key, so "Green Chilli" becomes "GreenChilli". It
                // is matched against equally stripped static names without regard to case.
                String key = name.trim().replaceAll("\\s", "");
                // This is the list size before this key's matches are added, so index first is the
                // key's first matching entry, if it has one.
                int first = staticCropDataList.size();

                // Every matching static entry is appended. A name that repeats in the static table
                // therefore shows more than once in the crop list.
                for(int j=0;j<staticCropDataList1.size();j++){
                    String cropName = staticCropDataList1.get(j).getCropName().trim().replaceAll("\\s", "");
                    if(key.equalsIgnoreCase(cropName)){
                        staticCropDataList.add(staticCropDataList1.get(j));
                    }
                }

                // getString throws JSONException for a missing key; here the key comes from the
                // same object, so the value always exists.
                String val = recomndationJson.getString(name);
                StaticCropData match = staticCropDataList.size() > first ? staticCropDataList.get(first) : new StaticCropData();
                crops.setId(i);
                crops.setName(key);
                crops.setValue(val);

                jsonObject.put("recommandation",key);
                jsonObject.put("recommandation_value",val);
                // The needs are those of the first static crop that this key added. A key with
                // no match has none, and put leaves out a null value.
                jsonObject.put("recommandation_n",match.getN());
                jsonObject.put("recommandation_p",match.getP());
                jsonObject.put("recommandation_k",match.getK());
                jsonObject.put("recommandation_ph",match.getPH());
                jsonObject.put("recommandation_ec",match.getEC());
                recomnedeJsonArray.put(jsonObject);
                i++;
            }
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }

        // The crop list starts with -1, meaning no tapped position.
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 1);
        layoutManager.setOrientation(GridLayoutManager.VERTICAL);
        CropAdapter adapter = new CropAdapter(getActivity(),-1,staticCropDataList,npkDeviationArray);
        cropListView.setAdapter(adapter);
        cropListView.setLayoutManager(layoutManager);

        // A one-span grid in horizontal orientation lays the five NPK cards out as a single row.
        GridLayoutManager npklayoutManager = new GridLayoutManager(getActivity(), 1);
        npklayoutManager.setOrientation(GridLayoutManager.HORIZONTAL);
        NPKAdapter npkAdapter = new NPKAdapter(getActivity(),npkDataArrayList);
        npkListView.setAdapter(npkAdapter);
        npkListView.setLayoutManager(npklayoutManager);


        // Each call adds one more touch listener, so this method is meant to run once per view.
        cropListView.addOnItemTouchListener(new RecyclerItemClickListener(getActivity(), cropListView,new RecyclerItemClickListener.OnItemClickListener() {

            @Override
            public void onItemClick(View view, int position) {

                // The stored crop name keeps its spaces, unlike the spinner's stripped titles.
                // sendSoilDataRequest strips both sides before comparing, so either form matches.
                nextCrop =staticCropDataList.get(position).getCropName();
                // A tapped crop has no thumbnail lookup, so next_crop_url is sent empty after a
                // tap, while a later spinner pick sets it again.
                cropImage="";
                CropAdapter adapter = new CropAdapter(getActivity(),position,staticCropDataList,npkDeviationArray);
                cropListView.setAdapter(adapter);
                // layoutManager is the instance created above and captured by this listener.
                cropListView.setLayoutManager(layoutManager);

            }
            @Override
            public void onLongItemClick(View view, int position) {
            }
        }));

    }


    /**
     * Copies the farmer row and session values into the header fields.
     */
    private void getText(){

            nameTxt.setText(farmerInfo.getName());
            mobileTxt.setText(farmerInfo.getMobile());
            addressTxt.setText(farmerInfo.getAddress());
            villageTxt.setText(farmerInfo.getVillage());
            stateTxt.setText(farmerInfo.getState());
            disTxt.setText(farmerInfo.getDistrict());
            talukaTxt.setText(farmerInfo.getTaluka());
            prevCropTxt.setText(farmerInfo.getPrevCrop());
            nextCropTxt.setText(farmerInfo.getNextCrop());

            // These later calls win. The previous crop shown comes from the session rather than
            // the farmer row, and the farm size comes from the session as well.
            frame_size.setText(sm.getFarmSize());
            prevCropTxt.setText(sm.getPrevCrop());
            nextCropTxt.setText(farmerInfo.getNextCrop());

    }

    /**
     * Reads from the database off the main thread; onPostExecute then does all the parsing and
     * view work on the main thread.
     */
    class getSoilData extends AsyncTask<Void, Void, Void> {

        /**
         * The row fetched with argument 6 is parsed as soil readings, and the one fetched with 7
         * as crop recommendations. Either can be null.
         */
        SoilDataTable jsonData=null, cropJson;

        @Override
        protected Void doInBackground(Void... voids) {
            AppDatabase db = DatabaseClient.getInstance(getActivity()).getAppDatabase();
            jsonData = db.soilDao().getSoilJson(6);
            cropJson = db.soilDao().getSoilJson(7);
            farmerInfo = db.farmerDao().getFarmerInfo();

            // These rows feed only testJsonArray, which is sent as "tests"; the display uses
            // jsonData.
            List<SoilDataTable> soilData = db.soilDao().getSoilData();
            // Takes the first six soil rows that are stored, none included. A row with malformed
            // JSON aborts through RuntimeException.
            for (int i = 0; i < 6 && i < soilData.size(); i++) {
                JSONObject object = null;
                try {
                    object = new JSONObject(soilData.get(i).getData());
                    testJsonArray.put(object);
                } catch (JSONException e) {
                    throw new RuntimeException(e);
                }

            }


            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {

            // getText needs the farmerInfo that was just read, so it runs first.
            getText();
            // When there is no soil row, parseSoilJson is skipped. The NPK cards then stay empty
            // and npkDeviationArray stays all zeros, so later deviations come out as minus the
            // requirement.
            if(jsonData!=null && jsonData.getData()!=null){
                parseSoilJson(jsonData.getData());
            }

            // Without a stored recommendation row, the crop list stays empty and nothing is
            // excluded from the spinner; the NPK cards are shown either way.
            getRecomndation(cropJson!=null ? cropJson.getData() : "{}");
            // The spinner is rebuilt for the current cropType, since the radio choice may have
            // changed while the task ran. This time filterCrops sees the recommendations.
            CropSpinnerAdapter dataAdapter = new CropSpinnerAdapter(getActivity(),filterCrops(cropType-1));
            spinner.setAdapter(dataAdapter);
            super.onPostExecute(aVoid);
        }
    }

    /**
     * Turns the soil readings JSON into probe rows, the five NPK cards and npkDeviationArray. Keys
     * other than the ones handled below still become probe rows, but with no unit or range.
     */
    void parseSoilJson(String res){

        // Five blank placeholders go in first, one per slot. set(index, data) below replaces a
        // placeholder, so a reading that is absent leaves its slot blank.
        for(int i=0;i<5;i++){
            NPKData data = new NPKData();
            data.setName("");
            data.setValue("");
            npkDataArrayList.add(i,data);
        }

        try {

            JSONObject jsonObject = new JSONObject(res);
            Iterator<String> iterator = jsonObject.keys();
            // k numbers the probe rows. It advances only for rows that are kept, so keys
            // Device_id, Nitrogen, PH give Nitrogen 1 and PH 2.
            int k = 1;

            while (iterator.hasNext()) {

                NPKData data = new NPKData();
                ProbeData probeData = new ProbeData();

                String key = iterator.next();
                String value = jsonObject.getString(key);

                // The number is set before the id check, but a skipped row is never added, so no
                // two kept rows share a number.
                probeData.setSrNo(k);
                probeData.setParameter(key);
                probeData.setResult("" + value);

               // Keys are matched without regard to case, and the card name keeps the key's
               // spelling from the JSON.
               if (key.equalsIgnoreCase("Nitrogen")){

                    probeData.setUnit("kg/hectare");
                    probeData.setRange("280 - 560");

                    data.setName(key);
                    data.setValue(value);
                    npkDataArrayList.set(0,data);
                    // Slots of npkDeviationArray and of the cards: 0 = N, 1 = P, 2 = K, 3 = PH,
                    // 4 = EC. A value that is not numeric throws NumberFormatException, which the
                    // JSONException catch does not handle.
                    npkDeviationArray[0]=Double.parseDouble(value);
                }
                else if (key.equalsIgnoreCase("Phosphorus")){

                    probeData.setUnit("kg/hectare");
                    probeData.setRange("28 - 56");

                    data.setName(key);
                    data.setValue(value);
                    npkDataArrayList.set(1,data);
                    npkDeviationArray[1]=Double.parseDouble(value);
                }
                else if (key.equalsIgnoreCase("Potassium")){

                    probeData.setUnit("kg/hectare");
                    probeData.setRange("140 - 280");

                    data.setName(key);
                    data.setValue(value);
                    npkDataArrayList.set(2,data);
                    npkDeviationArray[2]=Double.parseDouble(value);
                }
                else if (key.equalsIgnoreCase("Temperature")){

                    // Temperature and Humidity get only a probe unit and range. They have no card
                    // and no deviation slot.
                    probeData.setUnit("\u00B0C");
                    probeData.setRange("10-24\u00B0C");

                }
                else if (key.equalsIgnoreCase("Humidity")){

                    probeData.setUnit("%");
                    probeData.setRange("10%\u201395% RH");

                }
                else if (key.equalsIgnoreCase("PH")){

                    probeData.setUnit("-");
                    probeData.setRange("6.5 - 7.5");

                    data.setName(key);
                    data.setValue(value);
                    npkDeviationArray[3]=Double.parseDouble(value);
                    npkDataArrayList.set(3,data);
                }
                else if (key.equalsIgnoreCase("EC")){

                    probeData.setUnit("-");
                    probeData.setRange("1.0 - 3.0");
                    data.setName(key);
                    data.setValue(value);
                    npkDeviationArray[4]=Double.parseDouble(value);
                    npkDataArrayList.set(4,data);

                }

                // Device_id and Test_id are kept out of the probe table and do not advance k.
                if(key.equalsIgnoreCase("Device_id") || key.equalsIgnoreCase("Test_id")){
                }
                else{
                    k++;
                    dataList.add(probeData);
                }

            }

        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
    }

    private String cropImage;
    /**
     * Builds the form parameters for ApiConstants.SOIL_REQUEST, shows a spinner dialog and sends
     * the request through VolleyRequestHandler. The callbacks close the dialog and, on status 200,
     * switch the screen to the report.
     */
    private void sendSoilDataRequest() {

        Log.i("PH---------------",recomnedeJsonArray.toString());

        // The tracking value is the month as two digits, a slash, the four-digit year, a slash,
        // and then the mobile number currently shown.
        @SuppressLint("SimpleDateFormat") SimpleDateFormat simpl = new SimpleDateFormat("MM/yyyy");
        String openingBalDate = simpl.format(new Date());
        String soilTracking=openingBalDate+"/"+mobileTxt.getText();
        final ProgressDialog pd = new ProgressDialog(getActivity());
        pd.setMax(100);
        pd.setMessage("Please wait...");
        pd.setTitle("SoilTest");
        pd.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        pd.show();


        Map<String, String> params = new HashMap<>();

        // The farmer row's id is sent as user_id; the session's farmer and plot ids go separately
        // as farmer_id and plot_id.
        params.put("user_id", farmerInfo.get_id()+"");
        params.put("farm_size", frame_size.getText().toString());

        params.put("tests", testJsonArray.toString());

        params.put("recommended_lines", recomnedeJsonArray.toString());

        JSONObject obj = new JSONObject();
        // This finds the static entry for nextCrop by comparing whitespace-stripped names without
        // regard to case. If several match, the last one's values are kept, because put
        // overwrites. With no match the parameter is "{}".
        for(int i=0;i<staticCropDataList1.size();i++){
            String cropName = staticCropDataList1.get(i).getCropName().trim().replaceAll("\\s", "");
                if(nextCrop.trim().replaceAll("\\s", "").equalsIgnoreCase(cropName)){
                    try {
                        obj.put("name",nextCrop);
                        obj.put("crop_n",staticCropDataList1.get(i).getN());
                        obj.put("crop_p",staticCropDataList1.get(i).getP());
                        obj.put("crop_k",staticCropDataList1.get(i).getK());
                        obj.put("crop_ph",staticCropDataList1.get(i).getPH());
                        obj.put("crop_ec",staticCropDataList1.get(i).getEC());

                    } catch (JSONException e) {
                    }
                }

        }

        // ANDROID_ID identifies this device install and is sent as device_id.
        String android_id = Settings.Secure.getString(getActivity().getContentResolver(), Settings.Secure.ANDROID_ID);

        params.put("next_crop", nextCrop);
        params.put("next_crop_data", obj.toString());
        // cropImage is null until a spinner pick and "" after a list tap.
        params.put("next_crop_url", cropImage);
        params.put("test_crop", "");
        params.put("test_crop_url", "");
        params.put("plot_name", sm.getPlotName());
        params.put("note",  disclaimerTxt.getText().toString());

        // The whole locationList is sent as a JSON array, and entries 0 to 4 are also sent one by
        // one. The list must therefore hold at least five entries, or get throws
        // IndexOutOfBoundsException. Entry 4 is also appended to a maps place address for
        // location_url.
        params.put("location", new Gson().toJsonTree(((LocationActivity) getActivity()).locationList).getAsJsonArray().toString());
        params.put("location_url", "https://www.google.com/maps/place/"+((LocationActivity) getActivity()).locationList.get(4));

        params.put("p_one", ((LocationActivity) getActivity()).locationList.get(0));
        params.put("p_two", ((LocationActivity) getActivity()).locationList.get(1));
        params.put("p_three", ((LocationActivity) getActivity()).locationList.get(2));
        params.put("p_four", ((LocationActivity) getActivity()).locationList.get(3));
        params.put("p_five", ((LocationActivity) getActivity()).locationList.get(4));
        params.put("soil_tracking",soilTracking);
        params.put("farmer_id", sm.getFarmerID());
        params.put("plot_id", sm.getPlotID());
        params.put("device_id", android_id);



        VolleyRequestHandler handler = new VolleyRequestHandler(getActivity(), params);
        handler.createRequest(ApiConstants.SOIL_REQUEST, new VolleyCallback() {
            @Override
            public void onSuccess(Object result) throws JSONException {

                // The dialog is closed before parsing the reply, so a JSONException from a reply
                // that is not JSON does not leave it showing.
                pd.cancel();
                final  JSONObject post_data = new JSONObject(result.toString());
                int success = post_data.optInt("statuscode");
                final String data = post_data.optString("message");
                final String case_no = post_data.optString("case_no");

                // statuscode is read with optInt, so a missing or non-numeric code counts as 0 and
                // the server's message is shown instead.
                if (success == 200) {

                    // On success the submit controls and the crop chooser are replaced by the case
                    // number, the probe table and a close button.
                    case_number.setText(case_no);
                    submitBtn.setVisibility(View.GONE);
                    closeBtn.setVisibility(View.VISIBLE);
                    listView.setVisibility(View.VISIBLE);
                    toplayout.setVisibility(View.VISIBLE);

                    ProbeDataAdapter adapter = new ProbeDataAdapter(getActivity(),dataList);
                    listView.setAdapter(adapter);

                    Toast.makeText(getActivity(), data, Toast.LENGTH_SHORT).show();
                    nextCropTxt.setText(nextCrop);
                    cropLayout.setVisibility(View.GONE);

                    CropUtils cropUtils = new CropUtils();

                    // The static table is loaded again, and the next crop's required values are
                    // shown beside the measured-minus-required figures.
                    if(staticCropDataList1!=null){
                        staticCropDataList1.clear();
                        staticCropDataList1=null;
                    }
                    staticCropDataList1=new ArrayList<>();
                    staticCropDataList1 = cropUtils.getStaticCropData();

                    for(int i=0;i<staticCropDataList1.size();i++){
                        String cropName = staticCropDataList1.get(i).getCropName().trim().replaceAll("\\s", "");
                        // The match uses the same stripped, case-insensitive rule as
                        // next_crop_data. With no match, the requirement fields keep their layout
                        // text.
                        if(nextCrop.trim().replaceAll("\\s", "").equalsIgnoreCase(cropName)){
                            nameTextView.setText(staticCropDataList1.get(i).getCropName());
                            N.setText(staticCropDataList1.get(i).getN());
                            P.setText(staticCropDataList1.get(i).getP());
                            K.setText(staticCropDataList1.get(i).getK());
                            PH.setText(staticCropDataList1.get(i).getPH());
                            EC.setText(staticCropDataList1.get(i).getEC());

                            // For example, measured N 300 with a required N of "120" gives 300 -
                            // 120 = 180, which is shown as "(" + Utility.decimalFormat(180.0) +
                            // ")". A requirement that is not numeric throws NumberFormatException.
                            String n = "(" + Utility.decimalFormat(npkDeviationArray[0]-Double.parseDouble(staticCropDataList1.get(i).getN()))+ ")";
                            DN.setText(n);
                            String p = "(" + Utility.decimalFormat(npkDeviationArray[1]-Double.parseDouble(staticCropDataList1.get(i).getP()))+ ")";
                            DP.setText(p);
                            String k = "(" + Utility.decimalFormat(npkDeviationArray[2]-Double.parseDouble(staticCropDataList1.get(i).getK()))+ ")";
                            DK.setText(k);

                            String ph = "(" + Utility.decimalFormat(npkDeviationArray[3]-Double.parseDouble(staticCropDataList1.get(i).getPH()))+ ")";
                            DPH.setText(ph);

                            String ec = "(" + Utility.decimalFormat(npkDeviationArray[4]-Double.parseDouble(staticCropDataList1.get(i).getEC()))+ ")";
                            DEC.setText(ec);
                        }

                    }




                }
                else {
                    // Any other status only shows the server message, and the form stays as it is
                    // so the user can submit again.
                    Toast.makeText(getActivity(), data, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(String result) {

                // On error only the dialog is closed; no message is shown, and Submit stays
                // visible.
                pd.cancel();
            }
        });

    }

    /**
     * Parses crop.json into cropResponse and fills the spinner with vegetables. It runs before the
     * database task has finished, so no recommended crop is excluded yet.
     */
    void getCropRequest(){
        Gson gson = new Gson();
        Type type = new TypeToken<CropResponse>() {
        }.getType();
        cropResponse = gson.fromJson(AppConstants.loadJSONFromAsset(getActivity(),"crop.json"),type);

        String[] veg_array = filterCrops(0);

        // This is called from onCreateView on the main thread, so runOnUiThread runs the adapter
        // change right away.
        getActivity().runOnUiThread(() -> {
            CropSpinnerAdapter dataAdapter = new CropSpinnerAdapter(getActivity(),veg_array);
            spinner.setAdapter(dataAdapter);

        });

    }

    /**
     * The last list filterCrops returned, with the "Select Crop" prompt at index 0. Spinner
     * positions index into it.
     */
    String veg_array[];

    /**
     * Titles of the category of the last filterCrops call, unfiltered and in crop.json order.
     */
    String veg_api_array[];

    // Crop titles of the given category without the already recommended crops, headed by a prompt entry.
    String[] filterCrops(int categoryIndex){

        // Recommendation names were stripped of whitespace in getRecomndation, and they are
        // stripped again here, so they compare like the stripped titles.
        String[] recomnedded_crop_array = new String[recomnedeJsonArray.length()];
        for(int i=0;i<recomnedeJsonArray.length();i++){
            try {
                recomnedded_crop_array[i]= recomnedeJsonArray.getJSONObject(i).getString("recommandation").replaceAll("\\s", "");
            } catch (JSONException e) {
                throw new RuntimeException(e);
            }
        }
        // veg_api_array keeps the full category list in crop.json order, so the spinner listener
        // can map a shown title back to its crop and thumbnail.
        veg_api_array = new String[cropResponse.getCropCategorys().get(categoryIndex).getCrops().size()];
        for(int i=0;i<cropResponse.getCropCategorys().get(categoryIndex).getCrops().size();i++){
            veg_api_array[i] = com.dranovan.soiltest.ui.Utils.Utility.getJsonResult(cropResponse.getCropCategorys().get(categoryIndex).getCrops().get(i).getTitle(),getActivity()).replaceAll("\\s", "");
        }
        // The removal is by exact, case-sensitive equality and takes out only the first
        // occurrence. For example, titles Tomato, Onion with recommendation Tomato leave Onion,
        // giving "Select Crop", "Onion".
        List<String> list = new ArrayList<String>(Arrays.asList(veg_api_array));
        for(int i=0;i<recomnedded_crop_array.length;i++) {
           if(list.contains(recomnedded_crop_array[i])){
               list.remove(recomnedded_crop_array[i]);
            }
        }

        // The array is one longer than the filtered list, to hold the prompt at index 0, which
        // onItemSelected treats as no choice.
        veg_array = new String[list.size()+1];
        veg_array[0] = "Select Crop";
        for(int i=0;i<list.size();i++) {
             veg_array[i+1] = list.get(i);
         }
        return veg_array;
    }

}
