/*
 * Callback that reports a single integer index through onPosition.
 */
package app.touch;

public interface PositionListener extends ActionListener {

    void onPosition(int index);
}
