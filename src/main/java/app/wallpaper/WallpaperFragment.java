package app.wallpaper;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import b.l.a.h;
import b.l.a.k;

import com.draronor.ninjaphotosuit.vq1.R;
import com.draronor.ninjaphotosuit.activity.OnlineWallpaperActivity;
import com.twotoasters.jazzylistview.JazzyGridView;

import app.dialog.DialogUtils;
import app.grid.ImageGridAdapter;
import app.util.NetworkUtils;
import d.f.a.b.d_2;

/**
 * Grid of online wallpapers for one subcategory; tapping a cell opens OnlineWallpaperActivity at
 * that cell.
 */
public class WallpaperFragment extends h {
    /**
     * Default effect, also the fallback when the saved bundle holds no value.
     */
    private int transitionEffect = 9;
    View rootView;
    JazzyGridView gridView;
    private int categoryPosition;
    public d_2 imageOptions;
    private k activity;

    @SuppressLint({"ValidFragment"})
    public WallpaperFragment(int categoryPosition) {
        this.categoryPosition = categoryPosition;
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        this.rootView = layoutInflater.inflate(R.layout.fragment_wallpaper, viewGroup, false);
        // Kept for showNoInternetDialog, which needs the hosting activity.
        this.activity = getActivity();
        // The dialog only warns; the grid below is still built and loads anyway.
        if (!NetworkUtils.isNetworkAvailable()) {
            showNoInternetDialog();
        }
        d_2.a_2 aVar = new d_2.a_2();
        aVar.c(R.drawable.img_loading_full);
        aVar.a(R.drawable.no_image_full);
        aVar.b(R.drawable.no_image_full);
        aVar.a(true);
        aVar.b(true);
        aVar.c(true);
        aVar.a(Bitmap.Config.ARGB_8888);
        this.imageOptions = aVar.a();
        this.gridView = this.rootView.findViewById(R.id.grid_view);
        this.gridView.setAdapter(new ImageGridAdapter(getActivity(), this.categoryPosition));
        // A saved effect is reapplied only on recreation; on first creation setTransitionEffect is
        // never called here.
        if (bundle != null) {
            this.transitionEffect = bundle.getInt("transition_effect", 9);
            applyTransitionEffect(this.transitionEffect);
        }
        // The extras carry the category and the tapped cell's adapter position i.
        this.gridView.setOnItemClickListener((AdapterView.OnItemClickListener) (adapterView, view, i, j) -> {
            Intent intent = new Intent(getActivity(), OnlineWallpaperActivity.class);
            intent.putExtra("catPosition", WallpaperFragment.this.categoryPosition);
            intent.putExtra("imagePosition", i);
            startActivity(intent);
        });
        return this.rootView;
    }

    public void showNoInternetDialog() {
        DialogUtils.showDialog(this.activity, "Are You Connected with Working Internet Connection ?", "Ok", "", "", "", new NoInternetCallback(this));
    }

    /**
     * Updates the field together with the grid, so a later save reads the effect actually shown.
     */
    private void applyTransitionEffect(int i) {
        this.transitionEffect = i;
        this.gridView.setTransitionEffect(this.transitionEffect);
    }
}
