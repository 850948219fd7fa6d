/*
 * Callback for clearing a value, changing a string value and changing an index.
 */
package app.touch;

public interface ClearableActionListener extends ActionListener {

    void onClear();
    void onValueChanged(String value);
    void onIndexChanged(int index);
}
