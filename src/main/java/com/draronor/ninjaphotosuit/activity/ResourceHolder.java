package com.draronor.ninjaphotosuit.activity;

import android.content.res.Resources;

import com.draronor.ninjaphotosuit.vq1.adsconfig.AppController;

/**
 * The app's resources, for classes that hold no context.
 */
class ResourceHolder {
    static Resources res = AppController.getInstance().getResources();
}
