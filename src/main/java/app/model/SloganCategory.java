package app.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SloganCategory {

    @Expose
    @SerializedName("cat_name")
    private String name = null;

    @Expose
    @SerializedName("sub_cat")
    private List<SubCategory> subCategories = null;

    public String getName() {
        return name;
    }

    public List<SubCategory> getSubCategories() {
        return subCategories;
    }

    /** Card type label: the category name, as no JSON key carries a type. */
    public String getType() {
        return getName();
    }
}
