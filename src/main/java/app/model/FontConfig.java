package app.model;

import d.d.d.a.c_2;

import java.util.ArrayList;

public class FontConfig {

    @c_2("Font")
    private ArrayList<String> fonts;

    public ArrayList<String> getFonts() {
        return fonts;
    }

    public void setFonts(ArrayList<String> fonts) {
        this.fonts = fonts;
    }
}
