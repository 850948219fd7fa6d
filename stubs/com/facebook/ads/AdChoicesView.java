// Stand-in for Facebook Audience Network (audience-network-sdk), an ad service: never fills an ad.
package com.facebook.ads;

import android.content.Context;
import android.view.View;

/** Where the AdChoices icon would show; stays empty. */
public class AdChoicesView extends View {

    public AdChoicesView(Context context, NativeAd nativeAd, boolean expandable) {
        super(context);
    }
}
