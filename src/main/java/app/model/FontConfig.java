/*
 * Gson model for the list of font strings under the JSON key "Font", which is null when the key is
 * absent.
 */
package app.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class FontConfig {

    @SerializedName("Font")
    private ArrayList<String> fonts;

    public ArrayList<String> getFonts() {
        return fonts;
    }

    public void setFonts(ArrayList<String> fonts) {
        this.fonts = fonts;
    }
}
