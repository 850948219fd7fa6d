package app.util;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Opens links and store pages.
 */
public class AppLinkUtils {

    /**
     * A link with a scheme opens as it is; anything else is a package, opened in the store app, else on the store web page.
     */
    public static void openLink(Context context, String link) {
        try {
            if (Uri.parse(link).getScheme() != null) {
                view(context, link);
            } else {
                try {
                    view(context, "market://details?id=" + link);
                } catch (ActivityNotFoundException e) {
                    view(context, "https://play.google.com/store/apps/details?id=" + link);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static void view(Context context, String uri) {
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(uri)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
