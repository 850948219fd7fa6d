/*
 * Shows one category's images in a JazzyGridView fed by ImageGridAdapter, and opens
 * OnlineWallpaperActivity when a cell is tapped. Each time the view is created it checks
 * connectivity and shows a dialog when offline, but builds the grid in either case. The category
 * index comes only from the constructor. The grid's transition effect is applied only when
 * onCreateView receives a saved bundle, read from "transition_effect" with 9 as the default.
 */
package app.wallpaper;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.draronor.ninjaphotosuit.vq1.R;
import com.draronor.ninjaphotosuit.activity.OnlineWallpaperActivity;
import com.twotoasters.jazzylistview.JazzyGridView;

import app.util.DialogUtils;
import app.grid.ImageGridAdapter;
import app.util.NetworkUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

public class WallpaperFragment extends Fragment {
    /**
     * Value kept until a saved bundle supplies another; it is pushed to the grid only by
     * applyTransitionEffect.
     */
    private int transitionEffect = 9;
    View rootView;
    JazzyGridView gridView;
    private int categoryPosition;
    public DisplayImageOptions imageOptions;
    private FragmentActivity activity;

    /**
     * Android recreates the fragment through this constructor after process death; the activity
     * then replaces it with one for its own category.
     */
    public WallpaperFragment() {
    }

    /**
     * The index lives only in this field, not in fragment arguments, so an instance rebuilt by the
     * system through the no-argument constructor has 0 here.
     */
    @SuppressLint({"ValidFragment"})
    public WallpaperFragment(int categoryPosition) {
        this.categoryPosition = categoryPosition;
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        this.rootView = layoutInflater.inflate(R.layout.fragment_wallpaper, viewGroup, false);
        // Stored before the connectivity check, because showNoInternetDialog passes this field to
        // DialogUtils.
        this.activity = getActivity();
        // The dialog does not stop setup; the grid is still built and its images requested.
        if (!NetworkUtils.isNetworkAvailable()) {
            showNoInternetDialog();
        }
        // Stored in the public imageOptions field; it uses the _full drawables for loading, empty
        // and failure states.
        DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
        builder.showImageOnLoading(R.drawable.img_loading_full);
        builder.showImageForEmptyUri(R.drawable.no_image_full);
        builder.showImageOnFail(R.drawable.no_image_full);
        builder.cacheInMemory(true);
        builder.cacheOnDisk(true);
        builder.considerExifParams(true);
        builder.bitmapConfig(Bitmap.Config.ARGB_8888);
        this.imageOptions = builder.build();
        this.gridView = this.rootView.findViewById(R.id.grid_view);
        // categoryPosition becomes the subcategory index that ImageGridAdapter looks up.
        this.gridView.setAdapter(new ImageGridAdapter(getActivity(), this.categoryPosition));
        // Without a saved bundle, applyTransitionEffect is never called, so the grid keeps
        // whatever effect it already has.
        if (bundle != null) {
            this.transitionEffect = bundle.getInt("transition_effect", 9);
            applyTransitionEffect(this.transitionEffect);
        }
        // The extras carry the category and the tapped cell's adapter position.
        this.gridView.setOnItemClickListener((parent, view, position, id) -> {
            Intent intent = new Intent(getActivity(), OnlineWallpaperActivity.class);
            intent.putExtra("catPosition", WallpaperFragment.this.categoryPosition);
            intent.putExtra("imagePosition", position);
            startActivity(intent);
        });
        return this.rootView;
    }

    /**
     * Relies on activity having been set in onCreateView; before that it passes null.
     */
    public void showNoInternetDialog() {
        DialogUtils.show(this.activity, "Are You Connected with Working Internet Connection ?", "", "Ok", "", "", new NoInternetCallback(this));
    }

    /**
     * Updates the field and the grid together, so later reads of transitionEffect match the grid.
     */
    private void applyTransitionEffect(int i) {
        this.transitionEffect = i;
        this.gridView.setTransitionEffect(this.transitionEffect);
    }
}
