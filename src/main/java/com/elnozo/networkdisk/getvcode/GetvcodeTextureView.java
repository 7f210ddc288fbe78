/*
 * Hosts a WebView that shows a slider verification page inside Flutter and links it both ways.
 * Dart commands arrive on a method channel: reloadWebView reloads the page, and getvcode runs the
 * page's onclick with a phone and an operation, but only after onPageFinished has set webIsFinish.
 * JavaScript calls into NativeJsBridge, which packs each call into a map and passes it through a
 * worker thread to the Handler; the Handler then posts it to Flutter through the activity's
 * getvcodeTextureEventSink. A reload clears webIsFinish and a finished page sets it.
 */
package com.elnozo.networkdisk.getvcode;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.NonNull;

import com.elnozo.networkdisk.MainActivity;
import com.elnozo.networkdisk.R;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.EventChannel;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugin.platform.PlatformView;

import java.util.HashMap;
import java.util.Map;

// 实现MethodCallHandler接口以处理编码解码后的方法调用
public class GetvcodeTextureView extends Activity implements PlatformView, MethodChannel.MethodCallHandler {

    private String  TAG = "GetvcodeTextureView";
    private View view;
    private WebView testWebview;
    private MethodChannel methodChannel;
    /**
     * Static, so every instance shares it and each new view overwrites it with its own activity;
     * dialogs and event sends use whichever activity was set last.
     */
    private static MainActivity mainActivity;
    private static EventChannel.EventSink eventSink;

    private String userPhone = "";
    private String operation = "";
    private boolean webIsFinish = false;
    public GetvcodeTextureView (
            MainActivity activity,
            Context context,
            int id,
            Object args,
            BinaryMessenger messenger,
            EventChannel.EventSink events
    ) {
        Map<String, Object> creationParams = (Map<String, Object>) args;
        mainActivity = activity;
        initView(context);
        // The channel name is fixed, so when several views share one messenger, the last one
        // constructed becomes the handler.
        methodChannel = new MethodChannel(messenger, "com.flutter.getvcode.plugin");
        methodChannel.setMethodCallHandler(this);
    }

    @Override
    public void onMethodCall(@NonNull MethodCall call, @NonNull MethodChannel.Result result) {
        // Dispatch is on the methodName argument rather than on call.method, and only these two
        // names have a branch.
        switch ((String) call.argument("methodName")) {
            case "reloadWebView":
                webIsFinish = false;
                testWebview.reload();
                result.success(new HashMap<>());
                break;
            case "getvcode":
                if (webIsFinish) {
                    userPhone = call.argument("userPhone");
                    operation = call.argument("operation");
                    // The values are joined without quotes, so userPhone "123" and operation "1"
                    // produce javascript:onclick(123,1), and the page receives them as numeric
                    // literals.
                    testWebview.loadUrl("javascript:onclick(" + userPhone + "," + operation + ")");
                } else {
                    // The requested userPhone and operation are not stored, so after the loading
                    // event Dart must send getvcode again once the page is ready.
                    testWebview.reload();
                    Map<String, Object> event = new HashMap<>();
                    event.put("evenName", "loading");
                    mainActivity.getvcodeTextureEventSink.success(event);
                }
                result.success(new HashMap<>());
                break;
        }
    }

    private void initView(Context context) {

        LayoutInflater inflater = LayoutInflater.from(context);
        view = inflater.inflate(R.layout.webview_layout, null);
        testWebview = view.findViewById(R.id.webview);

        WebSettings settings = testWebview.getSettings();
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        testWebview.setScrollContainer(false);
        testWebview.setVerticalScrollBarEnabled(false);
        testWebview.setHorizontalScrollBarEnabled(false);
        testWebview.setBackgroundColor(Color.WHITE);

        // 为WebView添加WebViewClient
        testWebview.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loads every navigated URL in this same WebView and returns true, so the link is
                // not handed to another app.
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // Also fires after a reload, which makes getvcode usable again.
                webIsFinish = true;
                super.onPageFinished(view, url);
            }
        });

        // 为WebView添加WebChromeClient
        testWebview.setWebChromeClient(new WebChromeClient(){
            @Override
            public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
                // The dialog is built on the activity because it needs an activity context. It
                // cannot be cancelled, so the page's alert stays blocked until OK calls confirm;
                // returning true tells the WebView the alert was handled.
                AlertDialog.Builder builder = new AlertDialog.Builder(mainActivity);
                builder.setTitle("Alert");
                builder.setMessage(message);
                builder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener()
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

        testWebview.getSettings().setJavaScriptEnabled(true);
        WebSettings webSettings = testWebview.getSettings();
        webSettings.setDomStorageEnabled(true);
        // Page scripts see the bridge as window.nativeJsBridge, and only its @JavascriptInterface
        // methods can be called.
        testWebview.addJavascriptInterface(new NativeJsBridge(), "nativeJsBridge");
        // 设置要加载的URL
        testWebview.loadUrl("https://statics.app.example/static/slider.html?platform=android");
    }

    @Override
    public View getView() {
        return view;
    }

    @Override
    public void dispose() {
        // Destroys the WebView, then drops the channel handler so later Dart calls no longer reach
        // this disposed view.
        testWebview.destroy();
        methodChannel.setMethodCallHandler(null);
    }

    // 在主线程把JS传来的事件发送给Flutter
    private Handler handler = new Handler()
    {
        // The Handler is made with the no-argument constructor during field setup, so it is tied
        // to the looper of the thread that builds this view. msg.what is never read, so both
        // bridge events are forwarded the same way.
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            Map<String, Object> data = (Map<String, Object>)msg.obj;
            mainActivity.getvcodeTextureEventSink.success(data);
        }
    };

    @SuppressLint("JavascriptInterface")
    public class NativeJsBridge {
        @JavascriptInterface
        public void receiveJsData(String callData) {
            // Bridge methods run on a WebView background thread. The extra thread only builds the
            // map; the send to Flutter happens later in handleMessage.
            new Thread(new Runnable() {
                public void run() {
                    System.out.println(callData);
                    Map<String, Object> event = new HashMap<>();
                    event.put("evenName", "receiveJsData");
                    event.put("jsData", callData);
                    Message msg = Message.obtain();
                    msg.what = 0;
                    msg.obj = event;
                    handler.sendMessage(msg);
                }
            }).start();
        }

        @JavascriptInterface
        public void receiveSliderShowStatus(String status) {
            new Thread(new Runnable() {
                public void run() {
                    Map<String, Object> event = new HashMap<>();
                    // The status argument is not included, so Flutter only learns that the slider
                    // reported a status.
                    event.put("evenName", "showSlider");
                    Message msg = Message.obtain();
                    msg.what = 1;
                    msg.obj = event;
                    handler.sendMessage(msg);
                }
            }).start();
        }
    }
}
