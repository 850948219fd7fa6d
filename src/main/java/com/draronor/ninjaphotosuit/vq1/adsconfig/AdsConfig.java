/*
 * Shared static state that AdManager inherits: a preferences file name, app data models that other
 * code sets and reads, and a fixed colour palette whose first entry is fully transparent.
 */
package com.draronor.ninjaphotosuit.vq1.adsconfig;

import android.net.Uri;

import app.model.AdsResponse;
import app.model.FontConfig;
import app.model.SloganCategory;
import app.model.SloganMaster;

import java.util.ArrayList;
import java.util.List;

public abstract class AdsConfig {

    // Shared prefs name
    public static String prefsName = "AppPrefs";

    /**
     * Static, so these models are shared across the process and stay null until other code assigns
     * them.
     */
    public static AdsResponse imageState;
    public static SloganMaster sloganMaster;
    public static List<SloganCategory> imageTags;
    public static FontConfig fontConfig;
    public static Uri imageUri;
    public static ArrayList<AdsResponse.AdsDetail> adsDetails;

    // Color array that defines the default color palette
    public static final String[] COLOR_PALETTE = {
            "#00000000", // Color code for transparency
            "#DC143C", "#FFC0CB", "#EE799F", "#FF3E96",
            "#CD3278", "#836FFF", "#0000FF", "#00EE76",
            "#008B45", "#FFFF00", "#CDCD00", "#ED9121",
            "#CD6600", "#00FFFF", "#03A89E", "#FFFFFF", "#000000"
    };
}
