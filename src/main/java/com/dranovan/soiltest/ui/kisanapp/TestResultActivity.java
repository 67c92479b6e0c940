/*
 * Lists the ids of all stored soil rows. A background task loads the rows through soilDao, and
 * then the UI thread writes "Test ID" followed by each id on its own line.
 */
package com.dranovan.soiltest.ui.kisanapp;

import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.dranovan.R;
import com.dranovan.soiltest.ui.soilapp.db.DatabaseClient;
import com.dranovan.soiltest.ui.soilapp.tables.SoilDataTable;

import java.util.List;

public class TestResultActivity extends AppCompatActivity {

    TextView text;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test_result);

        text = findViewById(R.id.text);
        new getSoilData().execute();

    }

    class getSoilData extends AsyncTask<Void, Void, Void> {

        List<SoilDataTable> jsonData = null;

        @Override
        protected Void doInBackground(Void... voids) {

             // Runs off the UI thread; onPostExecute reads the list only after this method
             // returns.
             jsonData = DatabaseClient.getInstance(TestResultActivity.this).getAppDatabase()
                    .soilDao().getSoilData();


            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {

            String ids = "";
            // The text is rewritten on every pass, so with ids 1 and 2 it ends as "Test ID " then
            // "\n1\n2". An empty list leaves the text as the layout set it.
            for (int i=0; i<jsonData.size(); i++){

                ids += "\n"+jsonData.get(i).get_id();
                text.setText("Test ID "+ids);
            }
            super.onPostExecute(aVoid);


        }
    }
}
