/*
 * Turns a row click in the delete list into confirmDelete, passing that row's stored path together
 * with its position.
 */
package app.pattern;

class DeleteItemBridge implements PatternDeleteAdapter.OnDeleteClickListener {
    final PatternDeleteFragment fragment;

    DeleteItemBridge(PatternDeleteFragment fragment) {
        this.fragment = fragment;
    }

    public void onItemClick(int position) {
        this.fragment.confirmDelete(this.fragment.adapter.paths.get(position), position);
    }
}
