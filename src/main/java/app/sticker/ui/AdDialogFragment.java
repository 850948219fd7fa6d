package app.sticker.ui;

import androidx.fragment.app.DialogFragment;

/**
 * A dialog fragment holding an ad; a back press closes it before the screen.
 */
public class AdDialogFragment extends DialogFragment {

    /**
     * The tag it is added under.
     */
    public static final String TAG = "AdDialogFragment";

    public void dismissAd() {
        dismiss();
    }
}
