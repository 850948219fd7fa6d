package app.pattern;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.draronor.ninjaphotosuit.vq1.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Hosts the pattern screens in pattern_fragment_container: the online list first, the detail and
 * delete screens over it.
 */
public class DownloadedPatterns extends FragmentActivity {
    /**
     * Folder names of the downloaded patterns under "<files>/pattern", newest first. The online
     * list leaves these out; the delete screen lists them.
     */
    public static ArrayList<String> sdList = new ArrayList<>();
    public SelectionListener selectionListener;
    public ImageListener imageListener;
    List<PlaceholderAdapter> placeholderAdapters;
    RecyclerView recycler;
    View tabBarLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout container = new FrameLayout(this);
        container.setId(R.id.pattern_fragment_container);
        setContentView(container);
        if (savedInstanceState == null) {
            // The folders already on disk are the downloaded patterns.
            File[] dirs = PatternDetailFragment.getPatternDir(this, "").listFiles(File::isDirectory);
            sdList.clear();
            if (dirs != null) {
                PatternDetailFragment.sortByModifiedDesc(dirs);
                for (File dir : dirs) {
                    sdList.add(dir.getName());
                }
            }
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.pattern_fragment_container, new PatternOnlineFragment()).commit();
        }
    }

    /**
     * The online list reports downloads here, also after recreation.
     */
    @Override
    public void onAttachFragment(Fragment fragment) {
        if (fragment instanceof PatternOnlineFragment) {
            ((PatternOnlineFragment) fragment).setListener(new DownloadCallback(this, this, 0, 0));
        }
    }

    /**
     * Returns from the pattern screens to the list by popping every screen opened over it.
     */
    static void showItem(DownloadedPatterns host, FragmentActivity activity, int groupIndex, int childIndex) {
        activity.getSupportFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
    }

    public interface SelectionListener {
        void onBitmapReady(int index, Bitmap bitmap, int resourceId);

        void onItemSelected(int position);

        void onReset();
    }

    public interface ImageListener {
        void onImageLoaded(ImageSource image);

        void onImageFailed(ImageSource image);
    }
}
