package com.garvitia.soscvidonorapp1;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import com.github.barteksc.pdfviewer.PDFView;

import java.io.BufferedInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;

/**
 * Screen that shows the sponsorship handbook PDF from the server, lets the user share its link as
 * text, and saves a copy to device storage.
 */
public class Sponsorship_Handbook extends AppCompatActivity implements View.OnClickListener {
    Button buttonShare, buttonDownload;
    ImageView back;
    PDFView pdfView;
    ProgressDialog pDialog, pdfDialog;
    String url;

    /**
     * Starts empty; getPermissions appends to this same list on every call, so repeated denials
     * can add a permission name more than once.
     */
    List<String> permissions = new ArrayList<>();
    /**
     * Request code passed to requestPermissions; no onRequestPermissionsResult is shown here, so
     * granting does not by itself start the download.
     */
    int permissions_reqCode = 1;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sponsorship_handbook);
//        Binding the views with xml
        buttonShare = findViewById(R.id.buttonShare);
        buttonDownload = findViewById(R.id.buttonDownload);
        back = findViewById(R.id.back);
        pdfView = findViewById(R.id.pdfView);

//        CLick Listener on 'back' Button
        back.setOnClickListener(this);
//        CLick Listener on 'Share' Button
        buttonShare.setOnClickListener(this);
//        CLick Listener on 'Download' Button
        buttonDownload.setOnClickListener(this);

//        Path of Handbook File from Server
        url = "https://files.donor-portal.example/online_donor_service/manage/form/Handbook-Spn.pdf";
//        AsyncTask For Retrieving pdf document from server for Reading
        new loadPdfView().execute(url);
    }

    @Override
    public void onClick(View v) {
        // Views are matched by reference, so each branch only fires for the exact button set up in
        // onCreate.
        if (v == buttonShare) {
            Intent sendIntent = new Intent();
            sendIntent.setAction(Intent.ACTION_SEND);
            // Shares only the link text, never the file, so it works without storage permission.
            sendIntent.putExtra(Intent.EXTRA_TEXT, "Brightpath Homes Sponsorship Handbook " + url);
            sendIntent.setType("text/plain");
            startActivity(sendIntent);
        } else if (v == buttonDownload) {
            checkGetPermissions();
        } else if (v == back) {
            super.onBackPressed();
        }
    }

    class loadPdfView extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pdfDialog = new ProgressDialog(Sponsorship_Handbook.this);
            pdfDialog.setCancelable(false);
            pdfDialog.setMessage("Loading, Please Wait....");
            pdfDialog.show();
        }

        /**
         * Opens the stream off the main thread and hands it to the PDF view; on IOException the
         * view stays empty and the dialog is still dismissed.
         */
        @Override
        protected String doInBackground(String... strings) {
            try {
                InputStream input = new URL(strings[0]).openStream();
                // The stream is not closed here because the viewer reads from it after load()
                // returns; the viewer is set up on the main thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        pdfView.fromStream(input).load();
                    }
                });
            } catch (IOException e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            pdfDialog.dismiss();
        }
    }

    /**
     * Up to Android 9 the download needs both storage permissions; if either one is missing, the
     * user is asked again.
     */
    public boolean checkPermissions() {
        return ActivityCompat.checkSelfPermission(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED &&
                ActivityCompat.checkSelfPermission(this,
                        Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }

    public void checkGetPermissions() {
        // After Android 9 the file goes to the app's own folder, which needs no permission.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P || checkPermissions()) {
            new DownloadFileFromURL().execute(url);

        } else {
            getPermissions(permissions, permissions_reqCode);
        }
    }

    /**
     * Adds only the permissions still missing, then asks for them together; with nothing missing,
     * nothing is requested.
     */
    public void getPermissions(List<String> mPermissions, int reqCode) {
        int readExternalStorage = checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE);
        int writeExternalStorage = checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);

        if (readExternalStorage != PackageManager.PERMISSION_GRANTED)
            mPermissions.add(Manifest.permission.READ_EXTERNAL_STORAGE);
        if (writeExternalStorage != PackageManager.PERMISSION_GRANTED)
            mPermissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (!mPermissions.isEmpty())
            requestPermissions(mPermissions.toArray(new String[mPermissions.size()]), reqCode);
        else {
            checkPermissions();
        }
    }


    class DownloadFileFromURL extends AsyncTask<String, String, String> {


        /**
         * Before starting background thread
         * Show Progress Bar Dialog
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog = new ProgressDialog(Sponsorship_Handbook.this);
            pDialog.setMessage("Downloading file. Please wait...");
            pDialog.setIndeterminate(false);
            pDialog.setMax(100);
            pDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            pDialog.setCancelable(true);
            pDialog.show();
        }

        /**
         * Downloading file in background thread
         */
        @Override
        protected String doInBackground(String... f_url) {
            int count;
            try {
                URL url = new URL(f_url[0]);
                URLConnection connection = url.openConnection();
                connection.connect();

                // Is -1 when the server sends no length; the progress sum below then divides by -1
                // and gives negative values, and by 0 it throws ArithmeticException, which the
                // catch below swallows.
                int lengthOfFile = connection.getContentLength();

                // input stream to read file - with 8k buffer
                InputStream input = new BufferedInputStream(url.openStream(), 8192);

                // Output stream to write file
                OutputStream output;
                // Up to Android 9 the file goes to the shared Download folder; on later versions
                // it goes to the app's own documents folder, which needs no shared storage access.
                if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
                    output = new FileOutputStream(Environment.getExternalStorageDirectory().toString() + "/Download/Brightpath_Handbook"
                            + ".pdf");

                } else {
                    output = new FileOutputStream(getExternalFilesDir(
                            Environment.DIRECTORY_DOCUMENTS).toString() + "/Brightpath_Handbook"
                            + ".pdf");
                }

                // Reads 1 KB at a time from the 8 KB buffered stream.
                byte[] data = new byte[1024];

                long total = 0;

                while ((count = input.read(data)) != -1) {
                    total += count;
                    // publishing the progress....
                    // After this onProgressUpdate will be called
                    publishProgress("" + (int) ((total * 100) / lengthOfFile));
                    // writing data to file
                    output.write(data, 0, count);
                }
                // flushing output
                output.flush();


                // closing streams
                output.close();
                input.close();

            } catch (Exception e) {
                // Any failure, including a missing folder or permission, is only logged; the
                // dialog still closes in onPostExecute.
                Log.e("Download Error: ", "" + e.getMessage());
            }
            return null;
        }

        /**
         * Updating progress bar
         */
        @Override
        protected void onProgressUpdate(String... progress) {
            // setting progress percentage
            pDialog.setProgress(Integer.parseInt(progress[0]));
        }

        /**
         * After completing background task
         * Dismiss the progress dialog
         **/
        @Override
        protected void onPostExecute(String result) {
            // dismiss the dialog after the file was downloaded
            if (pDialog != null) {
                pDialog.dismiss();

            }

        }

    }
}
