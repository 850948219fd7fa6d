package app.photo.common.ads;

import android.content.Context;

/**
 * Ad-removal state.
 */
public class AdsUtils {

    /**
     * No purchase removes the ads in this app, so it is never ad-free.
     */
    public static boolean isAdFree(Context context) {
        return false;
    }
}
