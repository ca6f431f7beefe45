/*
 * Lets a donor pick a from-date and a to-date, then shows a server-built PDF of their receipts for
 * that range and can also save it to a file. onCreate reads the donor id from the "Donor"
 * preferences. dateToday fills the shared Calendar, the date format and today's day, month and
 * year, which DateDialog later relies on. Each picked date goes into a text view and into fromDate
 * or toDate, and the show and download buttons act only once both are set. Both actions build
 * their request with getUrl and run on AsyncTasks; on older Android versions the file download
 * first passes the storage permission check.
 */
package com.garvitia.soscvidonorapp1;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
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
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import com.github.barteksc.pdfviewer.PDFView;
import com.garvitia.soscvidonorapp1.materialdatepicker.date.DatePickerFragmentDialog;

import java.io.BufferedInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.text.DateFormat;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class Consolidated_Receipts extends AppCompatActivity implements View.OnClickListener{

    ImageView back;
    PDFView pdfView;
    /**
     * fromDate and toDate stay null until a date is picked, and that null test gates both buttons;
     * donor_id is the empty string when the preference was never stored.
     */
    String fromDate,toDate,todayDate,donor_id;
    Button buttonDownload,buttonShow;
    TextView tvNoDate,tvDateFrom,tvDateTo;
    /**
     * Today's day, month (zero-based, as Calendar returns it) and year, set by dateToday;
     * DateDialog opens a picker at them while the other field has no date yet.
     */
    int day,month,year;
    /**
     * cal and dateFormat are created in dateToday and then reused by DateDialog and its listener,
     * so dateToday must run before any date dialog opens.
     */
    Calendar cal;
    DateFormat dateFormat;
    ProgressDialog pdfDialog;
    /**
     * Collects the permission names to request; getPermissions appends to it on each call.
     */
    List<String> permissions = new ArrayList<>();
    int permissions_reqCode = 1;
    ProgressDialog pDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.consolidated_receipts);

        back=findViewById(R.id.back);
        pdfView=findViewById(R.id.pdfView);
        tvNoDate=findViewById(R.id.tvNoDate);
        buttonDownload=findViewById(R.id.buttonDownload);
        buttonShow=findViewById(R.id.buttonShow);
        tvDateFrom=findViewById(R.id.tvDateFrom);
        tvDateTo=findViewById(R.id.tvDateTo);
        // Must come before any date dialog can open, because it creates cal and dateFormat as a
        // side effect.
        todayDate=dateToday();

        SharedPreferences sharedPreferences_donor = Consolidated_Receipts.this.getSharedPreferences("Donor", Context.MODE_PRIVATE);
        donor_id = sharedPreferences_donor.getString("donorId","");

        clickListeners();
    }

    /**
     * Hold the most recent date picked in either dialog, not separate from and to values;
     * DateDialog opens the pickers at it and bounds each by the other field's date.
     */
    int selectedday = 0, selectedmonth = 0;
    int selectedyear = 0;

    public void clickListeners(){
        buttonDownload.setOnClickListener(this);
        buttonShow.setOnClickListener(this);
        tvDateFrom.setOnClickListener(this);
        tvDateTo.setOnClickListener(this);
        back.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The download button both shows the PDF in the viewer and, through checkGetPermissions,
        // saves a copy, while buttonShow only views it; each fetches the same URL separately.
        if (v == buttonDownload) {
            if(toDate!=null&&fromDate!=null) {
                pdfView.setVisibility(View.VISIBLE);
                tvNoDate.setVisibility(View.GONE);
                new loadPdfView().execute(getUrl());
                checkGetPermissions();
            }else{
                Toast.makeText(this,"Please choose dates first",Toast.LENGTH_LONG).show();
            }
        }else if(v==buttonShow){
            if(toDate!=null&&fromDate!=null) {
                pdfView.setVisibility(View.VISIBLE);
                tvNoDate.setVisibility(View.GONE);
                new loadPdfView().execute(getUrl());
            }else{
                Toast.makeText(this,"Please choose dates first",Toast.LENGTH_LONG).show();
            }
        }else if(v==tvDateFrom){
            DateDialog(tvDateFrom,true);
        }else if(v==tvDateTo){
            DateDialog(tvDateTo,false);
        }else if(v==back){
            super.onBackPressed();
        }
    }

    /**
     * Streams the PDF at the given URL into pdfView while a progress dialog that cannot be
     * cancelled is shown.
     */
    class loadPdfView extends AsyncTask<String, String, String>{

        protected void onPreExecute(){
            super.onPreExecute();
            try {
                pdfDialog = new ProgressDialog(Consolidated_Receipts.this);
                pdfDialog.setCancelable(false);
                pdfDialog.setMessage("Loading, Please Wait....");
                pdfDialog.show();
            }catch (Exception e){
                System.out.println("error is "+e.toString());
            }
        }

        /**
         * args[0] is the link from getUrl, and the opened stream is handed to the viewer directly
         * rather than saved first.
         */
        protected String doInBackground(String... args){
            try {
                URL pdf_url = new URL( args[ 0 ] );
                InputStream input = pdf_url.openStream();
                // Any IOException is only printed, so a failed load leaves the viewer blank and
                // the dialog is simply dismissed. The viewer is set up on the main thread.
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

        /**
         * Runs on the main thread once doInBackground returns, including after a caught failure,
         * so the dialog is always closed.
         */
        protected void onPostExecute(String result){
            pdfDialog.dismiss();
        }

    }

    /**
     * True only when both read and write external storage are granted; either one missing gives
     * false.
     */
    public boolean checkPermissions() {
        int write = ActivityCompat.checkSelfPermission( this, Manifest.permission.WRITE_EXTERNAL_STORAGE );
        int read = ActivityCompat.checkSelfPermission( this, Manifest.permission.READ_EXTERNAL_STORAGE );
        return write == PackageManager.PERMISSION_GRANTED && read == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Starts the file download at once after Android 9, whose app folder needs no permission, or
     * when permission is already held; otherwise it asks, and the download starts once granted.
     */
    public void checkGetPermissions() {
        // This version test must agree with the one in DownloadFileFromURL, which writes to the
        // public Download folder on exactly the versions that go through the permission path.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P || checkPermissions()){
            new DownloadFileFromURL().execute(getUrl());
        } else {
            getPermissions( permissions, permissions_reqCode );
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Re-checks the actual grants rather than grantResults; if the user refuses either
        // permission, nothing is downloaded and no message is shown.
        if (requestCode == permissions_reqCode && checkPermissions()) {
            new DownloadFileFromURL().execute(getUrl());
        }
    }

    public void getPermissions(List<String> permissionsList, int permissionsRequestCode) {
        int permissionReadExternalStorage = checkSelfPermission( Manifest.permission.READ_EXTERNAL_STORAGE );
        int permissionWriteExternalStorage = checkSelfPermission( Manifest.permission.WRITE_EXTERNAL_STORAGE );

        // Only permissions not yet granted are added, so the system dialog asks just for the
        // missing ones.
        if (permissionReadExternalStorage != PackageManager.PERMISSION_GRANTED) {
            permissionsList.add( Manifest.permission.READ_EXTERNAL_STORAGE );
        }
        if (permissionWriteExternalStorage != PackageManager.PERMISSION_GRANTED) {
            permissionsList.add( Manifest.permission.WRITE_EXTERNAL_STORAGE );

        }
        if (!permissionsList.isEmpty()) {
            requestPermissions( permissionsList.toArray( new String[ permissionsList.size() ] ), permissionsRequestCode );
        } else {
            checkPermissions();
        }
    }

    /**
     * Joins the from text, the to text and the donor id with "~" into one query value; for field
     * texts A and B and donor D it sends "A~B~D". The texts are the ones shown in the date fields,
     * already in dateFormat's pattern.
     */
    public String getUrl(){
        String pdflink="https://receipts.example/online_donor_service/manage/form/pdf/one_page_receipts_app.php?receiptdprt="+tvDateFrom.getText().toString()+"~"+tvDateTo.getText().toString()+"~"+donor_id;
        return pdflink;
    }

    /**
     * Saves the PDF at the given URL to a file named after fromDate and toDate, with a cancelable
     * progress bar running from 0 to 100.
     */
    class DownloadFileFromURL extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog = new ProgressDialog(Consolidated_Receipts.this);
            pDialog.setMessage("Downloading file. Please wait...");
            pDialog.setIndeterminate(false);
            pDialog.setMax(100);
            pDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            pDialog.setCancelable(true);
            pDialog.show();
        }

        @SuppressLint("WrongThread")
        @Override
        protected String doInBackground(String... f_url) {
            int count;
            try {
                URL url = new URL(f_url[0]);
                // This first connection only supplies the content length for the percentage; the
                // bytes themselves are read through a second stream from url.openStream.
                URLConnection connection = url.openConnection();
                connection.connect();
                int lengthOfFile = connection.getContentLength();
                InputStream input = new BufferedInputStream(url.openStream(), 8192);
                OutputStream output;
                // On Android 9 and older the file goes to the public Download folder, which needs
                // the permissions asked for earlier; later versions write to the app's own
                // Documents folder.
                if(Build.VERSION.SDK_INT<=Build.VERSION_CODES.P) {
                    output = new FileOutputStream( Environment.getExternalStorageDirectory().toString() + "/Download/" + "SOS_Receipts_"+fromDate+"_"+toDate + ".pdf" );
                }else {
                    output = new FileOutputStream(getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS).toString()+ "/" + "SOS_Receipts_"+fromDate+"_"+toDate + ".pdf");
                }
                // Reads at most 32 bytes per pass and publishes progress after every read.
                byte data[] = new byte[32];
                long total = 0;
                while ((count = input.read(data)) != -1) {
                    // total is a long, so total*100 is computed in long arithmetic before the
                    // division; for example, 16,000 of 64,000 bytes gives 1,600,000 / 64,000 = 25.
                    total += count;
                    // publishing the progress....
                    // After this onProgressUpdate will be called
                    publishProgress(""+(int)((total*100)/lengthOfFile));
                    // writing data to file
                    output.write(data, 0, count);
                }
                output.flush();
                output.close();
                input.close();
            } catch (Exception e) {
                // A failure in the network or the file steps is only logged, and onPostExecute
                // still closes the dialog.
                Log.e("Download Error: ", ""+e.getMessage());
            }
            return null;
        }

        protected void onProgressUpdate(String... progress) {
            // Progress arrives as the percent string built in doInBackground and is parsed back to
            // an int for the bar.
            pDialog.setProgress(Integer.parseInt(progress[0]));
            Toast.makeText(Consolidated_Receipts.this,"Download Completed.",Toast.LENGTH_LONG).show();
        }

        @Override
        protected void onPostExecute(String result) {
            if (pDialog != null)
                pDialog.dismiss();
        }
    }

    /**
     * Returns today in the dd-MMM-yyyy pattern, where MMM is the month's short name, and as side
     * effects creates dateFormat and cal and stores today's day, month and year in the fields.
     */
    public String dateToday(){
        dateFormat = new SimpleDateFormat("dd-MMM-yyyy");
        cal = Calendar.getInstance();
        day=cal.get(Calendar.DAY_OF_MONTH);
        month=cal.get(Calendar.MONTH);
        year=cal.get(Calendar.YEAR);
        return dateFormat.format(cal.getTime());
    }

    /**
     * isFromDate is true for the from-date field and false for the to-date field; the picked date is
     * written to tv and to fromDate or toDate.
     */
    public void DateDialog(final TextView tv, final boolean isFromDate){

        // The listener sets the picked date on the shared cal, keeping its time of day, so the
        // text view and fromDate or toDate hold the same formatted string that later branches
        // parse back.
        DatePickerFragmentDialog.OnDateSetListener listener=new DatePickerFragmentDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePickerFragmentDialog view, int year, int monthOfYear, int dayOfMonth) {
                selectedday = dayOfMonth;
                selectedmonth = monthOfYear;
                selectedyear = year;
                cal.set(selectedyear,selectedmonth,selectedday);
                String dateString = dateFormat.format(cal.getTime());
                tv.setText(dateString);
                if(isFromDate){
                    fromDate=dateString;
                }else{
                    toDate=dateString;
                }
            }
        };
        // limit each picker by the date chosen in the other field
        if (isFromDate) {
            if (toDate==null) {
                DatePickerFragmentDialog dpd = DatePickerFragmentDialog.newInstance(listener, year, month, day);
                cal.set(Calendar.DAY_OF_MONTH, day);
                cal.set(Calendar.MONTH, month);
                cal.set(Calendar.YEAR, year);
                // With no to-date yet, the from picker opens at today and allows nothing later
                // than one millisecond before now.
                dpd.setMaxDate(Calendar.getInstance().getTimeInMillis()-1);
                dpd.show(getSupportFragmentManager(), null);
            }else{
                DatePickerFragmentDialog dpd= DatePickerFragmentDialog.newInstance(listener,selectedyear,selectedmonth,selectedday);
                // After the to-date has been chosen, the from picker ends with that day.
                cal.setTime(dateFormat.parse(toDate, new ParsePosition(0)));
                // Parsing gives the to-date's midnight M; one day later, minus one millisecond, is
                // M + 86,399,999 ms on a normal day, the last instant of the to-date, so that
                // whole day stays selectable.
                cal.add(Calendar.DATE, 1);
                dpd.setMaxDate(cal.getTimeInMillis()-1);
                dpd.show(getSupportFragmentManager(), null);
            }
        } else {
            if(fromDate==null) {
                DatePickerFragmentDialog dpd = DatePickerFragmentDialog.newInstance(listener, year, month, day);
                cal.set(Calendar.DAY_OF_MONTH, day);
                cal.set(Calendar.MONTH, month);
                cal.set(Calendar.YEAR, year);
                // Without a from-date, the to picker has only the upper bound of one millisecond
                // before now and no lower bound.
                dpd.setMaxDate(Calendar.getInstance().getTimeInMillis()-1);
                dpd.show(getSupportFragmentManager(), null);
            }else{
                DatePickerFragmentDialog dpd= DatePickerFragmentDialog.newInstance(listener,selectedyear,selectedmonth,selectedday);
                // The to picker starts with the chosen from-date.
                cal.setTime(dateFormat.parse(fromDate, new ParsePosition(0)));
                // The lower bound is one millisecond after the from-date's midnight, parsed with
                // the same dateFormat the listener wrote it in, and the upper bound keeps to-dates
                // from passing today.
                dpd.setMinDate(cal.getTimeInMillis() + 1);
                dpd.setMaxDate(Calendar.getInstance().getTimeInMillis()-1);
                dpd.show(getSupportFragmentManager(), null);
            }
        }
    }

}
