/*
 * Spinner listener that changes only the text shadow colour, keeping the stored radius and
 * offsets, and marks the chosen palette cell.
 */
package app.sticker.ui;

import android.view.View;
import android.widget.AdapterView;

import app.category.SelectionAdapter;

import app.util.PaletteData;

class ShadowSpinnerListener implements AdapterView.OnItemSelectedListener {
    final TextEditorFragment settings;
    final SelectionAdapter selectionAdapter;

    ShadowSpinnerListener(TextEditorFragment textEditorFragment, SelectionAdapter selectionAdapter) {
        this.settings = textEditorFragment;
        this.selectionAdapter = selectionAdapter;
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
        // The colour goes into the static field so later shadow changes reuse it.
        TextEditorFragment.shadowColor = PaletteData.getColors().get(position).intValue();
        // setShadowLayer sets the whole shadow at once, so the unchanged radius and offsets are
        // passed again with the new colour.
        settings.textView.setShadowLayer(TextEditorFragment.shadowRadius, TextEditorFragment.shadowDx, TextEditorFragment.shadowDy, TextEditorFragment.shadowColor);
        selectionAdapter.setSelectedPosition(position);
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {
    }
}
