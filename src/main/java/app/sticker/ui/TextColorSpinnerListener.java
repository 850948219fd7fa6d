/*
 * Spinner listener that sets the editor text to the chosen palette colour. It keeps the stored
 * text opacity, resets the hint colour, records the choice in TextEditorFragment's static fields
 * and marks the chosen cell.
 */
package app.sticker.ui;

import android.os.Build;
import android.view.View;
import android.widget.AdapterView;

import com.draronor.ninjaphotosuit.vq1.R;

import app.category.SelectionAdapter;

import app.util.PaletteData;

class TextColorSpinnerListener implements AdapterView.OnItemSelectedListener {
    final TextEditorFragment settings;
    final SelectionAdapter selectionAdapter;

    TextColorSpinnerListener(TextEditorFragment textEditorFragment, SelectionAdapter selectionAdapter) {
        this.settings = textEditorFragment;
        this.selectionAdapter = selectionAdapter;
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
        // Type 0 marks the text colour as a plain colour.
        TextEditorFragment.textColorType = 0;
        TextEditorFragment.textColor = PaletteData.getColors().get(position);
        settings.textView.setTextColor(PaletteData.getColors().get(position));
        // The colour is set first, then its ColorStateList is copied with the stored percent as
        // alpha: 40 gives 0.4 × 255 = 102.
        settings.textView.setTextColor(settings.textView.getTextColors().withAlpha(Math.round((((float) TextEditorFragment.textAlpha) / 100.0f) * 255.0f)));
        // The two-argument getColor exists from API 23; older releases use the one-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            settings.textView.setHintTextColor(TextEditorFragment.context.getResources().getColor(R.color.hint_color, null));
        } else {
            settings.textView.setHintTextColor(TextEditorFragment.context.getResources().getColor(R.color.hint_color));
        }
        // The chosen cell is marked in the selection adapter.
        selectionAdapter.setSelectedPosition(position);
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {
    }
}
