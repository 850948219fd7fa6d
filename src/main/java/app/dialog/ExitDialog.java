/*
 * Builds an exit confirmation dialog whose view is a four-column grid of ad icons from
 * AdsConfig.imageState's back list, each opening its link through AppLinkUtils. Exit finishes the
 * task's activities through finishAffinity, and Cancel dismisses.
 */
package app.dialog;

import android.app.Activity;
import android.widget.GridLayout;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;

import com.bumptech.glide.Glide;
import com.draronor.ninjaphotosuit.vq1.adsconfig.AdsConfig;

import app.model.AdsResponse;
import app.util.AppLinkUtils;

import java.util.List;

/**
 * Asks before leaving the app and shows the exit list of house ads; a tapped ad opens its link.
 */
public class ExitDialog extends AlertDialog {

    public ExitDialog(Activity activity) {
        super(activity);
        setTitle("Exit");
        setMessage("Do you want to exit?");
        GridLayout grid = new GridLayout(activity);
        grid.setColumnCount(4);
        // 64 dp in pixels, e.g. 192 at density 3; each icon cell is this square.
        int size = (int) (64 * activity.getResources().getDisplayMetrics().density);
        List<AdsResponse.AdvDetail> ads = AdsConfig.imageState.getAdvBackDetails();
        // A null ad list leaves the grid empty.
        for (int i = 0; ads != null && i < ads.size(); i++) {
            AdsResponse.AdvDetail ad = ads.get(i);
            // Entries without an icon are the native-ad slots insertAdPlaceholders adds.
            if (ad.getIcon().isEmpty()) {
                continue;
            }
            ImageView icon = new ImageView(activity);
            icon.setContentDescription(ad.getName());
            icon.setOnClickListener(v -> AppLinkUtils.openLink(activity, ad.getLink()));
            grid.addView(icon, size, size);
            Glide.with(activity).load("http://cdn.example/" + ad.getIcon()).into(icon);
        }
        // Side padding is a quarter of an icon, i.e. 16 dp.
        setView(grid, size / 4, 0, size / 4, 0);
        setButton(BUTTON_POSITIVE, "Exit", (dialog, which) -> activity.finishAffinity());
        setButton(BUTTON_NEGATIVE, "Cancel", (dialog, which) -> dismiss());
    }
}
