/*
 * Gson model of one slogan sub-category: a name, a banner string, a large image string and a list
 * of image strings, read from the keys below. Each field, the images list included, is null when
 * its key is absent from the JSON.
 */
package app.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SubCategory {

    @Expose
    @SerializedName("sub_cat_name")
    private String name;

    @Expose
    @SerializedName("banner")
    private String banner;

    @Expose
    @SerializedName("large")
    private String largeImage;

    @Expose
    @SerializedName("images")
    private List<String> images = null;

    public String getBanner() {
        return banner;
    }

    public List<String> getImages() {
        return images;
    }

    public String getLargeImage() {
        return largeImage;
    }

    public String getName() {
        return name;
    }
}
