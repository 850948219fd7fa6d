/*
 * Seek-bar listener for the editor text background's opacity. It stores the progress in the shared
 * static backgroundAlpha, which the colour and pattern listeners reapply, and shows the number in
 * a label.
 */
package app.sticker.ui;

import android.widget.SeekBar;
import android.widget.TextView;

class BackgroundAlphaListener implements SeekBar.OnSeekBarChangeListener {
    final TextEditorFragment settings;
    final TextView valueLabel;

    BackgroundAlphaListener(TextEditorFragment settings, TextView alphaValueLabel) {
        this.settings = settings;
        this.valueLabel = alphaValueLabel;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        TextEditorFragment.backgroundAlpha = progress;
        valueLabel.setText(String.valueOf(progress));
        // Progress is read as a percent and scaled to the drawable's 0–255 alpha: 50 gives 0.5 ×
        // 255 = 127.5, rounded to 128.
        settings.textView.getBackground().setAlpha(Math.round((((float) progress) / 100.0f) * 255.0f));
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
