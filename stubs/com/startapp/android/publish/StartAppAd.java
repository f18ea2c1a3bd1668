// Stand-in for the StartApp ad SDK, which no registry here serves: it shows no ad and uses
// no network, it only logs what it is asked.
package com.startapp.android.publish;

import android.content.Context;
import android.util.Log;

public class StartAppAd {
    public StartAppAd(Context context) {
    }

    public void loadAd() {
        Log.i("StartAppAd", "loadAd");
    }

    public void showAd() {
        Log.i("StartAppAd", "showAd");
    }
}
