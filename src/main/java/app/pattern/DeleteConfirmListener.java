package app.pattern;

import android.content.DialogInterface;

import java.io.File;

class DeleteConfirmListener implements DialogInterface.OnClickListener {
    final PatternDeleteFragment fragment;
    final String filePath;
    final int position;

    DeleteConfirmListener(PatternDeleteFragment fragment, String file, int position) {
        this.fragment = fragment;
        this.filePath = file;
        this.position = position;
    }

    /**
     * Nothing changes unless the file exists and the recursive delete succeeds. position indexes
     * both adapter.paths and DownloadedPatterns.sdList, so the two lists must stay in the same
     * order. The listener hears of the deletion only after the paths are reloaded.
     */
    public void onClick(DialogInterface dialog, int which) {
        File file = new File(this.filePath);
        if(file.exists()) {
            boolean success = PatternDeleteFragment.deleteRecursively(file);
            if(success) {
                DownloadedPatterns.sdList.remove(this.position);
                this.fragment.loadDeletePaths();
                this.fragment.adapter.setPaths(this.fragment.deletePaths);
                this.fragment.adapter.notifyDataSetChanged();
                this.fragment.listener.onPatternDeleted(this.filePath);
            }
        }

    }
}
