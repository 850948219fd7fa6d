/*
 * Gson root of the slogan JSON: the "slogan_master" array of categories, each holding
 * sub-categories; null when that key is absent.
 */
package app.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SloganMaster {

    @Expose
    @SerializedName("slogan_master")
    private List<SloganCategory> categories = null;

    public List<SloganCategory> getCategories() {
        return categories;
    }
}
