package app.model;

import d.d.d.a.a_2;
import d.d.d.a.c_2;

import java.util.List;

public class SloganMaster {

    @a_2
    @c_2("slogan_master")
    private List<SloganCategory> categories = null;

    public List<SloganCategory> getCategories() {
        return categories;
    }
}
