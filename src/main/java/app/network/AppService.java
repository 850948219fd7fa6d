/*
 * Retrofit endpoint declarations. Every call returns the raw ResponseBody, so callers parse the
 * bytes themselves. The two form-encoded POSTs send the given package string as the field
 * "pkgname".
 */
package app.network;

import com.google.gson.JsonObject;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Url;

import okhttp3.ResponseBody;

public interface AppService {

    @GET("appServices/getAppsHub.php")
    Call<ResponseBody> getAppsHub();

    @FormUrlEncoded @POST("api/slogan_master.json")
    Call<ResponseBody> getSloganMaster(@Field("pkgname") String app_info);

    @POST
     Call<ResponseBody> postToUrl(@Url String url, @Body JsonObject requestJson);

    /**
     * Fetches any absolute or relative URL given at call time instead of a fixed path.
     */
    @GET
     Call<ResponseBody> getFromUrl(@Url String url);

    @FormUrlEncoded @POST("appServices/getAds.php")
    Call<ResponseBody> getAds(@Field("pkgname") String app_info);
}
