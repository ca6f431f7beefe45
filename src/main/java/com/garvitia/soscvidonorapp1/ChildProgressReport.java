/*
 * Shows a child's progress report as a PDF fetched from a URL passed in the starting Intent.
 * onCreate reads the URL extra and starts loadPdfView. loadPdfView shows a blocking dialog, opens
 * the URL stream on a background thread, hands the stream to the PDF view on the main thread and
 * then dismisses the dialog. Without extras the screen closes at once with a notice.
 */
package com.garvitia.soscvidonorapp1;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.github.barteksc.pdfviewer.PDFView;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

public class ChildProgressReport extends AppCompatActivity {

    PDFView pdfView;
    ImageView back;
    ProgressDialog pdfDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_child_progress);

        back = findViewById(R.id.back);
        pdfView = findViewById(R.id.pdfView);

        // The key urlProgressReport must match the one the adapter puts in the Bundle; an absent
        // key yields a null URL string.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            new loadPdfView().execute(extras.getString("urlProgressReport"));
        } else {
            super.onBackPressed();
            Toast.makeText(getBaseContext(),"No Progress Report for the Child",Toast.LENGTH_LONG).show();
        }

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ChildProgressReport.super.onBackPressed();
            }
        });
    }

    class loadPdfView extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pdfDialog = new ProgressDialog(ChildProgressReport.this);
            // Not cancelable, so the user cannot dismiss it before onPostExecute runs.
            pdfDialog.setCancelable(false);
            pdfDialog.setMessage("Loading, Please Wait....");
            pdfDialog.show();
        }

        @Override
        protected String doInBackground(String... strings) {
            try {
                URL url = new URL(strings[0]);
                InputStream stream = url.openStream();
                // The stream is handed to PDFView, on the main thread, and never closed here.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        pdfView.fromStream(stream).load();
                    }
                });
            } catch (IOException e) {
                // On failure, including a malformed URL, the error is only printed; onPostExecute
                // still closes the dialog and the view stays empty.
                e.printStackTrace();
            }

            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            pdfDialog.dismiss();
        }
    }
}
