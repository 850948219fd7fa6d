// Stand-in for Facebook Audience Network (audience-network-sdk), an ad service: never fills an ad.
package com.facebook.ads;

import android.content.Context;
import android.util.AttributeSet;

/** Where a native ad's icon would show; stays empty. */
public class AdIconView extends MediaView {

    public AdIconView(Context context) {
        super(context);
    }

    public AdIconView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
