// Stand-in for the AppBrain ad SDK, which no registry here serves: it shows no ad and uses
// no network, it only logs what it is asked.
package com.appbrain;

import android.content.Context;
import android.util.Log;

public class AppBrain {
    private static final Ads ADS = new Ads();

    public static void init(Context context) {
        Log.i("AppBrain", "init");
    }

    public static Ads getAds() {
        return ADS;
    }

    public static class Ads {
        public void showInterstitial(Context context) {
            Log.i("AppBrain", "showInterstitial");
        }
    }
}
