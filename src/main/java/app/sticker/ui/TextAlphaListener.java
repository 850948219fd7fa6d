/*
 * Drives the adjust tab's text opacity bar: each progress change writes the percentage to the
 * label and to TextEditorFragment.textAlpha, applies the scaled alpha to every state of the
 * preview's text colours, then sets the preview's hint colour from the hint_color resource.
 */
package app.sticker.ui;

import android.os.Build;
import android.widget.SeekBar;
import android.widget.TextView;

import com.draronor.ninjaphotosuit.vq1.R;

class TextAlphaListener implements SeekBar.OnSeekBarChangeListener {
    final TextEditorFragment settings;
    final TextView valueLabel;

    TextAlphaListener(TextEditorFragment textEditorFragment, TextView textView) {
        this.settings = textEditorFragment;
        this.valueLabel = textView;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        valueLabel.setText(String.valueOf(progress));
        // The static keeps the percentage so that a rebuilt adjust tab restores its bar from it,
        // and reset puts it back to 100.
        TextEditorFragment.textAlpha = progress;
        // Progress is a 0–100 percentage scaled to a 0–255 alpha. For example, 50 gives
        // round(127.5) = 128.
        settings.textView.setTextColor(settings.textView.getTextColors().withAlpha(Math.round((((float) progress) / 100.0f) * 255.0f)));
        // The two-argument getColor exists only from API 23, so older devices use the
        // single-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            settings.textView.setHintTextColor(TextEditorFragment.context.getResources().getColor(R.color.hint_color, null));
        } else {
            settings.textView.setHintTextColor(TextEditorFragment.context.getResources().getColor(R.color.hint_color));
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
