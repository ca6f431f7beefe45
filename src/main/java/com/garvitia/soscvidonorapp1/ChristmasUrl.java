/*
 * Shows a Christmas letter as a PDF streamed from the URL under the chritsmasurl extra, the key
 * the adapter writes. onCreate starts loadPdfView, which blocks the screen with a dialog and opens
 * the stream off the main thread. It then passes the stream to the PDF view through runOnUiThread
 * and closes the dialog when the background work returns.
 */
package com.garvitia.soscvidonorapp1;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.github.barteksc.pdfviewer.PDFView;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

public class ChristmasUrl extends AppCompatActivity {

    PDFView pdfView;
    ImageView back;
    ProgressDialog pdfDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_christmasletter);

        back=findViewById(R.id.back);
        pdfView=findViewById(R.id.pdfView);

        Bundle extras=getIntent().getExtras();
        // With no extras nothing is loaded and the screen stays open and empty, unlike the
        // progress report screen, which closes itself.
        if (extras!=null){
            new loadPdfView().execute(extras.getString("chritsmasurl"));
        }

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            ChristmasUrl.super.onBackPressed();
            }
        });
    }

    class loadPdfView extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pdfDialog = new ProgressDialog(ChristmasUrl.this);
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
                e.printStackTrace();
            }

            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            // Runs once doInBackground returns, whether the stream opened or an IOException was
            // caught, so the dialog is closed after a failed fetch too.
            pdfDialog.dismiss();
        }
    }
}
