/*
 * Gson model of a home catalog: three app lists under "Home", "New" and "Top", plus categories
 * under "catDetail". An AppItem holds an app's name, package and banner and may nest further links
 * under "Apps". A CatDetail groups AppItems under a category name. Any list or string whose key is
 * absent stays null, so callers must check before using it.
 */
package app.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class HomeCatalog {

    @SerializedName("Home")
    private ArrayList<AppItem> homeApps;

    @SerializedName("New")
    private ArrayList<AppItem> newApps;

    @SerializedName("Top")
    private ArrayList<AppItem> topApps;

    @SerializedName("catDetail")
    private ArrayList<CatDetail> catDetails;

    public ArrayList<CatDetail> getCatDetails() {
        return catDetails;
    }

    public ArrayList<AppItem> getHomeApps() {
        return homeApps;
    }

    public ArrayList<AppItem> getNewApps() {
        return newApps;
    }

    public ArrayList<AppItem> getTopApps() {
        return topApps;
    }

    public class AppItem {

        @SerializedName("app_name")
        private String appName;

        @SerializedName("app_package")
        private String appPackage;

        @SerializedName("banner")
        private String banner;

        /**
         * Nested links of this entry, each with icon, name and link strings; null when the entry
         * has no "Apps" key.
         */
        @SerializedName("Apps")
        private ArrayList<AppLink> apps;

        public String getBanner() {
            return banner;
        }

        public String getAppName() {
            return appName;
        }

        public String getAppPackage() {
            return appPackage;
        }

        public ArrayList<AppLink> getApps() {
            return apps;
        }

        public class AppLink {

            @SerializedName("icon")
            private String icon;

            @SerializedName("name")
            private String name;

            @SerializedName("link")
            private String link;

            public String getIcon() {
                return icon;
            }

            public String getLink() {
                return link;
            }

            public String getName() {
                return name;
            }
        }
    }

    public class CatDetail {

        @SerializedName("cat_name")
        private String catName;

        /**
         * Reuses AppItem, so category entries parse with the same keys as the top-level Home, New
         * and Top lists.
         */
        @SerializedName("cat_array")
        private ArrayList<AppItem> apps;

        public String getCatName() {
            return catName;
        }

        public ArrayList<AppItem> getApps() {
            return apps;
        }
    }
}
