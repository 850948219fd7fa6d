package com.draronor.ninjaphotosuit.vq1.adsconfig;

import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

/**
 * Abstract and holds only static members; AdManager extends it, so these fields can be reached
 * through either class.
 */
public abstract class AdsConfig {

    // Shared prefs name
    public static String prefsName = "AppPrefs";

    /**
     * None of these fields is initialised here, so each stays null until it is assigned.
     */
    public static d.g.b.a.e.a.d_2 imageState;
    public static d.g.b.a.e.a.f_2 imageConfig;
    public static List<d.g.b.a.e.a.g> imageTags;
    public static d.g.b.a.e.a.b_2 imageOptions;
    public static Uri imageUri;
    public static ArrayList<d.g.b.a.e.a.d_2.b_2> imageCallbacks;

    // Color array that defines the default color palette
    public static final String[] COLOR_PALETTE = {
            "#00000000", // Color code for transparency
            "#DC143C", "#FFC0CB", "#EE799F", "#FF3E96",
            "#CD3278", "#836FFF", "#0000FF", "#00EE76",
            "#008B45", "#FFFF00", "#CDCD00", "#ED9121",
            "#CD6600", "#00FFFF", "#03A89E", "#FFFFFF", "#000000"
    };
}
