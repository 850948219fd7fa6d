/*
 * Spinner listener that makes the chosen pattern the tiled text background. It records the choice
 * in TextEditorFragment's static fields, applies it only while the background is enabled, and
 * marks the chosen cell.
 */
package app.sticker.ui;

import android.graphics.BitmapFactory;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.AdapterView;

import app.category.SelectionAdapter;

import app.util.PaletteData;

class PatternSpinnerListener implements AdapterView.OnItemSelectedListener {
    final TextEditorFragment settings;
    final SelectionAdapter selectionAdapter;

    PatternSpinnerListener(TextEditorFragment textEditorFragment, SelectionAdapter selectionAdapter) {
        this.settings = textEditorFragment;
        this.selectionAdapter = selectionAdapter;
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
        // Type 1 tells readers of backgroundValue that it holds a drawable resource id rather than
        // a colour.
        TextEditorFragment.backgroundType = 1;
        TextEditorFragment.backgroundValue = PaletteData.getPatterns().get(position);
        if (TextEditorFragment.backgroundEnabled) {
            // The bitmap is decoded from the resource id at full size on each selection.
            BitmapDrawable bitmapDrawable = new BitmapDrawable(BitmapFactory.decodeResource(settings.getResources(), TextEditorFragment.backgroundValue));
            Shader.TileMode tileMode = Shader.TileMode.REPEAT;
            // REPEAT on both axes tiles the pattern over the whole view instead of stretching one
            // copy.
            bitmapDrawable.setTileModeXY(tileMode, tileMode);
            settings.textView.setBackgroundDrawable(bitmapDrawable);
            // The new drawable starts fully opaque, so the stored percent is applied again, for
            // example 100 → 255.
            settings.textView.getBackground().setAlpha(Math.round((((float) TextEditorFragment.backgroundAlpha) / 100.0f) * 255.0f));
        }
        selectionAdapter.setSelectedPosition(position);
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {
    }
}
