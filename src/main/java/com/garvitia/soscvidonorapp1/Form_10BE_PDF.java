/*
 * Shows one Form 10BE PDF from the URL passed in "form10BE_URL" and lets the user save a copy. On
 * start, loadPdfView opens the URL off the main thread and hands the stream to PDFView on the UI
 * thread. The download button goes through checkGetPermissions, which either starts
 * DownloadFileFromURL or asks for storage permissions. The download fetches the same URL again,
 * writes it to a file named SOS_Handbook.pdf, and reports percentage progress in a horizontal
 * dialog.
 */
package com.garvitia.soscvidonorapp1;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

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

public class Form_10BE_PDF extends AppCompatActivity implements View.OnClickListener {
    ImageView back;
    Button btDownload;
    TextView tvTitle;
    /**
     * Set from the intent in onCreate and reused by the download task, so viewing and saving use
     * the same address.
     */
    String url = "";
    ProgressDialog pdfDialog, pDialog;
    PDFView pdfView;
    /**
     * Collects the storage permissions still missing before a request; it lives as long as the
     * activity and is appended to on each request.
     */
    List<String> permissions = new ArrayList<>();
    /**
     * Request code sent with the permission request so that a result callback can tell this
     * request apart.
     */
    int permissions_reqCode = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_form_10be_pdf);
        tvTitle = findViewById(R.id.tvTitle);
        tvTitle.setText(getIntent().getStringExtra("form10BE_Title"));
        btDownload = findViewById(R.id.btDownload);
        back = findViewById(R.id.back);
        pdfView = findViewById(R.id.pdfView);
        back.setOnClickListener(this);
        btDownload.setOnClickListener(this);
        url = getIntent().getStringExtra("form10BE_URL");
        // Loading starts as soon as the screen is created, independent of the download button.
        new loadPdfView().execute(url);
    }

    @Override
    public void onClick(View v) {
        if (v == btDownload) {
            checkGetPermissions();
        } else if(v == back){
            super.onBackPressed();
        }
    }

    /**
     * Its dialog cannot be cancelled and closes in onPostExecute, which runs once doInBackground
     * returns, that is, after the stream is opened and the load is posted, not when rendering
     * finishes.
     */
    class loadPdfView extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pdfDialog = new ProgressDialog(Form_10BE_PDF.this);
            pdfDialog.setCancelable(false);
            pdfDialog.setMessage("Loading, Please Wait....");
            pdfDialog.show();
        }

        @Override
        protected String doInBackground(String... strings) {
            try {
                InputStream input = new URL(strings[0]).openStream();
                // The stream is opened on the background thread because network access is not
                // allowed on the main thread; the viewer is set up on the main thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        pdfView.fromStream(input).load();
                    }
                });
            } catch (IOException e) {
                // If opening fails the exception is only printed; onPostExecute still closes the
                // dialog and the viewer stays empty.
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
     * Returns true only when both write and read external storage are granted; if either is
     * missing, it returns false.
     */
    public boolean checkPermissions() {
        if (ActivityCompat.checkSelfPermission(Form_10BE_PDF.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED &&
                ActivityCompat.checkSelfPermission(Form_10BE_PDF.this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Downloads after Android 9, whose app folder needs no permission, or when both permissions
     * are already held; otherwise it asks and the user has to tap again.
     */
    public void checkGetPermissions() {
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P || checkPermissions()) {
            new DownloadFileFromURL().execute(url);
        } else {
            getPermissions(permissions, permissions_reqCode);
        }
    }

    /**
     * Adds each read or write permission not yet granted to the shared list and requests them
     * together; if none are missing it only re-checks and does not start the download.
     */
    public void getPermissions(List<String> permissions, int permissions_reqCode) {
        int readResult = checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE);
        int writeResult = checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);

        if (readResult != PackageManager.PERMISSION_GRANTED) {
            permissions.add(Manifest.permission.READ_EXTERNAL_STORAGE);
        }
        if (writeResult != PackageManager.PERMISSION_GRANTED) {
            permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }

        if (!permissions.isEmpty()) {
            requestPermissions(permissions.toArray(new String[permissions.size()]), permissions_reqCode);
        } else {
            checkPermissions();
        }
    }

    class DownloadFileFromURL extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Each download gets a new dialog kept in pDialog, so onProgressUpdate and
            // onPostExecute update the same one; cancelling it only closes the dialog and does not
            // stop the task.
            pDialog = new ProgressDialog(Form_10BE_PDF.this);
            pDialog.setMessage("Downloading file. Please wait...");
            pDialog.setIndeterminate(false);
            pDialog.setMax(100);
            pDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            pDialog.setCancelable(true);
            pDialog.show();
        }

        @Override
        protected String doInBackground(String... f_url) {
            int count;
            try {
                // This local url shadows the activity field and holds the address passed to
                // execute.
                URL url = new URL(f_url[0]);
                URLConnection connection = url.openConnection();
                connection.connect();

                // getting file length
                int lengthOfFile = connection.getContentLength();

                // input stream to read file - with 8k buffer
                InputStream input = new BufferedInputStream(url.openStream(), 8192);

                // Output stream to write file
                OutputStream output;
                // Up to Android 9 the file goes into the shared Download folder on external
                // storage, which needs the permissions checked earlier; later versions write to
                // the app's own documents folder, which needs none.
                if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
                    // The same fixed file name is used for every form, so each download overwrites
                    // the previous file.
                    output = new FileOutputStream(Environment.getExternalStorageDirectory().toString() + "/Download/" + "SOS_Handbook" + ".pdf");
                } else {
                    output = new FileOutputStream(getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS).toString() + "/SOS_Handbook" + ".pdf");
                }

                byte data[] = new byte[1024];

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
            // Closing the dialog is the only sign that the download has ended; no separate success
            // notice is shown.
            if (pDialog != null) {
                pDialog.dismiss();
            }
        }
    }
}
