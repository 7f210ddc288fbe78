/*
 * Checks that the web view screen turns on JavaScript, registers its bridge object as
 * nativeJsBridge and loads its page. It then checks that the screen calls a page function once
 * loading finishes. It also checks that a page alert is shown as a native dialog.
 */
package com.elnozo.networkdisk.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.webkit.WebView;

import com.elnozo.networkdisk.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class WebviewActivityTest {

    @Test
    public void opensThePageWithItsBridgeAndCallsThePageWhenLoaded() {
        WebviewActivity activity = Robolectric.setupActivity(WebviewActivity.class);
        WebView webView = activity.findViewById(R.id.webview);
        ShadowWebView shadow = shadowOf(webView);
        assertTrue(webView.getSettings().getJavaScriptEnabled());
        assertTrue(shadow.getJavascriptInterface("nativeJsBridge") instanceof WebviewActivity.NativeJsBridge);
        assertEquals("https://statics.app.example/static/slider.html?platform=android", shadow.getLastLoadedUrl());

        // Calling onPageFinished by hand replays the end of the load. The activity answers by
        // loading a javascript: URL, which becomes the last loaded URL.
        shadow.getWebViewClient().onPageFinished(webView, shadow.getLastLoadedUrl());
        assertEquals("javascript:onclick(13800001111,1)", shadow.getLastLoadedUrl());
        // The page's alert opens a native dialog carrying its message.
        assertTrue(shadow.getWebChromeClient().onJsAlert(webView, "", "hello", null));
        // The true result means the activity handled the alert itself, so the latest dialog is the
        // one it built.
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals("hello", shadowOf(dialog).getMessage().toString());
    }
}
