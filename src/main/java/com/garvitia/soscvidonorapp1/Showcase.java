/*
 * Displays a donor's showcase pictures in a two-column staggered grid and lets the user save any
 * of them to device storage. responseShowcaseImages asks the server for the donor's records
 * through Retrofit, getImageUrlList flattens each record's two image fields into one URL list, and
 * setRecyclerViewList binds that list to a fresh adapter; pulling to refresh repeats the fetch. A
 * tap reported by the adapter through ShowImage opens a preview dialog. Its Download button
 * records the file name, checks storage permissions on older Android and runs DownloadFileFromURL,
 * which streams the file behind a progress dialog and reports the result in a toast.
 */
package com.garvitia.soscvidonorapp1;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.garvitia.soscvidonorapp1.Adapter.Showcase_Adapter;
import com.garvitia.soscvidonorapp1.Network.RetroClient;
import com.garvitia.soscvidonorapp1.Response.ShowcaseListItem;
import com.garvitia.soscvidonorapp1.Response.ShowcaseResponse;
import com.squareup.picasso.Picasso;

import java.io.BufferedInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

public class Showcase extends AppCompatActivity implements Showcase_Adapter.ShowImage {
    ImageView back;
    RecyclerView rvShowcase;
    Showcase_Adapter showcaseAdapter;
    String donor_id;
    ProgressDialog showcaseProgressDialog,pDialog;
    Call<ShowcaseResponse> showcaseResponseCall;
    SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Collects the storage permissions still missing when a permission request is built.
     */
    List<String> permissions = new ArrayList<>();
    int permissions_reqCode = 1;
    /**
     * Set from the tapped URL's last path segment before each download; the download task uses it
     * both as the file name and in the success toast.
     */
    String downloadImageName="image.jpg";
    /**
     * One list reused across loads: getImageUrlList clears and refills it, and the adapter
     * receives this same list.
     */
    ArrayList<String> showcaseImages = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_showcase);
        // An empty id is sent to the server when no donor id has been stored.
        donor_id = getSharedPreferences("Donor", Context.MODE_PRIVATE).getString("donorId", "");
        back = findViewById(R.id.back);
        rvShowcase = findViewById(R.id.rvShowcase);
        swipeRefreshLayout = findViewById(R.id.swipeRefreshLayout);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Showcase.super.onBackPressed();
            }
        });
        responseShowcaseImages(donor_id);
        swipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.white));
        swipeRefreshLayout.setProgressBackgroundColorSchemeColor(getResources().getColor(R.color.colorPrimaryDark));
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The swipe spinner is stopped at once; the blocking progress dialog of
                // responseShowcaseImages shows the load instead.
                swipeRefreshLayout.setRefreshing(false);
                responseShowcaseImages(donor_id);
            }
        });
    }

    public void setRecyclerViewList(ArrayList<String> listItems, RecyclerView recyclerView)
    {
        // Two vertical columns; this gap strategy lets the manager move items between columns to
        // close gaps left by items of different heights.
        StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        staggeredGridLayoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_MOVE_ITEMS_BETWEEN_SPANS);
        recyclerView.setLayoutManager(staggeredGridLayoutManager);
        // A new adapter replaces the previous one on each successful load.
        showcaseAdapter = new Showcase_Adapter(this, listItems, false);
        recyclerView.setAdapter(showcaseAdapter);
    }
    
    /**
     * Each call creates and shows a new non-cancelable dialog, so the user waits until the request
     * ends; both callbacks dismiss it.
     */
    public void responseShowcaseImages(String donor_id)
    {
        showcaseProgressDialog = new ProgressDialog(this);
        showcaseProgressDialog.setCancelable(false);
        showcaseProgressDialog.setMessage("Loading, Please Wait....");
        showcaseProgressDialog.show();
        showcaseResponseCall = RetroClient.getApiService().getShowcaseImages(donor_id);
        showcaseResponseCall.enqueue(new Callback<ShowcaseResponse>() {
            @Override
            public void onResponse(Call<ShowcaseResponse> call, Response<ShowcaseResponse> response) {
                // A missing body, as Retrofit gives for an HTTP error status, is routed to
                // onFailure so the dialog is still dismissed.
                if (response.body() == null) {
                    onFailure(call, new HttpException(response));
                    return;
                }
                showcaseProgressDialog.dismiss();
                // Only a status of 1 refreshes the grid; any other status leaves the images
                // already shown in place.
                if (response.body().getStatus() == 1){
                    showcaseImages = getImageUrlList(response.body().getShowcaseListItems(),showcaseImages);
                    setRecyclerViewList(showcaseImages, rvShowcase);
                }
            }

            @Override
            public void onFailure(Call<ShowcaseResponse> call, Throwable t) {
                // Failures only close the dialog; the grid keeps whatever it showed before.
                showcaseProgressDialog.dismiss();
            }
        });
    }

    /**
     * Empties list, then appends each item's first and then second image URL, skipping nulls and
     * the "no_pic" marker in any letter case. Items [(a, "NO_PIC"), (b, c)] give [a, b, c]. Any
     * exception, such as a null listItems, is swallowed, and the list is returned as filled so
     * far.
     */
    public ArrayList<String> getImageUrlList(ArrayList<ShowcaseListItem> listItems, ArrayList<String> list)
    {
        if (list.size() > 0)
            list.clear();
        try {
            if (listItems.size() > 0) {
                for (int i = 0;i<listItems.size();i++)
                {
                    if (listItems.get(i).getShowcase_image1() != null && !listItems.get(i).getShowcase_image1().equalsIgnoreCase("no_pic"))
                        list.add(listItems.get(i).getShowcase_image1());
                    if (listItems.get(i).getShowcase_image2() != null && !listItems.get(i).getShowcase_image2().equalsIgnoreCase("no_pic"))
                        list.add(listItems.get(i).getShowcase_image2());
                }
            }
        }
        catch (Exception e){}
        return list;
    }

    @Override
    public void showImage(String imageUrl) {
        ImageDialog(this, imageUrl);
    }

    /**
     * Builds the preview dialog, which can only be closed with Later or Download. The image is
     * loaded after show() into the inflated view, using the same system drawable as placeholder
     * and on error.
     */
    public void ImageDialog(Context context, final String imageUrl)
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        LayoutInflater inflater = getLayoutInflater();
        View imagelayout = inflater.inflate(R.layout.dialog_showcase_image, null);
        builder.setView(imagelayout);
        builder.setCancelable(false);
        builder.setNegativeButton("Later", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        });
        builder.setPositiveButton("Download", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // The name must be set before the task starts, since the task reads this field
                // when it opens the output file and again in its toast.
                downloadImageName = returnImageName(imageUrl);
                checkGetPermissions(imageUrl);
                dialogInterface.dismiss();
            }
        });
        builder.create().show();
        ImageView imageView = imagelayout.findViewById(R.id.imageView);
        Picasso.get().load(imageUrl).placeholder(android.R.drawable.alert_light_frame).error(android.R.drawable.alert_light_frame).into(imageView);
    }

    /**
     * Returns the text after the last "/", e.g. ".../uploads/pic1.jpg" gives "pic1.jpg"; a string
     * without "/" comes back whole.
     */
    public String returnImageName(String urlPath)
    {
        String[] pathLists = urlPath.split("/");
        String imageName = pathLists[pathLists.length - 1];
        return imageName;
    }

    public void checkGetPermissions(String imageUrl)
    {
        // Downloads after Android 9, whose app folder needs no permission, or when both storage
        // permissions are already granted. Otherwise it requests them, and the tap must be
        // repeated after they are granted.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P || checkPermissions()){
            new DownloadFileFromURL().execute(imageUrl);
        }
        else {
            getPermissions(permissions, permissions_reqCode);
        }
    }

    /**
     * Adds each storage permission not yet granted to the list and asks for them under
     * requestCode; when both are granted, nothing is requested.
     */
    public void getPermissions(List<String> permissions,int requestCode){
        // Storage Permissions
        int readResult = checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE);
        int writeResult = checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);


        if (readResult !=PackageManager.PERMISSION_GRANTED){ permissions.add(Manifest.permission.READ_EXTERNAL_STORAGE);}
        if (writeResult !=PackageManager.PERMISSION_GRANTED){ permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);}

        if (!permissions.isEmpty()){
            requestPermissions(permissions.toArray(new String[permissions.size()]),requestCode);
        }else {
            checkPermissions();

        }

    }
    /**
     * True only when both write and read storage access are granted.
     */
    public boolean checkPermissions()
    {
        int writeResult = ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        int readResult = ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE);

        if (writeResult == PackageManager.PERMISSION_GRANTED && readResult == PackageManager.PERMISSION_GRANTED) {
            return true;
        } else
            return false;
    }

    /**
     * Runs one download in four stages. onPreExecute shows a horizontal 0–100 dialog on the UI
     * thread. doInBackground copies the URL's bytes to a file and publishes percentages.
     * onProgressUpdate moves the bar, and onPostExecute closes the dialog and shows the outcome. A
     * null result means success; a string result is shown as the message.
     */
    class DownloadFileFromURL extends AsyncTask<String, String, String> {

        /**
         * Before starting background thread
         * Show Progress Bar Dialog
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog = new ProgressDialog(Showcase.this);
            pDialog.setMessage("Downloading file. Please wait...");
            pDialog.setIndeterminate(false);
            pDialog.setMax(100);
            pDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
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
                connection.connect();

                // this will be useful so that you can show a tipical 0-100%
                // progress bar
                int lengthOfFile = connection.getContentLength();

                // download the file
                InputStream input = new BufferedInputStream(url
                        .openStream(), 8192);
                OutputStream output;
                // Up to Android 9 the file goes to the public Downloads folder, which needs the
                // storage permissions checked earlier; later versions write to this app's own
                // external Documents folder.
                if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
                    // Output stream
                    output = new FileOutputStream(Environment.getExternalStorageDirectory().toString()
                            + "/"+Environment.DIRECTORY_DOWNLOADS + "/" + downloadImageName);
                }
                else {
                    output = new FileOutputStream(getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS).toString()+"/"+downloadImageName);
                }
                byte data[] = new byte[1024];

                long total = 0;

                // Each read of up to 1024 bytes adds to total and publishes total × 100 /
                // lengthOfFile; for a 512000-byte file, 256000 bytes read publishes "50". The
                // length comes from the first connection, while the bytes come from a second
                // stream opened by url.openStream().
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
                // A failure is logged and reported by onPostExecute instead of the saved message.
                Log.e("Download Error: ", "" + e.getMessage());
                return "Download Failed";
            }

            // Null tells onPostExecute the file was saved.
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
            if (pDialog != null)
                pDialog.dismiss();
            // Shows "Download Failed" when the task returned it, otherwise the saved file name.
            Toast.makeText(Showcase.this,result != null ? result : "Image Saved as "+downloadImageName,Toast.LENGTH_SHORT).show();
        }

    }

}
