/*
 * Applies a discrete seek bar's value as the opacity of the sticker the activity's sticker view is
 * currently handling, then redraws the view. Touch start and stop are ignored.
 */
package com.draronor.ninjaphotosuit.activity;

import com.draronor.allmodules.stickerview.Sticker;

import org.adw.library.widgets.discreteseekbar.DiscreteSeekBar;

class StickerAlphaListener implements DiscreteSeekBar.OnProgressChangeListener {
    final StickerEventListener owner;

    StickerAlphaListener(StickerEventListener owner) {
        this.owner = owner;
    }

    @Override
    public void onProgressChanged(DiscreteSeekBar discreteSeekBar, int progress, boolean fromUser) {
        Sticker sticker = this.owner.activity.stickerView.getHandlingSticker();
        // The value is read back from the bar, not from the progress argument. It goes to both the
        // drawable's setAlpha, which takes 0 to 255, and the sticker's own setAlpha.
        sticker.getDrawable().setAlpha(discreteSeekBar.getProgress());
        sticker.setAlpha(discreteSeekBar.getProgress());
        this.owner.activity.stickerView.invalidate();
    }

    @Override
    public void onStartTrackingTouch(DiscreteSeekBar discreteSeekBar) {

    }

    @Override
    public void onStopTrackingTouch(DiscreteSeekBar discreteSeekBar) {

    }
}
