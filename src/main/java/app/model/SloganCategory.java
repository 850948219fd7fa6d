package app.model;

import d.d.d.a.a_2;
import d.d.d.a.c_2;

import java.util.List;

public class SloganCategory {

    @a_2
    @c_2("cat_name")
    private String name = null;

    @a_2
    @c_2("sub_cat")
    private List<SubCategory> subCategories = null;

    public String getName() {
        return name;
    }

    public List<SubCategory> getSubCategories() {
        return subCategories;
    }
}
