/*
 * Spinner listener that makes the chosen palette colour the text background. It records the choice
 * in TextEditorFragment's static fields and marks the chosen cell in the selection adapter.
 */
package app.sticker.ui;

import android.view.View;
import android.widget.AdapterView;

import app.category.SelectionAdapter;

import app.util.PaletteData;

class BackgroundColorSpinnerListener implements AdapterView.OnItemSelectedListener {
    final TextEditorFragment settings;
    final SelectionAdapter selectionAdapter;

    BackgroundColorSpinnerListener(TextEditorFragment textEditorFragment, SelectionAdapter selectionAdapter) {
        this.settings = textEditorFragment;
        this.selectionAdapter = selectionAdapter;
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
        // Type 0 marks the background value as a colour; PatternSpinnerListener sets 1 when the
        // value is a drawable resource.
        TextEditorFragment.backgroundType = 0;
        TextEditorFragment.backgroundValue = PaletteData.getColors().get(position);
        // With the background off, the choice is still recorded but the view is left unpainted.
        if (TextEditorFragment.backgroundEnabled) {
            settings.textView.setBackgroundColor(TextEditorFragment.backgroundValue);
            // setBackgroundColor installs a fresh drawable at full opacity, so the stored percent
            // is applied again.
            settings.textView.getBackground().setAlpha(Math.round((((float) TextEditorFragment.backgroundAlpha) / 100.0f) * 255.0f));
        }
        selectionAdapter.setSelectedPosition(position);
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {
    }
}
