/*
 * Renders a loaded Audience Network native ad into the caller's container and relays load and
 * error events. On load it inflates the native_ad_unit layout, fills the text views from the ad,
 * and registers the icon, media and call-to-action views as clickable. Exceptions from rendering
 * or from the delegate are swallowed, so a failure leaves the container partly built and the
 * caller may get no callback. Click, impression and media-download events are not forwarded.
 */
package com.draronor.ninjaphotosuit.vq1.adsconfig;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.AdError;
import com.facebook.ads.AdIconView;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdListener;
import com.draronor.ninjaphotosuit.vq1.R;

import java.util.ArrayList;
import java.util.List;

final class NativeAdListenerWrapper implements NativeAdListener {

	final NativeAdListener delegate;
	final NativeAd nativeAd;
	final Context context;
	final ViewGroup container;
	
	NativeAdListenerWrapper(NativeAdListener delegate, NativeAd nativeAd, Context context, ViewGroup container) {
		this.delegate = delegate;
		this.nativeAd = nativeAd;
		this.context = context;
		this.container = container;
	}
	
	@Override
	public void onAdLoaded(Ad ad) {
		try {
			// If ad is not the wrapped nativeAd, the delegate is told before rendering and again
			// after it; for the wrapped ad it is told once, after rendering.
			if (nativeAd != ad) {
				delegate.onAdLoaded(ad);
			}

			// Clears any earlier registration before the ad is bound to new views.
			nativeAd.unregisterView();
			LayoutInflater inflater = LayoutInflater.from(context);
			// Passing false for attachToRoot takes layout params from container while the view is
			// added explicitly on the next line.
			View adView = inflater.inflate(R.layout.native_ad_unit, container, false);
			container.addView(adView);
			container.setVisibility(View.VISIBLE);
			LinearLayout adChoicesContainer = adView.findViewById(R.id.ad_choices_container);
			AdChoicesView adChoicesView = new AdChoicesView(context, nativeAd, true);
			adChoicesContainer.addView(adChoicesView, 0);
			AdIconView nativeAdIcon = adView.findViewById(R.id.native_ad_icon);
			TextView nativeAdTitle = adView.findViewById(R.id.native_ad_title);
			TextView nativeAdBody = adView.findViewById(R.id.native_ad_body);
			MediaView nativeAdMedia = adView.findViewById(R.id.native_ad_media);
			TextView nativeAdSponsoredLabel = adView.findViewById(R.id.native_ad_sponsored_label);
			TextView nativeAdSocialContext = adView.findViewById(R.id.native_ad_social_context);
			Button nativeAdCallToAction = adView.findViewById(R.id.native_ad_call_to_action);

			nativeAdSocialContext.setText(nativeAd.getAdSocialContext());
			nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
			// INVISIBLE rather than GONE keeps the button's space, so the layout does not shift
			// when there is no call to action.
			nativeAdCallToAction.setVisibility(nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
			nativeAdTitle.setText(nativeAd.getAdvertiserName());
			nativeAdBody.setText(nativeAd.getAdBodyText());
			nativeAdSponsoredLabel.setText(nativeAd.getSponsoredTranslation());

			List<View> clickableViews = new ArrayList<>();
			clickableViews.add(nativeAdIcon);
			clickableViews.add(nativeAdMedia);
			clickableViews.add(nativeAdCallToAction);
			nativeAd.registerViewForInteraction(container, nativeAdMedia, nativeAdIcon, clickableViews);
			nativeAd.destroy();
			delegate.onAdLoaded(ad);
		} catch (Exception ignored) {
		}
	}

	@Override
	public void onError(Ad ad, AdError error) {
		try {
			delegate.onError(ad, error);
		} catch (Exception ignored) {
		}
	}

	@Override
	public void onAdClicked(Ad ad) {
		
	}

	@Override
	public void onLoggingImpression(Ad ad) {
		
	}
	
	@Override
	public void onMediaDownloaded(Ad ad) {
		
	}
}
