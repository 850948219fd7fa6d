package app.network;

import d.d.d.x;

import f.b.c_2;
import f.b.e_2;
import f.b.f_2;
import f.b.m;
import f.b.v;

import okhttp3.ResponseBody;

public interface AppService {

    @f_2("appServices/getAppsHub.php")
    f.b_2<ResponseBody> getAppsHub();

    @e_2 @m("api/slogan_master.json")
    f.b_2<ResponseBody> getSloganMaster(@c_2("pkgname") String app_info);

    @m
     f.b_2<ResponseBody> postToUrl(@v String url, @f.b.a_2 x requestJson);

    @f_2
     f.b_2<ResponseBody> getFromUrl(@v String url);

    @e_2 @m("appServices/getAds.php")
    f.b_2<ResponseBody> getAds(@c_2("pkgname") String app_info);
}
