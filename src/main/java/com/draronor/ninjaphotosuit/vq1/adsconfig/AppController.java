package com.draronor.ninjaphotosuit.vq1.adsconfig;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;

import androidx.appcompat.app.o;

import com.facebook.ads.AdSettings;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.InterstitialAd;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.onesignal.P;
import com.onesignal.S;
import com.onesignal.na;
import com.draronor.ninjaphotosuit.vq1.R;
import com.draronor.ninjaphotosuit.activity.ImageEffectActivity;

/**
 * Holds the one instance and creates the ad objects that AdManager's static methods use, so those
 * methods work only after onCreate here has run.
 */
public class AppController extends b.p.b_2 {

    @SuppressLint("StaticFieldLeak")
    public static ImageEffectActivity currentActivity;
    public d.f.a.b.d_2 displayOptions;
    /**
     * Assigned in onCreate; getInstance returns null before then.
     */
    private static AppController instance;

    private class NotificationOpenedHandler implements na.j {

        @Override
        public void a(S result) {
            na.k();
        }
    }

    private class NotificationReceivedHandler implements na.k {

        @Override
        public void a(P notification) {
        }
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        b.p.a_2.a(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Must be set before the rewarded-video setup below, which passes instance as its context.
        instance = this;
        AudienceNetworkAds.initialize(this);
        MobileAds.initialize(getApplicationContext(), getResources().getString(R.string.admob_app_id));
        // These static ads are used later without null checks, so they must be created here before
        // any screen asks to load or show one.
        AdManager.interstitialAd = new InterstitialAd(this, "YOUR_INTERSTITIAL_PLACEMENT_ID");
        AdSettings.addTestDevice("YOUR_FACEBOOK_TEST_DEVICE_ID");
        AdManager.admobInterstitial = new com.google.android.gms.ads.InterstitialAd(this);
        AdManager.admobInterstitial.setAdUnitId("111111");
        AdManager.initRewardedVideo(instance);
        o.a(true);
        initImageLoader(getApplicationContext());
        d.f.a.b.d_2.a_2 builder = new d.f.a.b.d_2.a_2();
        builder.c(R.drawable.ic_image_blank_24dp);
        builder.a(R.drawable.ic_image_blank_24dp);
        builder.b(R.drawable.ic_image_blank_24dp);
        builder.a(true);
        builder.b(true);
        builder.c(true);
        // RGB_565 takes 2 bytes per pixel against 4 for ARGB_8888, so a 1000x1000 image decodes to
        // about 2 MB instead of 4 MB, with no alpha channel.
        builder.a(Bitmap.Config.RGB_565);
        displayOptions = builder.a();

        d.g.b.a.e.a.a_2.d();
        na.a_2 notificationInitializer=na.g(this);
        notificationInitializer.a(new NotificationReceivedHandler());
        notificationInitializer.a(new NotificationOpenedHandler());
        notificationInitializer.a(na.l.Notification);
        notificationInitializer.a();
    }

    /**
     * Does nothing if an ad is already loaded, so repeated calls don't replace a ready ad with a
     * new request.
     */
    public static void loadAdmobInterstitial() {
        if (!AdManager.admobInterstitial.isLoaded()) {
            AdRequest adRequest = new AdRequest.Builder().addTestDevice("YOUR_ADMOB_TEST_DEVICE_ID").build();
            AdManager.admobInterstitial.loadAd(adRequest);
        }
    }

    public static void loadFacebookInterstitial() {
        if (!AdManager.interstitialAd.isAdLoaded()) {
            AdManager.interstitialAd.loadAd();
        }
    }

    public static void initImageLoader(Context context) {
        d.f.a.b.h.a_2 config = new d.f.a.b.h.a_2(context);
        config.b(3);
        config.b();
        config.a(new d.f.a.a.a.b.c_2());
        // 52428800 is 50 × 1024 × 1024, i.e. 50 MiB.
        config.a(52428800);
        config.a(d.f.a.b.a.g.LIFO);
        config.c();
        d.f.a.b.f_2.a().a(config.a());
    }

    /**
     * Synchronization covers only this read; the result is still null until onCreate has run.
     */
    public static synchronized AppController getInstance() {
        return instance;
    }
}
