/*
 * Builds banners and native ads on each call, and shows the shared interstitial and rewarded-video
 * instances that AppController creates at startup. Every create or show call wraps the caller's
 * listener in a forwarding class from this package, and several of those wrappers reload the
 * shared instance after a close or a failure. The interstitial and rewarded fields must be
 * assigned before any show method runs, or the call dereferences null. OnAdListener lets one
 * callback object serve the interstitials of both networks.
 */
package com.draronor.ninjaphotosuit.vq1.adsconfig;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.ViewGroup;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

@SuppressLint("StaticFieldLeak")
public class AdManager extends AdsConfig {

    /**
     * Shared flags and counters that nothing in this class reads or writes; updateDialogPending
     * starts true and adFrequency starts at 1, the rest at Java defaults.
     */
    public static boolean updateDialogPending = true;
    public static boolean updateAvailable;
    public static int interstitialCount;
    public static int adLoadCount;
    public static boolean adPending;
    public static int adShowCount;
    public static int adFrequency = 1;
    public static int rewardCount;

    /**
     * Assigned in AppController.onCreate and initRewardedVideo; static, so every screen shows and
     * reloads the same objects.
     */
    public static InterstitialAd interstitialAd;
    public static com.google.android.gms.ads.InterstitialAd admobInterstitial;
    public static RewardedVideoAd rewardedVideoAd;

    /**
     * Nothing appears when this returns: NativeAdListenerWrapper inflates the ad into container
     * only once loading finishes.
     */
    public static void loadNativeAd(Context context, ViewGroup container, NativeAdListener adListener) {
        NativeAd nativeAd = new NativeAd(context, "YOUR_NATIVE_PLACEMENT_ID");
        nativeAd.setAdListener(new NativeAdListenerWrapper(adListener, nativeAd, context, container));
        nativeAd.loadAd();
    }

    /**
     * Returns before loading finishes so the caller can add the view to a layout at once; events
     * reach adListener through GmsAdListenerForwarder.
     */
    public static com.google.android.gms.ads.AdView createMediumRectangleBanner(Context context, AdListener adListener) {
        com.google.android.gms.ads.AdView bannerAd = new com.google.android.gms.ads.AdView(context);
        bannerAd.setAdSize(AdSize.MEDIUM_RECTANGLE);
        bannerAd.setAdUnitId("111111");
        bannerAd.setAdListener(new GmsAdListenerForwarder(adListener));
        bannerAd.loadAd(new AdRequest.Builder().build());
        return bannerAd;
    }

    public static com.facebook.ads.AdView createFacebookBanner(Context context, com.facebook.ads.AdListener adListener) {
        com.facebook.ads.AdView bannerAd = new com.facebook.ads.AdView(context, "YOUR_BANNER_PLACEMENT_ID", com.facebook.ads.AdSize.BANNER_HEIGHT_50);
        bannerAd.setAdListener(new AdListenerWrapper(adListener));
        bannerAd.loadAd();
        return bannerAd;
    }

    /**
     * No isAdLoaded check here; the wrapper starts the next load after a dismissal or error, so
     * each show is followed by a fresh load.
     */
    public static void showFacebookInterstitial(InterstitialAdListener interstitialAdListener) {
        interstitialAd.setAdListener(new InterstitialAdListenerWrapper(interstitialAdListener));
        interstitialAd.show();
    }

    public static void showAdmobInterstitial(AdListener adListener) {
        // When loaded, shows with a wrapper that reloads after a close or failure; otherwise
        // starts a load for next time and reports failure to adListener at once, so an
        // OnAdListener caller continues through onClosed instead of waiting.
        if (admobInterstitial.isLoaded()) {
            admobInterstitial.setAdListener(new GmsInterstitialReloadListener(adListener));
            admobInterstitial.show();
        } else {
            AdRequest adRequestInter = new AdRequest.Builder().build();
            admobInterstitial.loadAd(adRequestInter);
            adListener.onAdFailedToLoad(1);
        }
    }

    public static com.google.android.gms.ads.AdView createBanner(Context context, AdListener adListener) {
        com.google.android.gms.ads.AdView bannerAd = new com.google.android.gms.ads.AdView(context);
        bannerAd.setAdSize(AdSize.BANNER);
        bannerAd.setAdUnitId("111111");
        bannerAd.setAdListener(new GmsBannerListenerForwarder(adListener));
        bannerAd.loadAd(new AdRequest.Builder().build());
        return bannerAd;
    }

    /**
     * When not loaded, this only starts a load and the listener passed here is never attached, so
     * it receives no callbacks for this call.
     */
    public static void showRewardedVideo(RewardedVideoAdListener listener) {
        if (rewardedVideoAd.isLoaded()) {
            rewardedVideoAd.setRewardedVideoAdListener(new RewardedVideoAdListenerWrapper(listener));
            rewardedVideoAd.show();
        } else {
            rewardedVideoAd.loadAd("111111", new AdRequest.Builder().build());
        }
    }

    /**
     * Must run before showRewardedVideo, which dereferences rewardedVideoAd;
     * AppController.onCreate calls it once.
     */
    public static void initRewardedVideo(Context context) {
        rewardedVideoAd = MobileAds.getRewardedVideoAdInstance(context);
        rewardedVideoAd.loadAd("111111", new AdRequest.Builder().build());
    }

    /**
     * One listener for both interstitial kinds: a close, dismissal or failure ends in onClosed.
     */
    public abstract static class OnAdListener extends AdListener implements InterstitialAdListener {

        /**
         * Subclasses put their continue-after-the-ad logic here; it can fire from either network,
         * and synchronously from showAdmobInterstitial when nothing is loaded.
         */
        public abstract void onClosed();

        @Override
        public void onAdClosed() {
            onClosed();
        }

        @Override
        public void onAdFailedToLoad(int errorCode) {
            onClosed();
        }

        @Override
        public void onInterstitialDismissed(Ad ad) {
            onClosed();
        }

        @Override
        public void onError(Ad ad, AdError adError) {
            onClosed();
        }

        @Override
        public void onInterstitialDisplayed(Ad ad) {
        }

        @Override
        public void onAdLoaded(Ad ad) {
        }

        @Override
        public void onAdClicked(Ad ad) {
        }

        @Override
        public void onLoggingImpression(Ad ad) {
        }
    }
}
