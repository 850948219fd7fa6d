/*
 * Empty marker interface that the other touch callback interfaces in this package extend.
 */
package app.touch;

public interface ActionListener {
}
