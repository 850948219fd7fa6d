/*
 * Callback for selecting an index, dismissing, and choosing a string label.
 */
package app.touch;

public interface SelectionListener extends ActionListener {

    void onSelect(int index);
    void onDismiss();
    void onLabelSelected(String label);
}
