package com.draronor.ninjaphotosuit.activity;

import android.Manifest;
import android.os.Bundle;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import b.l.a.C;
import b.l.a.h;

import com.draronor.ninjaphotosuit.vq1.R;
import com.draronor.ninjaphotosuit.vq1.adsconfig.AdsConfig;

import app.wallpaper.WallpaperFragment;

public class WallpaperActivity extends AppCompatActivity {

    private void setSubtitle(String subtitle) {
        if (actionBar != null) {
            actionBar.a(subtitle);
        }
    }

    private void showFragment(h fragment) {
        C transaction =  getSupportFragmentManager().a();
        transaction.b(R.id.container, fragment);
        transaction.a((String) null);
        transaction.a();
    }

    @Override
    public void onBackPressed() {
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
            actionBar.g(true);
        }

        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);


        Bundle bundle = getIntent().getExtras();
        int wallpaperCat = bundle != null ? bundle.getInt("wallpaperCat", 0) : 0;
        WallpaperFragment wallpaperFragment = new WallpaperFragment(wallpaperCat);
        showFragment(wallpaperFragment);
        if (AdsConfig.imageTags != null && AdsConfig.imageTags.get(4).getName() != null && AdsConfig.imageTags.get(4).getName().length() != 0)
            setSubtitle(AdsConfig.imageTags.get(4).getSubCategories().get(4).getName());
    }
}
