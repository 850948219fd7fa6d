package app.pattern;

/**
 * Tab bar of the pattern picker. Its listeners hear of a chosen tab and of a ready image source.
 */
public class TabBar {

    public interface TabBarListener {
        void onTabSelected(int position);

        void onSourceReady(ImageSource image);
    }
}
