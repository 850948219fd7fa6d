/*
 * Lists the built-in online patterns that are not yet downloaded and opens a detail or delete
 * screen on top of the list. The three static tables are parallel by index, holding the name, then
 * the preview and zip URLs, then the icon URLs of pattern i. loadPatterns skips any pattern whose
 * zip URL contains a string from the shared static DownloadedPatterns.sdList. This fragment saves
 * and restores that list with its instance state. Detail and delete fragments are added under
 * fixed tags, and when the view is rebuilt they are found again by those tags so they get their
 * listeners back.
 */
package app.pattern;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.draronor.ninjaphotosuit.vq1.R;

import java.util.ArrayList;
import java.util.Iterator;

public class PatternOnlineFragment extends androidx.fragment.app.Fragment {
    public PatternOnlineFragment() {
    }

    /**
     * Index i here must line up with row i of patternUrls and iconUrls, because loadPatterns reads
     * all three with the same i.
     */
    static String[] patternNames = new String[]{"Denim", "Doodle", "Fur", "Leaf", "Metal", "Wood"};
    /**
     * Each row is {preview image URL, zip URL}; column 1 is the one isDownloaded tests.
     */
    static String[][] patternUrls = new String[][]{{"http://patterns.example/img/patterns/preview_denim.jpg", "http://patterns.example/img/patterns/pattern_denim.zip"}, {"http://patterns.example/img/patterns/preview_doodle.jpg", "http://patterns.example/img/patterns/pattern_doodle.zip"}, {"http://patterns.example/img/patterns/preview_fur.jpg", "http://patterns.example/img/patterns/pattern_fur.zip"}, {"http://patterns.example/img/patterns/preview_leaf.jpg", "http://patterns.example/img/patterns/pattern_leaf.zip"}, {"http://patterns.example/img/patterns/preview_metal.jpg", "http://patterns.example/img/patterns/pattern_metal.zip"}, {"http://patterns.example/img/patterns/preview_wood.jpg", "http://patterns.example/img/patterns/pattern_wood.zip"}};
    /**
     * One list of icon URLs per pattern, and the rows differ in length, for example 8 for the
     * third and 13 for the fourth.
     */
    static String[][] iconUrls = new String[][]{{"http://patterns.example/img/patterns/icons/pattern_143.jpg", "http://patterns.example/img/patterns/icons/pattern_144.jpg", "http://patterns.example/img/patterns/icons/pattern_145.jpg", "http://patterns.example/img/patterns/icons/pattern_146.jpg", "http://patterns.example/img/patterns/icons/pattern_147.jpg", "http://patterns.example/img/patterns/icons/pattern_148.jpg", "http://patterns.example/img/patterns/icons/pattern_149.jpg", "http://patterns.example/img/patterns/icons/pattern_150.jpg", "http://patterns.example/img/patterns/icons/pattern_151.jpg"}, {"http://patterns.example/img/patterns/icons/pattern_152.jpg", "http://patterns.example/img/patterns/icons/pattern_153.jpg", "http://patterns.example/img/patterns/icons/pattern_154.jpg", "http://patterns.example/img/patterns/icons/pattern_155.jpg", "http://patterns.example/img/patterns/icons/pattern_156.jpg", "http://patterns.example/img/patterns/icons/pattern_157.jpg", "http://patterns.example/img/patterns/icons/pattern_158.jpg", "http://patterns.example/img/patterns/icons/pattern_159.jpg", "http://patterns.example/img/patterns/icons/pattern_160.jpg"}, {"http://patterns.example/img/patterns/icons/pattern_161.jpg", "http://patterns.example/img/patterns/icons/pattern_162.jpg", "http://patterns.example/img/patterns/icons/pattern_163.jpg", "http://patterns.example/img/patterns/icons/pattern_164.jpg", "http://patterns.example/img/patterns/icons/pattern_165.jpg", "http://patterns.example/img/patterns/icons/pattern_166.jpg", "http://patterns.example/img/patterns/icons/pattern_167.jpg", "http://patterns.example/img/patterns/icons/pattern_168.jpg"}, {"http://patterns.example/img/patterns/icons/pattern_169.jpg", "http://patterns.example/img/patterns/icons/pattern_170.jpg", "http://patterns.example/img/patterns/icons/pattern_171.jpg", "http://patterns.example/img/patterns/icons/pattern_172.jpg", "http://patterns.example/img/patterns/icons/pattern_173.jpg", "http://patterns.example/img/patterns/icons/pattern_174.jpg", "http://patterns.example/img/patterns/icons/pattern_175.jpg", "http://patterns.example/img/patterns/icons/pattern_176.jpg", "http://patterns.example/img/patterns/icons/pattern_177.jpg", "http://patterns.example/img/patterns/icons/pattern_178.jpg", "http://patterns.example/img/patterns/icons/pattern_179.jpg", "http://patterns.example/img/patterns/icons/pattern_180.jpg", "http://patterns.example/img/patterns/icons/pattern_181.jpg"}, {"http://patterns.example/img/patterns/icons/pattern_182.jpg", "http://patterns.example/img/patterns/icons/pattern_183.jpg", "http://patterns.example/img/patterns/icons/pattern_184.jpg", "http://patterns.example/img/patterns/icons/pattern_185.jpg", "http://patterns.example/img/patterns/icons/pattern_186.jpg", "http://patterns.example/img/patterns/icons/pattern_187.jpg", "http://patterns.example/img/patterns/icons/pattern_188.jpg", "http://patterns.example/img/patterns/icons/pattern_189.jpg", "http://patterns.example/img/patterns/icons/pattern_190.jpg"}, {"http://patterns.example/img/patterns/icons/pattern_191.jpg", "http://patterns.example/img/patterns/icons/pattern_192.jpg", "http://patterns.example/img/patterns/icons/pattern_193.jpg", "http://patterns.example/img/patterns/icons/pattern_194.jpg", "http://patterns.example/img/patterns/icons/pattern_195.jpg", "http://patterns.example/img/patterns/icons/pattern_196.jpg", "http://patterns.example/img/patterns/icons/pattern_197.jpg", "http://patterns.example/img/patterns/icons/pattern_198.jpg", "http://patterns.example/img/patterns/icons/pattern_199.jpg"}};
    PatternSelectListener listener;
    /**
     * Handed to every delete fragment, both when one is created and when one is found again after
     * the view is rebuilt.
     */
    PatternSelectListener deleteListener = new FallbackCallback(this);
    /**
     * Handed to every detail fragment, both through showPattern and when one is found again after
     * the view is rebuilt.
     */
    PatternSelectListener detailListener = new SuccessCallback(this);
    androidx.fragment.app.Fragment host = this;
    ArrayList<PatternItem> patterns;    Context context;
    PatternAdapter adapter;

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if(savedInstanceState != null) {
            // sdList is static, so restoring it here replaces what every user of
            // DownloadedPatterns sees. A missing key yields null, which is turned into an empty
            // list. With no saved state the current list is kept.
            DownloadedPatterns.sdList = savedInstanceState.getStringArrayList("sdList");
            if(DownloadedPatterns.sdList == null) {
                DownloadedPatterns.sdList = new ArrayList();
            }
        }

    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_pattern_online, container, false);
        this.context = view.getContext();
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.my_recycler_view);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this.context));
        // Runs on each view creation, so patterns downloaded since the last one drop out of the
        // list.
        this.patterns = this.loadPatterns();
        this.adapter = new PatternAdapter(this.context, this.patterns);
        // The index is an adapter position into adapter.patterns, which is the same list object as
        // this.patterns.
        this.adapter.setListener(index -> {
            showDetail(adapter.patterns.get(index));
        });
        recyclerView.setAdapter(this.adapter);
        view.findViewById(R.id.button_pattern_online_back).setOnClickListener(new PatternBackListener(this));
        view.findViewById(R.id.button_pattern_delete).setOnClickListener(new PatternDeleteListener(this));
        // After recreation the FragmentManager restores these fragments without their listeners.
        // The tags looked up here must match the ones used in showDeleteDialog and showDetail.
        PatternDeleteFragment deleteFragment = (PatternDeleteFragment) this.getFragmentManager().findFragmentByTag("PatternDeleteFragment");
        if(deleteFragment != null) {
            deleteFragment.setListener(this.deleteListener);
        }

        PatternDetailFragment detailFragment = (PatternDetailFragment) this.getFragmentManager().findFragmentByTag("PatternDetailFragment");
        if(detailFragment != null) {
            detailFragment.setListener(this.detailListener);
        }

        return view;
    }

    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the static list so that onCreate can put it back when the fragment is recreated.
        outState.putStringArrayList("sdList", DownloadedPatterns.sdList);
    }

    final ArrayList<PatternItem> loadPatterns() {
        // A new list is built on each call and stored in the field as well as returned.
        this.patterns = new ArrayList();

        for(int i = 0; i < patternUrls.length; ++i) {
            // If sdList holds "pattern_fur", for example, the fur zip URL contains it and that
            // pattern is left out.
            if(!this.isDownloaded(patternUrls[i][1])) {
                this.patterns.add(new PatternItem(patternUrls[i][0], patternUrls[i][1], patternNames[i], iconUrls[i]));
            }
        }

        return this.patterns;
    }

    public void setListener(PatternSelectListener listener) {
        this.listener = listener;
    }

    private void showDetail(PatternItem pattern) {
        PatternDetailFragment detailFragment = new PatternDetailFragment();
        detailFragment.showPattern(pattern, this.detailListener);
        androidx.fragment.app.FragmentTransaction fragmentTransaction = this.getFragmentManager().beginTransaction();
        fragmentTransaction.add(R.id.pattern_fragment_container, detailFragment,"PatternDetailFragment");
        fragmentTransaction.addToBackStack("PatternDetailFragment");
        // commitAllowingStateLoss lets the transaction go through even after the state has been
        // saved, where commit would throw; the transaction may then be missing after a restore.
        fragmentTransaction.commitAllowingStateLoss();
    }

    boolean isDownloaded(String zipUrl) {
        // A null or empty list means no pattern counts as downloaded.
        if(DownloadedPatterns.sdList != null && !DownloadedPatterns.sdList.isEmpty()) {
            Iterator iterator = DownloadedPatterns.sdList.iterator();

            CharSequence cs;
            do {
                if(!iterator.hasNext()) {
                    return false;
                }

                cs = (CharSequence)iterator.next();
            } while(!zipUrl.contains(cs));

            return true;
        } else {
            return false;
        }
    }

    // Adds the name of the URL's parent folder unless it is already listed.
    public static void addFolderName(ArrayList<String> names, String url) {
        // The URL needs at least one '/', because with none end is -1 and substring(0, -1) throws.
        // For "a/b/c.zip", end is 3 and start is 2, giving folderName "b".
        int end = url.lastIndexOf("/");
        int start = url.substring(0, end).lastIndexOf("/") + 1;
        String folderName = url.substring(start, url.lastIndexOf("/"));
        boolean found = false;

        for(int i = 0; i < names.size(); ++i) {
            // compareTo == 0 means exact, case-sensitive equality, and the scan stops at the first
            // match.
            if(names.get(i).compareTo(folderName) == 0) {
                found = true;
                break;
            }
        }

        if(!found) {
            names.add(folderName);
        }

    }

    void showDeleteDialog() {
        PatternDeleteFragment deleteFragment = new PatternDeleteFragment();
        deleteFragment.setListener(this.deleteListener);
        // host is this fragment, so this uses the same FragmentManager as showDetail.
        androidx.fragment.app.FragmentTransaction fragmentTransaction = this.host.getFragmentManager().beginTransaction();
        fragmentTransaction.add(R.id.pattern_fragment_container, deleteFragment,"PatternDeleteFragment");
        fragmentTransaction.addToBackStack("PatternDeleteFragment");
        fragmentTransaction.commitAllowingStateLoss();
    }

    /**
     * onPatternDeleted receives the file path of a pattern that DeleteConfirmListener has removed
     * from storage.
     */
    public interface PatternSelectListener {
        void onPatternSelected(String path);

        void onPatternDeleted(String path);
    }
}
