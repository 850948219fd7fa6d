// Stands in for the app's backend (README, "The stand-in server"): serves the data folder stubs/data on 127.0.0.1 port 80.
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

/**
 * Answers every host name by path from the data folder (system property {@code stubserver.data}, default
 * {@code stubs/data}). GET serves the file at the request path.
 * POST with a form body serves the file at the request path followed by each posted value, in body order, as
 * one more folder level: {@code pkgname=P} posted to {@code /appServices/getAds.php} reads
 * {@code data/appServices/getAds.php/P}. A missing file gets 404.
 */
public class StubServer {

    private static HttpServer server;

    /** Starts the server once and returns it; later calls return the running one. */
    public static synchronized HttpServer start() throws IOException {
        if (server == null) {
            Path root = Paths.get(System.getProperty("stubserver.data", "stubs/data")).toAbsolutePath().normalize();
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
            server.createContext("/", exchange -> serve(root, exchange));
            server.start();
        }
        return server;
    }

    /** Stops the server if it runs. */
    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    private static void serve(Path root, HttpExchange exchange) throws IOException {
        StringBuilder path = new StringBuilder(exchange.getRequestURI().getPath());
        if ("POST".equals(exchange.getRequestMethod())) {
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            for (String pair : body.split("&")) {
                if (!pair.isEmpty()) {
                    path.append('/').append(URLDecoder.decode(pair.substring(pair.indexOf('=') + 1), StandardCharsets.UTF_8));
                }
            }
        }
        Path file = root.resolve(path.substring(1)).normalize();
        if (!file.startsWith(root) || !Files.isRegularFile(file)) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        byte[] data = Files.readAllBytes(file);
        exchange.getResponseHeaders().set("Content-Type", contentType(file.getFileName().toString()));
        exchange.sendResponseHeaders(200, data.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(data);
        }
    }

    private static String contentType(String name) {
        String ext = name.substring(name.lastIndexOf('.') + 1);
        switch (ext) {
            case "json": return "application/json";
            case "png": return "image/png";
            case "jpg": return "image/jpeg";
            case "zip": return "application/zip";
            case "ttf": return "font/ttf";
            case "html": return "text/html; charset=utf-8";
            default: return "application/octet-stream";
        }
    }
}
