/*
 * Downloads a PDF from the URL passed in the "villacturl" intent extra and shows it in a PDFView.
 * An AsyncTask shows a blocking progress dialog, opens the network stream on a worker thread and
 * passes the stream to the PDFView on the UI thread. The dialog is dismissed when the task ends,
 * and nothing is loaded when the intent carries no extras.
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

public class Villweb extends AppCompatActivity {

    ImageView back;
    PDFView pdfView;
    ProgressDialog pdfDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_villweb);

        back = findViewById(R.id.back);
        pdfView = findViewById(R.id.pdfView);

        Bundle b = getIntent().getExtras();
        if (b != null) {
            new loadPdfView().execute(b.getString("villacturl"));
        }


        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Villweb.super.onBackPressed();
            }
        });

    }

    class loadPdfView extends AsyncTask<String, String, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            pdfDialog = new ProgressDialog(Villweb.this);
            pdfDialog.setCancelable(false);
            pdfDialog.setMessage("Loading, Please Wait....");
            pdfDialog.show();

        }

        @Override
        protected String doInBackground(String... strings) {

            try {
                // Opening the URL is network work, so it happens here on the worker thread; the
                // PDFView is only touched through runOnUiThread.
                InputStream input = new URL(strings[0]).openStream();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        pdfView.fromStream(input).load();
                    }
                });
            } catch (IOException e) {
                // On failure only the stack trace is printed. onPostExecute still runs and
                // dismisses the dialog, leaving the viewer empty.
                e.printStackTrace();
            }


            return null;
        }


        @Override
        protected void onPostExecute(String result) {

            // The task always returns null, so result is never used; this only ends the loading
            // state.
            pdfDialog.dismiss();
        }
    }
}
