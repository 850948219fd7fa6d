/*
 * Builds one Retrofit instance with a Gson converter on the first getClient call and returns that
 * same instance on later calls. The relative paths in AppService resolve against its base URL.
 */
package app.network;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiClient {

    private static Retrofit client = null;

    public static Retrofit getClient() {
        if (client == null) {
            Retrofit.Builder builder = new Retrofit.Builder();
            builder.baseUrl("http://api.example/");
            builder.addConverterFactory(GsonConverterFactory.create());
        client = builder.build();
        }
        return client;
    }
}
