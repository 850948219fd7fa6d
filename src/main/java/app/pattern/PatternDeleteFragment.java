/*
 * Screen for deleting downloaded patterns. It builds full folder paths from the static
 * DownloadedPatterns.sdList, shows them through PatternDeleteAdapter, and sends a row's delete
 * press to a confirmation dialog. sdList is saved with the instance state and restored in
 * onCreate, which runs before onCreateView reads it, so the list survives the fragment being
 * recreated.
 */
package app.pattern;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.draronor.ninjaphotosuit.vq1.R;

import java.io.File;
import java.util.ArrayList;

public class PatternDeleteFragment extends androidx.fragment.app.Fragment
{
    /**
     * Full folder paths shown by the adapter. The adapter holds this same list object, so
     * refilling it here changes what the adapter displays.
     */
    ArrayList<String> deletePaths;

    Context context;
    PatternDeleteAdapter adapter;
    PatternOnlineFragment.PatternSelectListener listener;

    public PatternDeleteFragment()
    {
        deletePaths = new ArrayList<>();
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null)
        {
            // Replaces the shared static list with the saved copy, for every user of sdList.
            DownloadedPatterns.sdList = savedInstanceState.getStringArrayList("sdList");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.fragment_pattern_delete, container, false);

        context = view.getContext();
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.my_recycler_view);
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(mLayoutManager);

        // Must run before the adapter is built, so the first layout already has its rows.
        loadDeletePaths();
        adapter = new PatternDeleteAdapter(context, deletePaths);
        adapter.setOnDeleteClickListener(new PatternDeleteAdapter.OnDeleteClickListener()
        {
            @Override
            public void onItemClick(int position)
            {
                // position indexes deletePaths, which matches sdList one to one because
                // loadDeletePaths builds both in the same order.
                confirmDelete(deletePaths.get(position), position);
            }
        });
        recyclerView.setAdapter(adapter);

        view.findViewById(R.id.button_pattern_online_back).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                getActivity().onBackPressed();
            }
        });

        return view;
    }

    @Override
    public void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);
        outState.putStringArrayList("sdList", DownloadedPatterns.sdList);
    }

    public void setListener(PatternOnlineFragment.PatternSelectListener listener)
    {
        this.listener = listener;
    }

    void loadDeletePaths()
    {
        // Cleared in place rather than replaced, so the adapter keeps pointing at the same list.
        deletePaths.clear();

        ArrayList<String> list = DownloadedPatterns.sdList;
        if (list != null && list.size() > 0)
        {
            for (int i = 0; i < DownloadedPatterns.sdList.size(); i++)
            {
                // With an empty preview, getPatternDir resolves and creates the pattern folder
                // itself; for example, entry abc becomes <files>/pattern/abc.
                deletePaths.add(PatternDetailFragment
                        .getPatternDir(getActivity(), "") + "/" + DownloadedPatterns.sdList.get(i));
            }
        }
    }

    /**
     * Asks before deleting. The row index is captured when the dialog opens. On confirm, the
     * folder is removed from disk and the entry at that index is dropped from sdList.
     */
    final void confirmDelete(final String filePath, final int position)
    {
        final androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(context);
        builder.setMessage(getString(R.string.delete_image_message));
        builder.setCancelable(true);
        builder.setPositiveButton(getString(android.R.string.yes), new DeleteConfirmListener(this, filePath, position));
        builder.setNegativeButton(getString(android.R.string.cancel), new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(DialogInterface dialog, int which)
            {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

    public static boolean deleteRecursively(File dir)
    {
        // Children are deleted first, because File.delete fails on a directory that is not empty.
        if (dir.isDirectory())
        {
            File[] children = dir.listFiles();
            for (File child : children)
            {
                deleteRecursively(child);
            }
        }
        // Only the result for dir itself is returned; a child that could not be removed makes this
        // false, because dir is then not empty.
        return dir.delete();
    }
}
