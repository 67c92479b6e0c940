/*
 * Shows one soil test result. onCreate decodes a case response from a JSON intent extra and binds
 * the views, then starts an AsyncTask that reads two stored soil JSON rows and the farmer record
 * from the local database. Back on the main thread, the task fills in the farmer and case text. It
 * then has parseSoilJson build the probe list and five N, P, K, pH and EC slots, and has
 * getRecomndation match recommended crop names against static crop data. Parsing runs first
 * because the crop adapter and the deviation labels read the measured values parseSoilJson stores
 * in npkDeviationArray.
 */
package com.dranovan.soiltest.ui.soilapp.Fragment;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dranovan.R;
import com.dranovan.soiltest.ui.soilapp.Utils.CropUtils;
import com.dranovan.soiltest.ui.soilapp.Utils.SessionManagement;
import com.dranovan.soiltest.ui.soilapp.Utils.Utility;
import com.dranovan.soiltest.ui.soilapp.adapters.NPKAdapter;
import com.dranovan.soiltest.ui.soilapp.adapters.ProbeDataAdapter;
import com.dranovan.soiltest.ui.soilapp.adapters.ViewResultCropAdapter;
import com.dranovan.soiltest.ui.soilapp.db.AppDatabase;
import com.dranovan.soiltest.ui.soilapp.db.DatabaseClient;
import com.dranovan.soiltest.ui.soilapp.models.CaseData;
import com.dranovan.soiltest.ui.soilapp.models.CaseDetailResponse;
import com.dranovan.soiltest.ui.soilapp.models.NPKData;
import com.dranovan.soiltest.ui.soilapp.models.StaticCropData;
import com.dranovan.soiltest.ui.soilapp.tables.Farmer;
import com.dranovan.soiltest.ui.soilapp.tables.ProbeData;
import com.dranovan.soiltest.ui.soilapp.tables.SoilDataTable;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ViewResultActivity extends AppCompatActivity {
    ListView listView;
    TextView closeBtn,villageTxt,disTxt,talukaTxt,case_number,frame_size;
    public TextView nameTextView;
    public TextView N,P,K,PH,EC,DN,DP,DK,DPH,DEC;

    RecyclerView cropListView;
    RecyclerView npkListView;
    TextView nameTxt,stateTxt,prevCropTxt,nextCropTxt,mobileTxt,addressTxt,disclaimerTxt;
    /**
     * One row per displayed probe reading, with device and test ids excluded.
     */
    List<ProbeData> dataList=new ArrayList<>();
    /**
     * Only the static crops whose names matched a key in the recommendation JSON.
     */
    List<StaticCropData> staticCropDataList=new ArrayList<>();
    /**
     * The capacity of 10 is only a hint. parseSoilJson fills exactly five slots: N, P, K, pH, EC.
     */
    List<NPKData> npkDataArrayList=new ArrayList<>(10);
    CaseDetailResponse caseDetailResponse;
    /**
     * The first case entry's next crop with all whitespace removed, e.g. " Green Gram " becomes
     * "GreenGram", ready for comparison with the static crop names.
     */
    private String nextCrop="";
    int cropType=1;
    SessionManagement sm = null;
    /**
     * Measured values by index: 0 N, 1 P, 2 K, 3 pH, 4 EC. A reading missing from the JSON stays
     * 0.0.
     */
    double[] npkDeviationArray=new double[5];
    /**
     * The full static crop table from CropUtils, used for both matching passes.
     */
    List<StaticCropData> staticCropDataList1=new ArrayList<>();
    /**
     * Replaced by the DAO result in the background task before getText reads it.
     */
    Farmer farmerInfo=new Farmer();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_result);
        sm = new SessionManagement(this);
        Intent intent = getIntent();
        String data = intent.getStringExtra("caseDetailResponse");
        Type listType = new TypeToken<CaseDetailResponse>() {}.getType();
        caseDetailResponse =new Gson().fromJson(data, listType);
        nextCrop=caseDetailResponse.getData().get(0).getNextCrop().trim().replaceAll("\\s", "");
        listView = (ListView) findViewById(R.id.lvItems);
        closeBtn = (TextView) findViewById(R.id.closeBtn);
        nameTxt = (TextView) findViewById(R.id.nameTxt);
        mobileTxt = (TextView) findViewById(R.id.mobileTxt);
        addressTxt = (TextView) findViewById(R.id.addressTxt);
        villageTxt = (TextView) findViewById(R.id.villageTxt);
        stateTxt = (TextView) findViewById(R.id.stateTxt);
        disTxt = (TextView) findViewById(R.id.disTxt);
        talukaTxt = (TextView) findViewById(R.id.talukaTxt);
        prevCropTxt = (TextView) findViewById(R.id.prevCropTxt);
        nextCropTxt = (TextView) findViewById(R.id.nextCropTxt);
        cropListView=findViewById(R.id.cropList);
        npkListView=findViewById(R.id.npkList);
        case_number = findViewById(R.id.case_number);
        frame_size = findViewById(R.id.frame_size);
        disclaimerTxt = findViewById(R.id.disclaimerTxt);

        nameTextView = findViewById(R.id.name);
        N = findViewById(R.id.N);
        P =  findViewById(R.id.P);
        K =  findViewById(R.id.K);
        PH =  findViewById(R.id.PH);
        EC =  findViewById(R.id.EC);
        DN =  findViewById(R.id.DN);
        DP =  findViewById(R.id.DP);
        DK =  findViewById(R.id.DK);
        DPH =  findViewById(R.id.DPH);
        DEC =  findViewById(R.id.DEC);

        // The database reads run off the main thread, and every view update happens later in
        // onPostExecute.
        new getSoilData().execute();

        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }
    /**
     * Loads the readings row and the recommendation row, keys 6 and 7 as passed to getSoilJson,
     * plus the farmer record. The results are held in fields so that onPostExecute can use them on
     * the main thread.
     */
    class getSoilData extends AsyncTask<Void, Void, Void>{
        SoilDataTable jsonData=null;
        SoilDataTable cropJson;

        @Override
        protected Void doInBackground(Void... voids) {
            AppDatabase db = DatabaseClient.getInstance(ViewResultActivity.this).getAppDatabase();
            jsonData=db.soilDao().getSoilJson(6);
            cropJson=db.soilDao().getSoilJson(7);
            farmerInfo=db.farmerDao().getFarmerInfo();
            return null;
        }

        @Override
        protected void onPostExecute(Void unused) {
            // Runs before the soil parsing, so the farmer and case text appear even when the
            // readings row is missing.
            getText();
            // Either row may be missing: the readings are then skipped, and a missing
            // recommendation row counts as no crop recommended.
            if(jsonData!=null && jsonData.getData()!=null){
                parseSoilJson(jsonData.getData());
            }

            getRecomndation(cropJson!=null ? cropJson.getData() : "{}");

            super.onPostExecute(unused);
        }
    }

    /**
     * Only the keys of the recommendation JSON are used and their values are ignored. Each key and
     * crop name is stripped of whitespace and compared case-insensitively, so a key "green gram"
     * matches the crop "Green Gram". If two keys reduce to the same name, that crop is added
     * twice.
     */
    private void getRecomndation(String result) {
        Log.v("-------Rec",result);
        CropUtils cropUtils=new CropUtils();
        try {
            staticCropDataList1=cropUtils.getStaticCropData();
            JSONObject jsonObject=new JSONObject(result);

            Iterator<String> keyIterator = jsonObject.keys();

            while (keyIterator.hasNext()) {
                String key = keyIterator.next().trim().replaceAll("\\s", "");
                for (int i=0;i<staticCropDataList1.size();i++){
                    String cropName = staticCropDataList1.get(i).getCropName().trim().replaceAll("\\s", "");
                    if(key.equalsIgnoreCase(cropName)){
                        staticCropDataList.add(staticCropDataList1.get(i));
                    }
                }
            }
        } catch (JSONException e) {
            // Malformed recommendation JSON ends the activity with an unchecked exception instead
            // of showing an empty list.
            throw new RuntimeException(e);
        }

        // A grid with one vertical column acts as a plain list. The adapter is given
        // npkDeviationArray, so parseSoilJson must have filled it already.
        GridLayoutManager grd = new GridLayoutManager(this, 1);
        grd.setOrientation(GridLayoutManager.VERTICAL);
        ViewResultCropAdapter gridImageAdapter = new ViewResultCropAdapter(ViewResultActivity.this,staticCropDataList,npkDeviationArray);
        cropListView.setAdapter(gridImageAdapter);
        cropListView.setLayoutManager(grd);

        GridLayoutManager grdn = new GridLayoutManager(this, 1);
        // One horizontal row holding the five N, P, K, pH, EC slots.
        grdn.setOrientation(GridLayoutManager.HORIZONTAL);
        NPKAdapter npkAdapter=new NPKAdapter(ViewResultActivity.this,npkDataArrayList);
        npkListView.setAdapter(npkAdapter);
        npkListView.setLayoutManager(grdn);

        // Finds the case's next crop in the static table. If several entries match, the last one's
        // values stay on screen; if none match, the target views keep their layout text.
        for (int i=0;i<staticCropDataList1.size();i++){
            String cropName = staticCropDataList1.get(i).getCropName().trim().replaceAll("\\s", "");
            if(nextCrop.trim().replaceAll("\\s", "").equalsIgnoreCase(cropName)){
                nameTextView.setText(staticCropDataList1.get(i).getCropName());
                N.setText(staticCropDataList1.get(i).getN());
                P.setText(staticCropDataList1.get(i).getP());
                K.setText(staticCropDataList1.get(i).getK());
                PH.setText(staticCropDataList1.get(i).getPH());
                EC.setText(staticCropDataList1.get(i).getEC());

                // Each deviation is measured minus the crop's target. For example, a measured N of
                // 300 against a target of "280" shows "(20)" after Utility.decimalFormat. The
                // target strings must be numeric or Double.parseDouble throws
                // NumberFormatException.
                String DN1="("+ Utility.decimalFormat(npkDeviationArray[0]-Double.parseDouble(staticCropDataList1.get(i).getN()))+")";
                DN.setText(DN1);
                String DP1 ="("+Utility.decimalFormat(npkDeviationArray[1]-Double.parseDouble(staticCropDataList1.get(i).getP()))+")";
                DP.setText(DP1);
                String DK1 ="("+Utility.decimalFormat(npkDeviationArray[2]-Double.parseDouble(staticCropDataList1.get(i).getK()))+")";
                DK.setText(DK1);
                String DPH1="("+Utility.decimalFormat(npkDeviationArray[3]-Double.parseDouble(staticCropDataList1.get(i).getPH()))+")";
                DPH.setText(DPH1);
                String DEC1="(" + Utility.decimalFormat(npkDeviationArray[4]-Double.parseDouble(staticCropDataList1.get(i).getEC())) + ")";
                DEC.setText(DEC1);
            }
        }
    }

    /**
     * Case fields come from the first entry of the decoded response and the farmer's name and
     * mobile from the database. State, district and taluka come from the session, not from the
     * case.
     */
    private void getText(){
        nameTxt.setText(farmerInfo.getName());
        // The case number is shown with a fixed "GI-" prefix.
        case_number.setText("GI-"+caseDetailResponse.getData().get(0).getCaseNo());
        mobileTxt.setText(farmerInfo.getMobile());
        addressTxt.setText(caseDetailResponse.getData().get(0).getAddress());
        villageTxt.setText(caseDetailResponse.getData().get(0).getVillage());
        stateTxt.setText(sm.getState());
        disTxt.setText(sm.getDistic());
        talukaTxt.setText(sm.getTaluka());
        prevCropTxt.setText(caseDetailResponse.getData().get(0).getPre_crop());
        nextCropTxt.setText(caseDetailResponse.getData().get(0).getNextCrop());

        frame_size.setText(caseDetailResponse.getData().get(0).getFarmSize());

    }

    void parseSoilJson(String jsonData){
        // Placeholder entries so that each NPK slot can be set by index
        for (int i=0;i<5;i++){
            NPKData npkData=new NPKData();
            npkData.setName("");
            npkData.setValue("");
            npkDataArrayList.add(i,npkData);
        }

        try {
            JSONObject jsonObject=new JSONObject(jsonData);
            Iterator<String> keyIterator = jsonObject.keys();
            // The serial number counts only the rows that are displayed, starting at 1.
            int i=1;
            while (keyIterator.hasNext()) {
                NPKData npkData=new NPKData();
                ProbeData probeData=new ProbeData();
                String key = keyIterator.next();
                Log.i("Name-----> ", key);
                // getString also returns numeric JSON values as text, so numbers and quoted
                // strings are handled the same way.
                String value = jsonObject.getString(key);

                // Set before the device/test check. Because i only advances for rows that are
                // added, the serial numbers shown have no gaps.
                probeData.setSrNo(i);
                probeData.setParameter(key);
                probeData.setResult(value);

                // Keys match case-insensitively. The ranges are fixed display text and are never
                // compared with the value.
                if(key.equalsIgnoreCase("Nitrogen")){
                    probeData.setUnit("kg/hectare");
                    probeData.setRange("280 - 560");

                    npkData.setName(key);
                    npkData.setValue(value);

                    // set replaces the slot's placeholder, so the order of keys in the JSON does
                    // not matter.
                    npkDataArrayList.set(0,npkData);
                    // A non-numeric reading throws NumberFormatException here, which the
                    // JSONException catch below does not handle.
                    npkDeviationArray[0]=Double.parseDouble(value);
                }else if(key.equalsIgnoreCase("Phosphorus")){
                    probeData.setUnit("kg/hectare");
                    probeData.setRange("28 - 56");

                    npkData.setName(key);
                    npkData.setValue(value);
                    npkDataArrayList.set(1,npkData);
                    npkDeviationArray[1]=Double.parseDouble(value);
                }else if(key.equalsIgnoreCase("Potassium")){
                    probeData.setUnit("kg/hectare");
                    probeData.setRange("140 - 280");

                    npkData.setName(key);
                    npkData.setValue(value);
                    npkDataArrayList.set(2,npkData);
                    npkDeviationArray[2]=Double.parseDouble(value);
                }else if(key.equalsIgnoreCase("Temperature")){
                    // Temperature and humidity only appear in the probe list and have no NPK slot
                    // or deviation.
                    probeData.setUnit("\u00b0C");
                    probeData.setRange("10-24\u00b0C");

                }else if(key.equalsIgnoreCase("Humidity")){
                    probeData.setUnit("%");
                    probeData.setRange("10%\u201395% RH");

                }else if(key.equalsIgnoreCase("PH")){
                    probeData.setUnit("-");
                    probeData.setRange("6.5 - 7.5");

                    npkData.setName(key);
                    npkData.setValue(value);
                    npkDeviationArray[3]=Double.parseDouble(value);
                    // set(3, ...) and set(4, ...) need five items in the list, which the
                    // placeholders ensure. A reading that is absent leaves its slot blank.
                    npkDataArrayList.set(3,npkData);
                }else if(key.equalsIgnoreCase("EC")){
                    probeData.setUnit("-");
                    probeData.setRange("1.0 - 3.0");

                    npkData.setName(key);
                    npkData.setValue(value);
                    npkDeviationArray[4]=Double.parseDouble(value);
                    npkDataArrayList.set(4,npkData);
                }

                // Device and test ids are not shown as probe readings
                if (key.equalsIgnoreCase("Device_id") || key.equalsIgnoreCase("Test_id")){

                }else {
                    i++;
                    dataList.add(probeData);
                }


            }
            // The adapter is attached once, after every key is processed, so the list shows all
            // readings together.
            ProbeDataAdapter sampleAdapter = new ProbeDataAdapter(this,dataList);
            listView.setAdapter(sampleAdapter);
        } catch (JSONException e) {
            // Malformed readings JSON also ends the activity with an unchecked exception.
            throw new RuntimeException(e);
        }

    }
}
