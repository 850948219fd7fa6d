/*
 * Callback receiving a TextItem; TextFragmentListener opens the editor with it.
 */
package app.collage.sticker;

public interface TextChangeListener {
    void onTextChanged(TextItem textItem);
}
