package com.draronor.ninjaphotosuit.activity;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;

import d.f.a.b.a.b_2;
import d.f.a.b.f.c_2;

class BackgroundImageListener extends c_2 {
    final DataStoreSubActivity activity;
    final ImageView imageView;

            BackgroundImageListener(DataStoreSubActivity activity, ImageView imageView) {
                this.activity =activity;
                this.imageView = imageView;
            }

            @Override
            public void a(String imageUri, View view, Bitmap loadedImage) {
                try {
                    imageView.setBackground(new BitmapDrawable(activity.getResources(), loadedImage));
                } catch (Exception e) {
                }
            }

            @Override
            public void a(String imageUri, View view, b_2 failReason) {
            }
}
