package com.draronor.allmodules.collagelib;

import androidx.fragment.app.FragmentActivity;

import app.sticker.ui.AdDialogFragment;

/**
 * Finds the dialog fragments a screen may be showing.
 */
public class FragmentLookup {

    /**
     * The AdDialogFragment added under its tag, or null when there is none.
     */
    public static AdDialogFragment findAdDialogFragment(FragmentActivity activity) {
        return (AdDialogFragment) activity.getSupportFragmentManager().findFragmentByTag(AdDialogFragment.TAG);
    }
}
