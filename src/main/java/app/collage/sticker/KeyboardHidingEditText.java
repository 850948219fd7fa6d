package app.collage.sticker;

import android.content.Context;
import android.view.KeyEvent;
import android.view.inputmethod.InputMethodManager;

public class KeyboardHidingEditText extends androidx.appcompat.widget.AppCompatEditText {
    Context context;

    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        // Key code 4 is back. The soft keyboard is hidden, and returning false lets normal back
        // handling go on.
        if (keyCode == 4) {
            ((InputMethodManager) this.context.getSystemService("input_method")).hideSoftInputFromWindow(getWindowToken(), 0);
        }
        return false;
    }

    protected KeyboardHidingEditText(Context context) {
        super(context, null);
        this.context = context;
    }
}
