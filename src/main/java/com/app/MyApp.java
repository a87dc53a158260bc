/*
 * Keeps the running Application in a static field and gives the process one shared
 * InterstitialAdMobModel, both set up in onCreate.
 */
package com.app;

import android.app.Application;

public class MyApp extends Application {

    private static MyApp instance;
    public InterstitialAdMobModel interstitialAdMobModel;

    public static MyApp getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // getInstance returns null until this line has run.
        instance = this;
        interstitialAdMobModel = new InterstitialAdMobModel();
    }
}
