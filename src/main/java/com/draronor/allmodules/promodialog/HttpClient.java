package com.draronor.allmodules.promodialog;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.ResponseHandlerInterface;

/**
 * One shared android-async-http client.
 */
public class HttpClient {
    private static final AsyncHttpClient client = new AsyncHttpClient();

    /**
     * GET of url with optional params; the handler hears the answer on the caller's looper.
     */
    public static void request(String url, RequestParams params, ResponseHandlerInterface handler) {
        client.get(url, params, handler);
    }
}
