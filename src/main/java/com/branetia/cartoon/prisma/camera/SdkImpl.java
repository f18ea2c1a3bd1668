/*
 * Wraps two ad SDKs (StartApp and AppBrain) and a few Android intents: opening a Facebook page,
 * sharing the app as text (generally or through WhatsApp), and opening its store listing. A static
 * instance created by init holds the activity and a StartApp ad. Static onSurprise works through
 * that instance, while the instance methods use whichever object they are called on. A shared
 * Random picks which ad network shows, so init must run before onSurprise can show anything, and
 * destroy clears the held references.
 */
package com.branetia.cartoon.prisma.camera;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import com.appbrain.AppBrain;
import com.startapp.android.publish.StartAppAd;

import java.util.List;
import java.util.Random;

public class SdkImpl {
    private static String _FB_ID = "YOUR_FACEBOOK_PAGE_ID";
    private Activity _activity = null;
    private StartAppAd _startAppAd = null;
    /**
     * Set only by init, read by getInstance and onSurprise, and cleared by destroy.
     */
    private static SdkImpl _instance = null ;

    /**
     * One generator shared by every random ad choice in this class.
     */
    private static Random rand = new Random();

    /**
     * Starts loading a StartApp ad at once, so one can be ready for the first showAd.
     */
    private SdkImpl(Activity activity) {
        _activity = activity;
        initAds();
    }

    /**
     * The new object is not stored in _instance, so getInstance and onSurprise do not see it.
     */
    public static SdkImpl newInstance(Activity activity)
    {
        return new SdkImpl(activity);
    }

    /**
     * Clears only the ad; the activity stays, and the next showStartApp builds a new ad.
     */
    public void destroyInstance()
    {
        _startAppAd = null;
    }

    private void initAds()
    {
        _startAppAd = new StartAppAd(_activity);
        _startAppAd.loadAd();
    }
    public static SdkImpl getInstance()
    {
        return _instance;
    }

    /**
     * Later calls keep the first activity's instance, but AppBrain.init still runs each time with
     * the activity given.
     */
    public static void init(Activity activity)
    {
        if (_instance==null)
            _instance = new SdkImpl(activity);
        AppBrain.init(activity);
    }


    public static void destroy()
    {
        // If init never ran, _instance is null and the first assignment throws; the empty catch
        // makes the call a no-op.
        try {
            _instance._activity = null;
            _instance._startAppAd = null;
            _instance = null;
        }catch ( Exception e){}
    }




    /***************************************************************************
     /* on surprise
     /**************************************************************************/
    public static void onSurprise()
    {
        if (_instance!=null)
        {
            if (_instance._activity!=null) {
                // nextInt(2) returns 0 or 1, so each network is chosen about half the time.
                int index = rand.nextInt(2);
                if (index == 0) {
                    _instance.showStartApp();
                } else {
                    AppBrain.getAds().showInterstitial(_instance._activity);
                }
            }
        }
    }


    /*****************************************************************************
     /*	 show start app
     /*****************************************************************************/
    private void showStartApp()
    {
        // Once destroyInstance has run, the ad is null. A new ad is created and loaded, but it
        // cannot be shown yet, so this call shows an AppBrain interstitial instead.
        if (_startAppAd == null)
        {
            _startAppAd = new StartAppAd(_activity);
            _startAppAd.loadAd();
            AppBrain.getAds().showInterstitial(_activity);
        }
        else
        {
            // Reloading right after showing keeps an ad loading for the next call.
            _startAppAd.showAd();
            _startAppAd.loadAd();
        }
    }

    /*****************************************************************************
     /*	 on facebook like
     /*****************************************************************************/
    public void onFacebookLike()
    {
        // Any exception here, such as no activity able to handle the intent, is caught and
        // ignored.
        try{
            if (_activity!=null)
            {
                String urlFb = "fb://page/" + _FB_ID;

                Intent facebookIntent = new Intent(Intent.ACTION_VIEW);
                facebookIntent.setData(Uri.parse(urlFb));

                final PackageManager packageManager = _activity.getPackageManager();
                List<ResolveInfo> list = packageManager.queryIntentActivities(facebookIntent,
                        PackageManager.MATCH_DEFAULT_ONLY);

                if (list.size() == 0) {
                    String urlBrowser = "http://www.facebook.com/" + _FB_ID;
                    facebookIntent.setData(Uri.parse(urlBrowser));
                }
                _activity.startActivity(facebookIntent);
            }
        }
        catch (Exception  e) {}
    }

    /*****************************************************************************
     /*	 show more apps
     /*****************************************************************************/
    public void showMoreApps()
    {
        if (_activity!=null)
        {
            int index = rand.nextInt(2);
            if (index==0)
            {
               showStartApp();
            }
            else
            {
                AppBrain.getAds().showInterstitial(_activity);
            }
        }
    }

    public void showRandomApps()
    {
        if (_activity!=null)
        {
            // nextInt(5) yields 0 to 4. A 0 shows StartApp and a 3 shows AppBrain, so each has a
            // one in five chance; 1, 2 and 4 show nothing.
            int index = rand.nextInt(5);
            if (index==0)
            {
                showStartApp();
            }
            else if (index==3)
            {
                AppBrain.getAds().showInterstitial(_activity);
            }
        }
    }


    /***************************************************************************
     /* share app
     /***************************************************************************/
    public void onShareApp()
    {
        // With a null _activity, getString throws and the catch ends the method without sharing.
        try{
            Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
            shareIntent.setType("text/plain");
            //Add data to the intent, the receiving app will decide what to do with it.
            shareIntent.putExtra(Intent.EXTRA_SUBJECT, "Try This " + _activity.getString(R.string.app_name));
            shareIntent.putExtra(Intent.EXTRA_TEXT, "Hey Check out this awesome  " +  _activity.getString(R.string.app_name) + " app \n" +
                    "Now available on Google play store," +
                    "You can also download it from \"https://play.google.com/store/apps/details?id=" + _activity.getPackageName() + "\"");
            // Request code 200 comes back to the activity's onActivityResult.
            _activity.startActivityForResult(Intent.createChooser(shareIntent, "Share via"), 200);
        }
        catch (Exception e) {}
    }

    public void onWhatsAppShareApp()
    {
        try{
            Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
            shareIntent.setType("text/plain");
            // Setting the package limits which app the intent can resolve to.
            shareIntent.setPackage("com.whatsapp");
            //Add data to the intent, the receiving app will decide what to do with it.
            shareIntent.putExtra(Intent.EXTRA_TEXT, "Hey Check out this awesome  " + _activity.getString(R.string.app_name)+  " app \n" +
                    "Now available on Google play store," +
                    "You can also download it from \"https://play.google.com/store/apps/details?id=" + _activity.getPackageName() + "\"");
            _activity.startActivityForResult(Intent.createChooser(shareIntent, "Share via"),  200);
        } catch (Exception e) {}
    }

    /***************************************************************************
     /* Rate Our app
     /***************************************************************************/

    public void onRate()
    {
        if (_activity!=null) {
            try {
                // The market: link opens a store app. If nothing handles it, startActivity throws
                // ActivityNotFoundException and the catch retries with the web address.
                Intent rateIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + _activity.getPackageName()));
                _activity.startActivity(rateIntent);
            }
            catch (Exception e)
            {
                // This second startActivity is outside any try, so a failure here reaches the
                // caller.
                Intent rateIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + _activity.getPackageName()));
                _activity.startActivity(rateIntent);
            }
        }
    }
}
