/*
 * Shows a plain EditText holding the text of the TextItem passed as argument "text_data", set in
 * that item's font when it names one.
 */
package app.collage.sticker;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

/**
 * Edits the collage TextItem given as argument "text_data": its text, in its font.
 */
public class TextEditorFragment extends Fragment {
    TextItem textItem;
    OnTextSelectListener textSelectListener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The fragment must be given arguments holding a TextItem under "text_data"; without
        // arguments this throws.
        textItem = (TextItem) getArguments().getSerializable("text_data");
        EditText editText = new EditText(getActivity());
        editText.setText(textItem.text);
        if (textItem.getFontName() != null) {
            // A null font name keeps the EditText's default typeface.
            editText.setTypeface(TypefaceCache.getTypeface(getActivity(), textItem.getFontName()));
        }
        return editText;
    }

    /**
     * The listener is only stored; nothing shown here calls it.
     */
    public void setTextSelectListener(OnTextSelectListener listener) {
        textSelectListener = listener;
    }

    public interface OnTextSelectListener {
    }
}
