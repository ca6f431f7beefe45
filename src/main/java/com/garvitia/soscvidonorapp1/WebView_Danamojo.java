/*
 * Shows a web page from the "webUrl" intent extra in a WebView, under a title taken from
 * "activityTitle". Links whose URL starts with the allowed host prefix stay inside the WebView,
 * and any other link is handed to an external app through ACTION_VIEW. A progress bar follows the
 * WebView's load progress. Back first steps through the WebView history before leaving the screen.
 */
package com.garvitia.soscvidonorapp1;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

public class WebView_Danamojo extends AppCompatActivity {

    ImageView back;
    TextView tvTitle;
    WebView webView;
    String webUrl = "", activityTitle = "";
    ProgressBar pbar;
    String whiteHost = "https://www.donor-portal.example/";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_links);


        pbar = findViewById(R.id.progressBar1);
        back = findViewById(R.id.back);
        webView = findViewById(R.id.webView);
        tvTitle = findViewById(R.id.tvTitle);

        Intent intent = getIntent();

        // With a webUrl extra, the title comes from activityTitle. Without it, the screen is
        // titled Web Links and the WebView is hidden, and webUrl stays empty.
        if (intent.getStringExtra("webUrl") != null) {
            webUrl = intent.getStringExtra("webUrl");
            activityTitle = intent.getStringExtra("activityTitle");

            tvTitle.setText(activityTitle);
        } else {
            activityTitle = "Web Links";
            tvTitle.setText(activityTitle);
            webView.setVisibility(View.GONE);
        }


        webView.setWebChromeClient(new MyWebChromeClient());
        webView.setWebViewClient(new webClient());

        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setSupportZoom(true);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        webView.getSettings().setJavaScriptEnabled(true);

        // Page scripts can reach myJSInterface as the global object PaymentStatus. Only methods
        // marked @JavascriptInterface can be called, and JavaScript must be enabled, as it is
        // above.
        webView.addJavascriptInterface(new myJSInterface(), "PaymentStatus");

        webView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);

        webView.loadUrl(webUrl);

        //back to previous screen
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WebView_Danamojo.super.onBackPressed();

            }
        });

    }

    class myJSInterface {
        @JavascriptInterface
        public void processHTML(String html) {

        }
    }

    public class MyWebChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {

            // The bar is shown on every update and hidden only at exactly 100, so it stays visible
            // while a page is loading.
            pbar.setVisibility(View.VISIBLE);
            pbar.setProgress(newProgress);
            if (newProgress < 100) {
                pbar.setVisibility(View.VISIBLE);
            }
            if (newProgress == 100) {
                pbar.setVisibility(View.GONE);
            }

        }
    }

    @Override
    public void onBackPressed() {
        // Back walks the WebView's own history first and leaves the screen only from the first
        // page. The bar is hidden after going back, and onProgressChanged shows it again if
        // progress is reported.
        if (webView.canGoBack()) {
            webView.goBack();
            pbar.setVisibility(View.GONE);
        } else {
            super.onBackPressed();
        }
    }

    public class webClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {

            System.out.println("in here all " + url);
            // This is a prefix check on the whole URL. Only URLs starting with whiteHost are
            // loaded here, with false returned. Any other URL is started as ACTION_VIEW, and
            // returning true tells the WebView not to load it.
            if (url.startsWith(whiteHost)) {
                System.out.println("in here " + url);
                view.loadUrl(url);
                return false;
            } else {
                // links outside the allowed host open in an external app
                System.out.println("in here");
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                view.getContext().startActivity(intent);
                return true;
            }

        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // The bar is hidden at page start as well as at page finish; onProgressChanged shows
            // it again while progress is below 100.
            pbar.setVisibility(View.GONE);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            pbar.setVisibility(View.GONE);


        }


    }
}
