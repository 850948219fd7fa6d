package app.util;

import android.app.Activity;
import android.content.Context;

import androidx.appcompat.app.AlertDialog;

/**
 * Simple alert dialogs that report their buttons to a DialogEvents.DialogCallback.
 */
public class DialogUtils {

    /**
     * An empty title or button label leaves that part out.
     */
    public static void show(Activity activity, String message, String title, String positive, String negative, String neutral, DialogEvents.DialogCallback callback) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setMessage(message);
        if (!title.isEmpty()) {
            builder.setTitle(title);
        }
        if (!positive.isEmpty()) {
            builder.setPositiveButton(positive, (dialog, which) -> callback.onPositiveClick(0));
        }
        if (!negative.isEmpty()) {
            builder.setNegativeButton(negative, (dialog, which) -> callback.onNegativeClick(0));
        }
        if (!neutral.isEmpty()) {
            builder.setNeutralButton(neutral, (dialog, which) -> callback.onNeutralClick(0));
        }
        builder.show();
    }

    /**
     * Tells that the named content could not be loaded, with one OK button.
     */
    public static void showErrorDialog(Context context, String title, DialogEvents.DialogCallback callback) {
        new AlertDialog.Builder(context)
                .setMessage(title + "could not be loaded")
                .setPositiveButton(android.R.string.ok, (dialog, which) -> callback.onPositiveClick(0))
                .show();
    }
}
