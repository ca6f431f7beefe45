/*
 * Shows a donation receipt, or an 80G certificate when one exists, in a PDF viewer, and saves the
 * shown document to storage on request. onCreate reads both URLs from the intent. It then either
 * loads the receipt directly or leaves loading to the spinner listener, which sets the file name,
 * the button text and the boolCert flag together. The download button reads boolCert to pick a
 * URL, checks storage permissions only up to Android 9, then runs DownloadFileFromURL. loadPdfView
 * and DownloadFileFromURL each put up their own progress dialog in onPreExecute and take it down
 * in onPostExecute.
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
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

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

public class TotalDonatioweb extends AppCompatActivity implements View.OnClickListener{
    Spinner spReceipt;
    ImageView back;
    Button btDownload;
    PDFView pdfView;
    ProgressDialog pdfDialog,pDialog;

    /**
     * Both URLs come from the launching intent's extras; certificateUrl may be null or the text
     * "null", and either means there is no certificate.
     */
    String receiptUrl,certificateUrl;
    /**
     * True while the certificate is selected; onClick uses it to choose which URL to download.
     */
    Boolean boolCert = false;
    /**
     * Filled by getPermissions with the storage permissions still missing, then passed to
     * requestPermissions.
     */
    List<String> permissions = new ArrayList<>();
    int permissions_reqCode = 1;
    /**
     * pdfName is the saved file's base name and follows the spinner choice; downloadLocation is
     * set during a download and shown in the completion toast.
     */
    String pdfName = "SOS_Receipt",downloadLocation = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_total_donatioweb);
        btDownload = findViewById(R.id.btDownload);
        back = findViewById(R.id.back);
        pdfView = findViewById(R.id.pdfView);
        spReceipt = findViewById(R.id.spReceipt);

        // The spinner is filled before its listener is attached below.
        setSpinner(spReceipt,setSpinnerList());

        Bundle bundle = getIntent().getExtras();
        if(bundle != null){
            receiptUrl = bundle.getString("receiptUrl");
            certificateUrl = bundle.getString("certificateUrl");
            // A missing certificate arrives either as no extra or as the text "null" in any case;
            // then the spinner is hidden and the receipt is loaded at once. Otherwise nothing
            // loads here, and the first document comes from the spinner listener.
            if(certificateUrl == null || certificateUrl.equalsIgnoreCase("null")){
                spReceipt.setVisibility(View.GONE);
                new loadPdfView().execute(receiptUrl);
            }
        }

        spReceipt.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Only the "Donation Receipt" entry (case ignored) counts as the receipt; any
                // other item, such as "Donation 80G Certificate", selects the certificate. The
                // fields set in each branch must stay in step, since a later download reads
                // boolCert and pdfName.
                if( spReceipt.getSelectedItem().toString().equalsIgnoreCase("Donation Receipt")){
                    boolCert = false;
                    btDownload.setText("Download Receipt");
                    pdfName = "SOS_Receipt";
                    new loadPdfView().execute(receiptUrl);
                } else {
                    boolCert = true;
                    pdfName = "SOS_80G_Certificate";
                    btDownload.setText("Download 80G Certificate");
                    new loadPdfView().execute(certificateUrl);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        clickListeners();
    }

    public void clickListeners(){
        back.setOnClickListener(this);
        btDownload.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if(view == back){
            super.onBackPressed();
        } else if(view == btDownload){
            // The URL follows the spinner's current choice through boolCert, so the saved file is
            // the document the viewer shows.
            if(boolCert){
                checkGetPermissions(certificateUrl);
            } else {
                checkGetPermissions(receiptUrl);
            }
        }
    }

    /**
     * True only if both read and write external storage are granted; one missing permission is
     * enough to return false.
     */
    public boolean checkPermissions() {
        return ActivityCompat.checkSelfPermission(TotalDonatioweb.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(TotalDonatioweb.this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }

    public void checkGetPermissions(String url) {
        // After Android 9 the file goes to the app's own folder, which needs no permission.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P || checkPermissions()) {
            new DownloadFileFromURL().execute(url);
        } else {
            getPermissions(permissions, permissions_reqCode);
        }
    }

    /**
     * Collects each storage permission not yet granted and asks for all of them in one
     * requestPermissions call with the given request code; the download itself is not started
     * here.
     */
    public void getPermissions(List<String> permissionList, int requestCode) {
        int readResult = checkSelfPermission(
                Manifest.permission.READ_EXTERNAL_STORAGE);
        int writeResult = checkSelfPermission(
                Manifest.permission.WRITE_EXTERNAL_STORAGE);

        if(readResult!=PackageManager.PERMISSION_GRANTED){
            permissionList.add(Manifest.permission.READ_EXTERNAL_STORAGE);
        }
        if(writeResult!=PackageManager.PERMISSION_GRANTED){
            permissionList.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }

        if (!permissionList.isEmpty()) {
            requestPermissions(permissionList.toArray(new String[permissionList.size()]), requestCode);
        } else {
            checkPermissions();
        }
    }

    /**
     * Greys out and disables the first button, and gives the second the active background and
     * enables it.
     */
    public void changeButtonBG(Button disabledButton, Button enabledButton){
        disabledButton.setBackground(ContextCompat.getDrawable(this, R.drawable.rounded_background_inactive_gray));
        enabledButton.setBackground(ContextCompat.getDrawable(this, R.drawable.rounded_background_active));
        disabledButton.setEnabled(false);
        enabledButton.setEnabled(true);
    }

    // Object setter starts here.........
    public void setSpinner(Spinner spinner, ArrayList<String> list){
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, R.layout.spinner_dropdown_white,list);
        adapter.setDropDownViewResource(R.layout.spinner_dropdown_item_blue);
        spinner.setAdapter(adapter);
    }

    // Arraylist getter starts here...........
    public ArrayList<String> setSpinnerList(){
        ArrayList<String> spinnerData = new ArrayList<>();
        spinnerData.add("Donation Receipt");
        spinnerData.add("Donation 80G Certificate");
        return spinnerData;
    }

    /**
     * Streams the PDF at the URL given to execute into pdfView while a dialog the user cannot
     * cancel is shown.
     */
    class loadPdfView extends AsyncTask<String,String,String>{

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pdfDialog = new ProgressDialog(TotalDonatioweb.this);
            pdfDialog.setCancelable(false);
            pdfDialog.setMessage("Loading, Please Wait....");
            pdfDialog.show();
        }

        @Override
        protected String doInBackground(String... strings) {
            try {
                // Opening the network stream happens here, off the main thread; the viewer itself
                // must be touched on the UI thread.
                InputStream input = new URL(strings[0]).openStream();
                // The stream is handed to the viewer, on the main thread, and is not closed here.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        pdfView.fromStream(input).load();
                    }
                });
            } catch (IOException exception){
                // On an I/O error nothing is loaded, but null is still returned, so onPostExecute
                // dismisses the dialog just the same.
                exception.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            pdfDialog.dismiss();
        }
    }

    /**
     * Saves the file at the given URL as pdfName plus ".pdf", reporting progress as a percentage
     * and ending with a toast; a null result means success.
     */
    class DownloadFileFromURL extends AsyncTask<String, String, String> {
        /**
         * Before starting background thread
         * Show Progress Bar Dialog
         * */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog = new ProgressDialog(TotalDonatioweb.this);
            pDialog.setMessage("Downloading file. Please wait...");
            pDialog.setIndeterminate(false);
            pDialog.setMax(100);
            pDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            // Unlike the viewer's dialog, this one can be dismissed by the user.
            pDialog.setCancelable(true);
            pDialog.show();
        }

        /**
         * Downloading file in background thread
         * */
        @Override
        protected String doInBackground(String... f_url) {
            int count;
            try {
                URL url = new URL(f_url[0]);
                URLConnection connection = url.openConnection();
                // The length comes from this connection, while the bytes are read through a second
                // url.openStream() call below.
                connection.connect();

                // Get file length
                int lengthOfFile = connection.getContentLength();

                // Input stream to read file - with 8k buffer
                InputStream input = new BufferedInputStream(url.openStream(), 8192);
                // Output stream to write file
                OutputStream output;
                // Up to Android 9 the file goes to the shared Download folder and downloadLocation
                // keeps only the relative path; later versions use the app's external Documents
                // folder and keep the full path. An existing file with the same name is
                // overwritten.
                if(Build.VERSION.SDK_INT<= Build.VERSION_CODES.P){
                    output = new FileOutputStream(Environment.getExternalStorageDirectory().toString() + "/Download/" + pdfName + ".pdf");
                    downloadLocation = "/Download/" + pdfName + ".pdf";
                }
                else {
                    output = new FileOutputStream(getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS).toString() + "/" + pdfName + ".pdf");
                    downloadLocation = getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS).toString() + "/" + pdfName + ".pdf";
                }

                byte[] buffer = new byte[1024];

                long total = 0;

                while ((count = input.read(buffer)) != -1) {
                    total += count;
                    // Percent of bytes read so far: with a 2048-byte file, the first 1024-byte
                    // read gives 1024*100/2048 = 50. total is a long, so total*100 does not
                    // overflow int for large files.
                    publishProgress("" + (int) ((total * 100) / lengthOfFile));

                    output.write(buffer, 0, count);
                }

                output.flush();
                output.close();
                input.close();

            } catch (Exception e) {
                // Any failure is logged here and reported by onPostExecute instead of
                // "Download Complete".
                Log.e("Download Error: ", "" + e.getMessage());
                return "Download Failed";
            }

            return null;
        }

        /**
         * Updating progress bar
         * */
        protected void onProgressUpdate(String... progress) {
            // setting progress percentage
            pDialog.setProgress(Integer.parseInt(progress[0]));
        }

        /**
         * After completing background task
         * Dismiss the progress dialog
         * **/
        @Override
        protected void onPostExecute(String result) {
            // dismiss the dialog after the file was downloaded
            if (pDialog != null) {
                pDialog.dismiss();
            }

            // A non-null result is the failure text from doInBackground; null shows the saved
            // location.
            Toast.makeText(TotalDonatioweb.this, result != null ? result : "Download Complete : " + downloadLocation, Toast.LENGTH_LONG).show();
        }
    }
}
