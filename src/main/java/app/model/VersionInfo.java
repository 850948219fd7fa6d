package app.model;

import d.d.d.a.c_2;

import java.util.ArrayList;

public class VersionInfo {

    @c_2("version")
    private ArrayList<VersionEntry> versions;

    public static boolean forceUpdate;

    public ArrayList<VersionEntry> getVersions() {
        return versions;
    }

    public static class VersionEntry {

        @c_2("version_code")
        private int versionCode;

        public int getVersionCode() {
            return versionCode;
        }
    }
}
