package com.draronor.allmodules.collagelib;

import android.content.Context;

import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * Image size and memory helpers for the picture pickers.
 */
public class ImageUtils {

    /**
     * The largest side to decode a picture to: the screen width shared by columns, capped at limit.
     */
    public static int getMaxSize(Context context, int columns, float limit) {
        return (int) Math.min(context.getResources().getDisplayMetrics().widthPixels / columns, limit);
    }

    /**
     * Frees the images Universal Image Loader holds in memory.
     */
    public static void releaseCache(Context context) {
        ImageLoader.getInstance().clearMemoryCache();
    }
}
