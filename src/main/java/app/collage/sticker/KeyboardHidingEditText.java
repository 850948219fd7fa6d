/*
 * Edit text that hides the soft keyboard when back is pressed, before the input method handles the
 * key, reaching the input method service through the context kept at construction.
 */
package app.collage.sticker;

import android.content.Context;
import android.view.KeyEvent;
import android.view.inputmethod.InputMethodManager;

public class KeyboardHidingEditText extends androidx.appcompat.widget.AppCompatEditText {
    /**
     * Set once in the constructor; onKeyPreIme relies on it to get the input method service.
     */
    Context context;

    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        // Back hides the soft keyboard, and returning false lets normal back
        // handling go on.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            ((InputMethodManager) this.context.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(getWindowToken(), 0);
        }
        return false;
    }

    protected KeyboardHidingEditText(Context context) {
        super(context, null);
        this.context = context;
    }
}
