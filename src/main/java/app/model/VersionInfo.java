/*
 * Gson model of the "version" array, where each entry carries an integer version code.
 */
package app.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class VersionInfo {

    @SerializedName("version")
    private ArrayList<VersionEntry> versions;

    /**
     * Static, so Gson skips it when parsing; it acts as one flag shared by all code in the
     * process.
     */
    public static boolean forceUpdate;

    public ArrayList<VersionEntry> getVersions() {
        return versions;
    }

    public static class VersionEntry {

        @SerializedName("version_code")
        private int versionCode;

        public int getVersionCode() {
            return versionCode;
        }
    }
}
