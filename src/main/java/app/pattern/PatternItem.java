/*
 * Holder for one online pattern: preview image URL, zip URL, display name and icon URLs, stored
 * exactly as given.
 */
package app.pattern;

public class PatternItem {
    String previewUrl;
    String zipUrl;
    String[] iconUrls;
    String name;

    public PatternItem(String preview, String zip, String name, String[] icons) {
        this.previewUrl = preview;
        this.zipUrl = zip;
        this.iconUrls = icons;
        this.name = name;
    }
}
