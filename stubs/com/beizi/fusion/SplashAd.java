// Stand-in for the BeiZi splash ad (an ad service: not served, not rebuilt). With no ad server, a
// load answers on the main thread: it fails before BeiZis.init or without a network, else it loads.
// A shown ad is a plain placeholder view that counts down each second and closes after the total
// time; tapping it reports a click. cancel/destroy stop every further callback.
package com.beizi.fusion;

import android.content.Context;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class SplashAd {
    public static final int ERROR_NOT_INIT = 1;
    public static final int ERROR_NO_NETWORK = 2;

    private final Context context;
    private final AdListener listener;
    private final long totalTime;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private ViewGroup adContainer;
    private TextView adView;
    private boolean loaded;

    /** Load with loadAd, then show into a container. skipView may be null (the ad draws its own). */
    public SplashAd(Context context, View skipView, String adSpaceId, AdListener listener, int totalTime) {
        this.context = context;
        this.listener = listener;
        this.totalTime = totalTime;
    }

    /**
     * Bidding form: loads at once into adContainer and shows when reportBiddingWin is called. The
     * logo container and the fifth value are kept by the real SDK; the stand-in does not use them.
     */
    public SplashAd(Context context, View adContainer, View logoContainer, int totalTime, int timeout, AdListener listener) {
        this(context, null, null, listener, totalTime);
        this.adContainer = (ViewGroup) adContainer;
        load();
    }

    public void loadAd(int widthDp, int heightDp) {
        load();
    }

    private void load() {
        handler.post(() -> {
            if (!BeiZis.isInit(context)) {
                listener.onAdFailedToLoad(ERROR_NOT_INIT);
                return;
            }
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo network = cm.getActiveNetworkInfo();
            if (network == null || !network.isConnected()) {
                listener.onAdFailedToLoad(ERROR_NO_NETWORK);
                return;
            }
            loaded = true;
            listener.onAdLoaded();
        });
    }

    public void reportBiddingWin(double price) {
        show(adContainer);
    }

    public void show(ViewGroup container) {
        if (!loaded || adView != null) {
            return;
        }
        adContainer = container;
        adView = new TextView(context);
        adView.setText("AD");
        adView.setTextColor(Color.WHITE);
        adView.setBackgroundColor(Color.rgb(230, 120, 30));
        adView.setGravity(Gravity.CENTER);
        adView.setOnClickListener(v -> listener.onAdClicked());
        container.addView(adView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        listener.onAdShown();
        tick(totalTime);
    }

    private void tick(long left) {
        if (left <= 0) {
            adContainer.removeView(adView);
            listener.onAdClosed();
            return;
        }
        listener.onAdTick(left);
        handler.postDelayed(() -> tick(left - 1000), 1000);
    }

    public void cancel(Context context) {
        destroy();
    }

    public void destroy() {
        handler.removeCallbacksAndMessages(null);
        loaded = false;
    }
}
