/*
 * Robolectric tests drive each MainActivity button and check its result. That result is either the
 * ad calls the ad classes write to the log, or the intent the activity started. Each test sets up
 * a fresh activity and clears the log so setup calls aren't counted, then destroys the activity
 * afterwards. Ad checks click 100 times and tally StartAppAd and AppBrain messages. Link checks
 * read the next started intent, and register a resolving app with the shadow package manager to
 * switch which link is chosen.
 */
package com.branetia.cartoon.prisma.camera;

import static com.branetia.cartoon.prisma.camera.MainActivityTest.count;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowLog;

/** Each job through MainActivity's buttons; random jobs are clicked 100 times so that each outcome shows. */
@RunWith(RobolectricTestRunner.class)
public class JobsTest {
    ActivityController<MainActivity> controller;
    MainActivity activity;
    String store;

    @Before
    public void start() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        store = "play.google.com/store/apps/details?id=" + activity.getPackageName();
        // Without this, the loadAd logged during setup would make loadAd exceed showAd by one in
        // shows().
        ShadowLog.clear();
    }

    @After
    public void stop() {
        controller.destroy();
    }

    Intent click(int id) {
        activity.findViewById(id).performClick();
        // Each call takes one intent off the started-activity queue; it is null when the click
        // started nothing.
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Clicks 100 times, checks both ads showed and each StartApp show was reloaded; returns the shows. */
    int shows(int id) {
        // Returned intents are ignored here; only log counts are checked.
        for (int i = 0; i < 100; i++) click(id);
        int startApp = count("StartAppAd", "showAd");
        // Since the log was cleared, one loadAd is expected per showAd.
        assertEquals(startApp, count("StartAppAd", "loadAd"));
        assertTrue(startApp > 0 && count("AppBrain", "showInterstitial") > 0);
        // For example, 57 StartApp and 43 AppBrain shows sum to 100, one ad per click.
        return startApp + count("AppBrain", "showInterstitial");
    }

    @Test
    public void surpriseShowsStartAppOrAppBrain() {
        assertEquals(100, shows(R.id.surprise));
    }

    @Test
    public void moreAppsShowsStartAppOrAppBrain() {
        assertEquals(100, shows(R.id.more_apps));
    }

    @Test
    public void randomAppsShowsStartAppAppBrainOrNothing() {
        // A total below 100 means at least one of the 100 clicks showed no ad.
        assertTrue(shows(R.id.random_apps) < 100);
    }

    /**
     * Makes a VIEW intent for uri resolve to an app named app, so a lookup for a handler succeeds.
     */
    void answer(String uri) {
        ResolveInfo app = new ResolveInfo();
        app.activityInfo = new ActivityInfo();
        app.activityInfo.packageName = app.activityInfo.name = "app";
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(uri)), app);
    }

    @Test
    public void facebookOpensAppPageElseBrowserPage() {
        // No app handles the fb URI yet, so the web URL is expected.
        Intent intent = click(R.id.facebook);
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("http://www.facebook.com/YOUR_FACEBOOK_PAGE_ID", intent.getDataString());
        // Once the fb URI resolves, the click opens the app page instead.
        answer("fb://page/YOUR_FACEBOOK_PAGE_ID");
        assertEquals("fb://page/YOUR_FACEBOOK_PAGE_ID", click(R.id.facebook).getDataString());
    }

    Intent shared(int id) {
        activity.findViewById(id).performClick();
        // Share goes through startActivityForResult with a chooser wrapping the SEND intent.
        IntentForResult chooser = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(200, chooser.requestCode);
        assertEquals(Intent.ACTION_CHOOSER, chooser.intent.getAction());
        assertEquals("Share via", chooser.intent.getStringExtra(Intent.EXTRA_TITLE));
        Intent send = chooser.intent.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        // Checked with contains, so the text may hold more than the link.
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("https://" + store));
        return send;
    }

    @Test
    public void shareAppSendsStoreLink() {
        Intent send = shared(R.id.share);
        assertEquals("Try This " + activity.getString(R.string.app_name), send.getStringExtra(Intent.EXTRA_SUBJECT));
    }

    @Test
    public void whatsAppShareSendsStoreLinkToWhatsApp() {
        Intent send = shared(R.id.whatsapp);
        assertEquals("com.whatsapp", send.getPackage());
        // The WhatsApp share targets its package and carries no subject.
        assertNull(send.getStringExtra(Intent.EXTRA_SUBJECT));
    }

    @Test
    public void rateOpensMarketElseStorePage() {
        // Without activity checking, the market intent is started even though nothing resolves it.
        assertEquals("market://details?id=" + activity.getPackageName(), click(R.id.rate).getDataString());
        answer("http://" + store);
        // With checkActivities on, starting the unresolved market intent throws
        // ActivityNotFoundException, so rate falls back to the http store page, which answer()
        // made resolvable.
        shadowOf(activity.getApplication()).checkActivities(true);
        assertEquals("http://" + store, click(R.id.rate).getDataString());
    }

    @Test
    public void separateInstanceRemakesItsAdAfterDestroyInstance() {
        SdkImpl separate = SdkImpl.newInstance(activity);
        assertNotSame(separate, SdkImpl.getInstance());
        separate.destroyInstance();
        // Drops the log lines from newInstance and destroyInstance so only the loop is counted.
        ShadowLog.clear();
        for (int i = 0; i < 100; i++) separate.showMoreApps();
        int startApp = count("StartAppAd", "showAd");
        // After destroyInstance the first show loads a new ad, so loadAd runs one more time than
        // showAd.
        assertEquals(startApp + 1, count("StartAppAd", "loadAd"));
        assertEquals(100, startApp + count("AppBrain", "showInterstitial"));
    }
}
