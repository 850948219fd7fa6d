/*
 * Gson model of the ads response. It holds a list of AdsDetail app promotions, three lists of
 * AdvDetail entries under the keys "advDetail", "advBackDetails" and "advDetail_Circle_Ads", and a
 * PrivacyPolicy list. AdsDetail describes one app with name, package, icon, banner, description,
 * rating and download strings. AdvDetail is a shorter record of name, link, banner and icon plus a
 * priority. Parsing fills the object, callers read it through getters, and advBackDetails can also
 * be replaced.
 */
package app.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class AdsResponse {

    /**
     * A list with no initializer, like each list in this class, stays null when its key is absent
     * from the JSON, so callers should check before iterating.
     */
    @SerializedName("adsDetails")
    private ArrayList<AdsDetail> adsDetails;

    /**
     * Read from the singular key "advDetail" even though the field and getter names are plural.
     */
    @SerializedName("advDetail")
    private ArrayList<AdvDetail> advDetails;

    /**
     * The only list with a setter, so callers can swap in a different list after parsing.
     */
    @SerializedName("advBackDetails")
    private ArrayList<AdvDetail> advBackDetails;

    @SerializedName("advDetail_Circle_Ads")
    private ArrayList<AdvDetail> circleAdsDetails;

    @SerializedName("PrivacyPolicy")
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

        /**
         * Gson creates AdsDetail through its implicit no-argument constructor before filling
         * fields, so these initial values remain for any key missing from the JSON; for example, a
         * missing "id" leaves appId at 1.
         */
        @SerializedName("no")
        private int number = 0;

        @SerializedName("id")
        private int appId = 1;

        @SerializedName("app_name")
        private String appName = "";

        @SerializedName("app_package")
        private String appPackage = "";

        @SerializedName("app_icon")
        private String appIcon = "";

        @SerializedName("gdc_name")
        private String gdcName = "";

        @SerializedName("banner")
        private String banner = "";

        @SerializedName("description")
        private String description = "";

        @SerializedName("rating")
        private String rating = "";

        @SerializedName("download")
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

        @SerializedName("name")
        private String name = "";

        @SerializedName("link")
        private String link = "";

        @SerializedName("banner")
        private String banner = "";

        @SerializedName("icon")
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
    /**
     * Carries one string under "policy", which is null when that key is absent.
     */
    public class PrivacyPolicy {

        @SerializedName("policy")
        private String policy;

        public String getPolicy() {
            return policy;
        }

    }
}
