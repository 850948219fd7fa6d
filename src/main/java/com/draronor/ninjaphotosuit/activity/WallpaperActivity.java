/*
 * Hosts a WallpaperFragment for the category index passed in the intent. It also requests storage
 * write permission and sets the action-bar subtitle to the chosen subcategory's name from the
 * fifth image tag. Back navigation pops the fragment and then finishes the activity.
 */
package com.draronor.ninjaphotosuit.activity;

import android.Manifest;
import android.os.Bundle;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.draronor.ninjaphotosuit.vq1.R;
import com.draronor.ninjaphotosuit.vq1.adsconfig.AdsConfig;

import app.wallpaper.WallpaperFragment;

public class WallpaperActivity extends AppCompatActivity {

    private void setSubtitle(String subtitle) {
        if (actionBar != null) {
            actionBar.setSubtitle(subtitle);
        }
    }

    private void showFragment(Fragment fragment) {
        FragmentTransaction transaction =  getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.container, fragment);
        // Adding to the back stack lets the first back press remove the fragment through the
        // fragment manager.
        transaction.addToBackStack(null);
        transaction.commit();
    }

    @Override
    public void onBackPressed() {
        // Whatever super does, for example popping the fragment, finish() still closes the
        // activity on the same back press.
        super.onBackPressed();
        finish();
    }

    private ActionBar actionBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallpaper);
        actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayUseLogoEnabled(true);
        }

        // Request code 1; the fragment is shown at once, without waiting for the user's answer.
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);


        Bundle bundle = getIntent().getExtras();
        // A missing extra or bundle falls back to category 0.
        int wallpaperCat = bundle != null ? bundle.getInt("wallpaperCat", 0) : 0;
        WallpaperFragment wallpaperFragment = new WallpaperFragment(wallpaperCat);
        showFragment(wallpaperFragment);
        // The guard checks only the fifth tag's own name before reading its subcategory at index
        // wallpaperCat for the subtitle.
        if (AdsConfig.imageTags != null && AdsConfig.imageTags.get(4).getName() != null && AdsConfig.imageTags.get(4).getName().length() != 0)
            setSubtitle(AdsConfig.imageTags.get(4).getSubCategories().get(wallpaperCat).getName());
    }
}
