package app.model;

import d.d.d.a.c_2;

import java.util.ArrayList;

public class HomeCatalog {

    @c_2("Home")
    private ArrayList<AppItem> homeApps;

    @c_2("New")
    private ArrayList<AppItem> newApps;

    @c_2("Top")
    private ArrayList<AppItem> topApps;

    @c_2("catDetail")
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

        @c_2("app_name")
        private String appName;

        @c_2("app_package")
        private String appPackage;

        @c_2("banner")
        private String banner;

        @c_2("Apps")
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

            @c_2("icon")
            private String icon;

            @c_2("name")
            private String name;

            @c_2("link")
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

        @c_2("cat_name")
        private String catName;

        @c_2("cat_array")
        private ArrayList<AppItem> apps;

        public String getCatName() {
            return catName;
        }

        public ArrayList<AppItem> getApps() {
            return apps;
        }
    }
}
