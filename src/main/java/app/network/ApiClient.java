package app.network;

import f.L;

public class ApiClient {

    private static L client = null;

    public static L getClient() {
        if (client == null) {
            L.a_2 builder = new L.a_2();
            builder.a("http://api.example/");
            builder.a(f.a.a.a_2.a());
        client = builder.a();
        }
        return client;
    }
}
