package app.pattern;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Adapter with nothing in it. Each method is empty or returns 0 or null, and reset does nothing.
 */
public class PlaceholderAdapter<VH extends RecyclerView.x> extends RecyclerView.a_2<VH> {
    public PlaceholderAdapter() {
    }

    public void reset() {
    }

    public VH b(ViewGroup parent, int viewType) {
        return null;
    }

    public void b(VH holder, int position) {
    }

    public int a() {
        return 0;
    }
}
