/*
 * Callback for text selection, clearing text and changing a text index.
 */
package app.touch;

public interface TextActionListener extends ActionListener {

    void onTextSelected(String text);
    void onTextCleared();
    void onTextIndexChanged(int index);
}
