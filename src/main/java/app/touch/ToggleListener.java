/*
 * Callback for a toggle event, with or without a string or integer value.
 */
package app.touch;

public interface ToggleListener extends ActionListener {

    void onToggle();
    void onToggleValue(String current);
    void onToggleIndex(int current);
}
