// Stand-in for the BeiZi ad SDK's listener (an ad service: not served, not rebuilt).
package com.beizi.fusion;

public interface AdListener {
    void onAdLoaded();

    void onAdShown();

    void onAdFailedToLoad(int code);

    void onAdClosed();

    void onAdTick(long millisUnitFinished);

    void onAdClicked();
}
