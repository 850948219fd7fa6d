package app.model;

import java.util.ArrayList;

public class SloganItem {

    private String name = "";
    private String thumbnail = "";
    private ArrayList<String> imagePaths;
    private boolean visible;
    private String title = "";
    private String subtitle = "";

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public ArrayList<String> getImagePaths() {
        return imagePaths;
    }

    public void setImagePaths(ArrayList<String> imagePaths) {
        this.imagePaths = imagePaths;
    }

    /**
     * False until setVisible is called; AssetLoader sets it to true for every item it builds.
     */
    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }
}
