package app.util;

/**
 * Button events of the dialogs DialogUtils shows.
 */
public class DialogEvents {

    public interface DialogCallback {
        void onPositiveClick(int which);
        void onNegativeClick(int which);
        void onNeutralClick(int which);
    }
}
