/*
 * Prepares every shared service before any activity runs: it installs multidex, initialises both
 * ad SDKs, creates the interstitial and rewarded instances that AdManager shows, configures the
 * image loader and its display options, loads assets and starts push notifications. It keeps
 * itself in a static field for getInstance. The static load methods request an interstitial only
 * when one is not already loaded, and depend on onCreate having assigned them.
 */
package com.draronor.ninjaphotosuit.vq1.adsconfig;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.multidex.MultiDex;
import androidx.multidex.MultiDexApplication;

import com.facebook.ads.AdSettings;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.InterstitialAd;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.onesignal.OSNotification;
import com.onesignal.OSNotificationOpenResult;
import com.onesignal.OneSignal;
import com.draronor.ninjaphotosuit.vq1.R;
import com.draronor.ninjaphotosuit.activity.ImageEffectActivity;

import app.model.AssetLoader;

public class AppController extends MultiDexApplication {

    /**
     * Static, so it outlives any one activity; nothing in this class sets it.
     */
    @SuppressLint("StaticFieldLeak")
    public static ImageEffectActivity currentActivity;
    /**
     * Built in onCreate: blank placeholder while loading, for an empty URI and on failure, memory
     * and disk caching, EXIF rotation, and RGB_565 bitmaps at two bytes per pixel.
     */
    public DisplayImageOptions displayOptions;
    private static AppController instance;

    private class NotificationOpenedHandler implements OneSignal.NotificationOpenedHandler {

        @Override
        public void notificationOpened(OSNotificationOpenResult result) {
            // Opening a notification clears the OneSignal notifications still shown in the tray.
            OneSignal.clearOneSignalNotifications();
        }
    }

    private class NotificationReceivedHandler implements OneSignal.NotificationReceivedHandler {

        @Override
        public void notificationReceived(OSNotification notification) {
        }
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Runs in attachBaseContext, before onCreate, so classes in secondary dex files can be
        // loaded once onCreate starts using them.
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set first so getInstance returns this and initRewardedVideo below can use it.
        instance = this;
        AudienceNetworkAds.initialize(this);
        MobileAds.initialize(getApplicationContext(), getResources().getString(R.string.admob_app_id));
        // The interstitials are created but not loaded here; loading happens through
        // loadFacebookInterstitial and loadAdmobInterstitial, and only the rewarded video starts
        // loading now.
        AdManager.interstitialAd = new InterstitialAd(this, "YOUR_INTERSTITIAL_PLACEMENT_ID");
        AdSettings.addTestDevice("YOUR_FACEBOOK_TEST_DEVICE_ID");
        AdManager.admobInterstitial = new com.google.android.gms.ads.InterstitialAd(this);
        AdManager.admobInterstitial.setAdUnitId("111111");
        AdManager.initRewardedVideo(instance);
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
        // The ImageLoader singleton must be initialised before any display call.
        initImageLoader(getApplicationContext());
        DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
        builder.showImageOnLoading(R.drawable.ic_image_blank_24dp);
        builder.showImageForEmptyUri(R.drawable.ic_image_blank_24dp);
        builder.showImageOnFail(R.drawable.ic_image_blank_24dp);
        builder.cacheInMemory(true);
        builder.cacheOnDisk(true);
        builder.considerExifParams(true);
        builder.bitmapConfig(Bitmap.Config.RGB_565);
        displayOptions = builder.build();

        AssetLoader.loadAll();
        OneSignal.Builder notificationInitializer=OneSignal.startInit(this);
        notificationInitializer.setNotificationReceivedHandler(new NotificationReceivedHandler());
        notificationInitializer.setNotificationOpenedHandler(new NotificationOpenedHandler());
        notificationInitializer.inFocusDisplaying(OneSignal.OSInFocusDisplayOption.Notification);
        notificationInitializer.init();
    }

    /**
     * The isLoaded guard avoids a second request while an ad is already ready.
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
        ImageLoaderConfiguration.Builder config = new ImageLoaderConfiguration.Builder(context);
        // Disk cache 52428800 bytes is 50 × 1024 × 1024, i.e. 50 MB; LIFO serves the newest
        // request first, and one cached size per image saves memory.
        config.threadPriority(3);
        config.denyCacheImageMultipleSizesInMemory();
        config.diskCacheFileNameGenerator(new Md5FileNameGenerator());
        config.diskCacheSize(52428800);
        config.tasksProcessingOrder(QueueProcessingType.LIFO);
        config.writeDebugLogs();
        ImageLoader.getInstance().init(config.build());
    }

    public static synchronized AppController getInstance() {
        return instance;
    }
}
