/*
 * Wires the main screen's seven buttons to SdkImpl. onCreate first initialises SdkImpl with this
 * activity and then attaches the click listeners. Surprise calls a static SdkImpl method, and the
 * other six buttons call methods on the shared instance. onDestroy tears SdkImpl down before the
 * activity itself finishes.
 */
package com.branetia.cartoon.prisma.camera;

import android.app.Activity;
import android.os.Bundle;

public class MainActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Runs before any listener is attached. MainActivityTest shows a second launch reuses the
        // same instance but inits AppBrain again.
        SdkImpl.init(this);
        findViewById(R.id.surprise).setOnClickListener(v -> SdkImpl.onSurprise());
        findViewById(R.id.more_apps).setOnClickListener(v -> SdkImpl.getInstance().showMoreApps());
        findViewById(R.id.random_apps).setOnClickListener(v -> SdkImpl.getInstance().showRandomApps());
        findViewById(R.id.facebook).setOnClickListener(v -> SdkImpl.getInstance().onFacebookLike());
        findViewById(R.id.share).setOnClickListener(v -> SdkImpl.getInstance().onShareApp());
        findViewById(R.id.whatsapp).setOnClickListener(v -> SdkImpl.getInstance().onWhatsAppShareApp());
        findViewById(R.id.rate).setOnClickListener(v -> SdkImpl.getInstance().onRate());
    }

    @Override
    protected void onDestroy() {
        // Per MainActivityTest, getInstance() returns null after this, and later SdkImpl calls log
        // nothing.
        SdkImpl.destroy();
        super.onDestroy();
    }
}
