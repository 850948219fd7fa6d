/*
 * Drives the opacity of the activity's slogan image from a seek bar. Only progress changes act;
 * touch start and stop are ignored.
 */
package com.draronor.ninjaphotosuit.activity;

import android.widget.SeekBar;

class ImageAlphaSeekListener implements SeekBar.OnSeekBarChangeListener {
    final ImageEffectActivity activity;

    ImageAlphaSeekListener(ImageEffectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Inverts the bar so moving right lowers opacity: progress 0 gives alpha 255, and progress
        // 55 gives 200.
        this.activity.imageAlpha = 255 - progress;
        this.activity.sloganImage.setImageAlpha(this.activity.imageAlpha);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }
}
