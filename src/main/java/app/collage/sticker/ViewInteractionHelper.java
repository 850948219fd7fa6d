package app.collage.sticker;

/**
 * Touch state of the collage decorations: busy while an interaction runs.
 */
public class ViewInteractionHelper {
    boolean busy;

    public interface OnViewSelectListener {
        void onViewSelected(DecorateView view);
    }
}
