package app.model;

import d.d.d.a.a_2;
import d.d.d.a.c_2;

import java.util.List;

public class SubCategory {

    @a_2
    @c_2("sub_cat_name")
    private String name;

    @a_2
    @c_2("banner")
    private String banner;

    @a_2
    @c_2("large")
    private String largeImage;

    @a_2
    @c_2("images")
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
