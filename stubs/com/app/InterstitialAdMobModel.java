// Stand-in for AdMob's interstitial ad service: it shows no ad and only logs each request.
package com.app;

import android.util.Log;

public class InterstitialAdMobModel {

    public void showInterstitialAd() {
        Log.i("InterstitialAdMobModel", "ad requested; none shown");
    }
}
