package app.model;

import d.d.d.a.c_2;

import java.util.ArrayList;

public class AdsResponse {

    @c_2("adsDetails")
    private ArrayList<AdsDetail> adsDetails;

    @c_2("advDetail")
    private ArrayList<AdvDetail> advDetails;

    @c_2("advBackDetails")
    private ArrayList<AdvDetail> advBackDetails;

    @c_2("advDetail_Circle_Ads")
    private ArrayList<AdvDetail> circleAdsDetails;

    @c_2("PrivacyPolicy")
    private ArrayList<PrivacyPolicy> privacyPolicy;

    public ArrayList<AdvDetail> getAdvBackDetails() {
        return advBackDetails;
    }

    public ArrayList<AdvDetail> getAdvDetails() {
        return advDetails;
    }

    public ArrayList<AdvDetail> getCircleAdsDetails() {
        return circleAdsDetails;
    }

    public ArrayList<AdsDetail> getAdsDetails() {
        return adsDetails;
    }

    public ArrayList<PrivacyPolicy> getPrivacyPolicy() {
        return privacyPolicy;
    }

    public void setAdvBackDetails(ArrayList<AdvDetail> advBackDetails) {
        this.advBackDetails = advBackDetails;
    }

    public static final class AdsDetail {

        @c_2("no")
        private int number = 0;

        @c_2("id")
        private int appId = 1;

        @c_2("app_name")
        private String appName = "";

        @c_2("app_package")
        private String appPackage = "";

        @c_2("app_icon")
        private String appIcon = "";

        @c_2("gdc_name")
        private String gdcName = "";

        @c_2("banner")
        private String banner = "";

        @c_2("description")
        private String description = "";

        @c_2("rating")
        private String rating = "";

        @c_2("download")
        private String download = "";

        public String getBanner() {
            return banner;
        }

        public String getDescription() {
            return description;
        }

        public String getDownload() {
            return download;
        }

        public String getAppIcon() {
            return appIcon;
        }

        public String getAppName() {
            return appName;
        }

        public String getAppPackage() {
            return appPackage;
        }

        public String getRating() {
            return rating;
        }
    }

    public static class AdvDetail {

        @c_2("name")
        private String name = "";

        @c_2("link")
        private String link = "";

        @c_2("banner")
        private String banner = "";

        @c_2("icon")
        private String icon = "";

        private int priority = 1;

        public String getIcon() {
            return icon;
        }

        public void setPriority(int priority) {
            this.priority = priority;
        }

        public String getLink() {
            return link;
        }

        public String getName() {
            return name;
        }
    }
    public class PrivacyPolicy {

        @c_2("policy")
        private String policy;

        public String getPolicy() {
            return policy;
        }

    }
}
