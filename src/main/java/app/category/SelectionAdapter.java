package app.category;

/**
 * An adapter that highlights the one position the user chose.
 */
public interface SelectionAdapter {

    void setSelectedPosition(int position);
}
