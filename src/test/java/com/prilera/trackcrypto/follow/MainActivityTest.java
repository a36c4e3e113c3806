/*
 * Builds MainActivity through its full lifecycle with Robolectric and checks the page its WebView
 * opens, the JavaScript bridge that shows toasts, and that followed links stay inside the same
 * WebView.
 */
package com.prilera.trackcrypto.follow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void mainScreenShowsFollowPageWithItsInterface() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals("Track crypto v.1.1", activity.getTitle().toString());

        WebView webView = activity.findViewById(R.id.show_crypto);
        ShadowWebView shadow = shadowOf(webView);
        assertTrue(shadow.getLastLoadedUrl(),
                shadow.getLastLoadedUrl().matches("https://crypto-feed\\.example/.*/follow\\.html\\?id=\\d+"));
        assertTrue(webView.getSettings().getJavaScriptEnabled());

        ((MainActivity.WebAppInterface) shadow.getJavascriptInterface("followCrypto"))
                .showToast("https://crypto-feed.example/a.pdf", "a.pdf");
        // Calling showToast on the object registered as followCrypto must show its second
        // argument, the name, not the URL.
        assertEquals("a.pdf", ShadowToast.getTextOfLatestToast());

        // Returning true means the client handles the URL itself, and the next check shows it
        // loads it in the same WebView.
        assertTrue(shadow.getWebViewClient().shouldOverrideUrlLoading(webView, "https://crypto-feed.example/next.html"));
        assertEquals("https://crypto-feed.example/next.html", shadow.getLastLoadedUrl());
    }
}
