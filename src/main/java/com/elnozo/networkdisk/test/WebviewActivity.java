/*
 * Loads the same slider page in a WebView without Flutter. Each time a page finishes, it shows a
 * test alert and calls the page's onclick with fixed userPhone and operation values; JavaScript
 * bridge calls are only printed to standard output.
 */
package com.elnozo.networkdisk.test;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.elnozo.networkdisk.R;

public class WebviewActivity extends Activity {

    private WebView testWebview;

    /**
     * onPageFinished inserts these values without quotes, so the page receives them as numeric
     * literals.
     */
    private String userPhone = "13800001111";
    private String operation = "1";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.webview_layout);
        initView();
    }

    private void initView() {
        testWebview = findViewById(R.id.webview);
        WebSettings settings = testWebview.getSettings();
        // Caching is off, so every load fetches the page again.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);

        testWebview.setWebViewClient(new WebViewClient(){
            @Override
            public boolean shouldOverrideUrlLoading (WebView view, String url) {
                // Keeps navigation inside this WebView; returning true stops the default handling
                // of the URL.
                view.loadUrl(url);
                return true;
            }
            @Override
            public void onPageFinished(WebView view, String url) {
                //进行Html内注册的函数调用
                testWebview.loadUrl("javascript:alert('hello')");
                // Both scripts run again on every finished load, including pages reached by
                // navigation.
                testWebview.loadUrl("javascript:onclick(" + userPhone + "," + operation + ")");
                super.onPageFinished(view, url);
            }
        });
        testWebview.setWebChromeClient(new WebChromeClient(){
            @Override
            public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
                // Shows page alerts as a native dialog. The user must press OK, which calls
                // confirm to release the waiting script, and returning true marks the alert as
                // handled.
                AlertDialog.Builder builder = new AlertDialog.Builder(WebviewActivity.this);
                builder.setTitle("Alert");
                builder.setMessage(message);
                builder.setPositiveButton(android.R.string.ok,
                        new DialogInterface.OnClickListener()
                        {
                            @Override
                            public void onClick(DialogInterface dialog, int which)
                            {
                                result.confirm();
                            }
                        });
                builder.setCancelable(false);

                builder.create().show();
                return true;
            }
        });
        // JavaScript is turned on before loadUrl so that the page's scripts and the injected
        // javascript: calls can run.
        testWebview.getSettings().setJavaScriptEnabled(true);
        WebSettings webSettings = testWebview.getSettings();
        webSettings.setDomStorageEnabled(true);
        // Page scripts reach this object as window.nativeJsBridge.
        testWebview.addJavascriptInterface(new NativeJsBridge(), "nativeJsBridge");
        testWebview.loadUrl("https://statics.app.example/static/slider.html?platform=android");
    }

    @SuppressLint("JavascriptInterface")
    public class NativeJsBridge {
        @JavascriptInterface
        public void receiveJsData(String data) {
            System.out.println(data);
        }

        @JavascriptInterface
        public void receiveSliderShowStatus(String status) {
            System.out.println(status);
        }
    }
}
