/*
 * Hosts one WebView that loads a remote page and titles the activity with the package version
 * name. JavaScript is enabled and a bridge object is exposed to the page as "followCrypto",
 * through which the page can show a toast. Link clicks load in the same WebView rather than
 * opening elsewhere.
 */
package com.prilera.trackcrypto.follow;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import java.util.Date;

public class MainActivity extends AppCompatActivity {

    public String app_version = "";
    public String app_title = "Track crypto v.";

    private WebAppInterface webAppInterface;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // getVersionNumber falls back to "1.0" when the package lookup fails, so the title then
        // reads "Track crypto v.1.0".
        app_version = BasicApp.getVersionNumber(getApplicationContext());
        setTitle(app_title + app_version);

        final WebView webView = findViewById(R.id.show_crypto);
        // The id query value is the current epoch time in milliseconds, so the requested URL
        // differs on every launch.
        webView.loadUrl("https://crypto-feed.example/site/wp-content/plugins/apk-ctrl/apks/com.prilera.trackcrypto/follow.html?id="+new Date().getTime());
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.getSettings().setDatabaseEnabled(true);

        webView.setFocusable(false);
        webView.setFocusableInTouchMode(true);

        // Content debugging is enabled only for debuggable builds on API 19 and later, since that
        // static method first appeared in KitKat.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && 0 != (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE)) {
            WebView.setWebContentsDebuggingEnabled(true);
        }

        webAppInterface = new WebAppInterface(MainActivity.this, "https://crypto-feed.example/");
        // Page scripts reach this object as window.followCrypto; on API 17 and later only
        // @JavascriptInterface methods are callable.
        webView.addJavascriptInterface(webAppInterface, "followCrypto");

        webView.setWebViewClient(new MyWebViewClient());
    }

    /**
     * Keeps link navigation inside the WebView
     */
    private class MyWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Returning true tells the WebView the app handled the navigation, and loading the URL
            // here keeps it inside this view.
            view.loadUrl(url);
            return true;
        }
    }

    public class WebAppInterface {
        Context mContext;
        String url;

        /**
         * Instantiate the interface and set the context
         */
        WebAppInterface(Context c, String url) {
            mContext = c;
            this.url = url;
        }

        /**
         * Callable from the web page; shows a toast naming the file
         */
        @JavascriptInterface
        public void showToast(String pdfurl, String fileName) {
            Toast.makeText(mContext, fileName, Toast.LENGTH_SHORT).show();
        }
    }
}
