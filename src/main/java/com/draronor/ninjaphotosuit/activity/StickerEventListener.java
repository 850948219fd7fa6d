/*
 * Turns sticker view events into UI changes on ImageEffectActivity. Clicking a text sticker loads
 * its text and style into the add-text field and moves the pager to page 1. An edit request wires
 * the colour and alpha seek bars to the handled sticker and shows them in place of the bottom
 * controls. Adding, deleting or finishing a drag hides those bars again.
 */
package com.draronor.ninjaphotosuit.activity;

import android.graphics.PorterDuff;
import android.view.View;

import com.draronor.allmodules.stickerview.Sticker;
import com.draronor.allmodules.stickerview.StickerView;
import com.draronor.allmodules.stickerview.TextSticker;
import com.draronor.ninjaphotosuit.vq1.R;
import com.draronor.ninjaphotosuit.vq1.views.ColorSeekBar;

import app.sticker.ui.TextEditorFragment;

import org.adw.library.widgets.discreteseekbar.DiscreteSeekBar;

class StickerEventListener implements StickerView.StickerListener {
    final ImageEffectActivity activity;

    StickerEventListener(ImageEffectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStickerZoomFinished(Sticker sticker) {
    }

    @Override
    public void onStickerFlipped(Sticker sticker) {
    }

    @Override
    public void onStickerClicked(Sticker sticker) {
        if (sticker instanceof TextSticker) {
            // The clicked sticker becomes the activity's current text sticker, which
            // onStickerDeleted clears again.
            this.activity.currentTextSticker = (TextSticker) sticker;

            this.activity.textFullLayout.setVisibility(View.VISIBLE);

            this.activity.addTextEditText.setText(this.activity.currentTextSticker.getText());
            this.activity.addTextEditText.setTypeface(this.activity.currentTextSticker.getTypeface());
            this.activity.addTextEditText.setTextColor(this.activity.currentTextSticker.getTextColor());
            this.activity.addTextEditText.getPaint().setAlpha(this.activity.currentTextSticker.getTextAlpha());
            this.activity.addTextEditText.setBackground(this.activity.currentTextSticker.getDrawable());
            // Converts the editor's 0–100 percentage to 0–255. A backgroundAlpha of 40 gives 0.4 ×
            // 255 = 102, and 100 gives 255.
            this.activity.addTextEditText.getBackground().setAlpha(Math.round((TextEditorFragment.backgroundAlpha / 100.0f) * 255.0f));
            this.activity.pager.setCurrentItem(1, true);
        }
    }

    @Override
    public void onStickerAdded(Sticker sticker) {
        // The seek bars come back only through onStickerEditRequested, which sets them up again
        // for the sticker being edited.
        activity.seekBarsLayout.setVisibility(View.GONE);
    }

    @Override
    public void onStickerDeleted(Sticker sticker) {
        activity.seekBarsLayout.setVisibility(View.GONE);
        if (sticker instanceof TextSticker) {
            // Only deleting a text sticker clears currentTextSticker; deleting an image sticker
            // leaves it unchanged.
            activity.currentTextSticker = null;
            activity.stickerView.invalidate();
        }
    }

    @Override
    public void onStickerDragFinished(Sticker sticker) {
        activity.seekBarsLayout.setVisibility(View.GONE);
    }

    @Override
    public void onStickerTouchedDown(Sticker sticker) {
    }

    @Override
    public void onStickerDoubleTapped(Sticker sticker) {
        if (sticker instanceof TextSticker) {
            activity.stickerView.updateSticker(sticker);
            activity.stickerView.invalidate();
        }
    }

    @Override
    public void onStickerEditRequested(Sticker sticker) {
        ColorSeekBar colorSeekBar1 = activity.findViewById(R.id.sticker_seekBar1);
        // The colour bar starts at the position stored on the sticker, so reopening the editor
        // shows the last chosen colour.
        colorSeekBar1.setColorBarPosition(sticker.getColorPosition());

        // The lambda acts on whichever sticker is being handled when the colour changes, not on
        // the sticker passed to this method.
        colorSeekBar1.setOnColorChangeListener((colorBarPosition, alphaBarPosition, color) -> {

            Sticker handlingSticker = activity.stickerView.getHandlingSticker();
            // SRC_ATOP tints only the drawable's non-transparent pixels, so its transparent areas
            // stay clear.
            handlingSticker.getDrawable().setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
            handlingSticker.setColorPosition((int) colorSeekBar1.getColorBarValue());
            activity.stickerView.invalidate();


        });

        DiscreteSeekBar discreteSeekBar1 = activity.findViewById(R.id.sticker_seekBar2);
        // Each edit request attaches a new StickerAlphaListener, which replaces the one set on the
        // same bar before.
        discreteSeekBar1.setOnProgressChangeListener(new StickerAlphaListener(this));
        discreteSeekBar1.setProgress(sticker.getAlpha());

        // INVISIBLE keeps the layout space of the strip and seek bar. This class never makes them
        // visible again.
        activity.horizontalScroll.setVisibility(View.INVISIBLE);
        activity.seekBarLayout.setVisibility(View.INVISIBLE);
        activity.seekBarsLayout.setVisibility(View.VISIBLE);
    }
}
