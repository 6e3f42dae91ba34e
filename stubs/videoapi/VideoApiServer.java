// Stand-in for the online video API server: a small HTTP server on 127.0.0.1 answering
// VideoApiService's request with pages of catalogue.json; see README.
package videoapi;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Base64;
import java.util.Locale;

public class VideoApiServer {
    public static final String PATH = "/player/api/index/";
    public static final int PAGE_SIZE = 10;
    public final JSONArray catalogue;
    public final HttpServer server;

    /**
     * Starts on a free loopback port with the videos of the given JSON array file.
     */
    public VideoApiServer(File catalogueFile) throws Exception {
        catalogue = new JSONArray(new String(Files.readAllBytes(catalogueFile.toPath()), StandardCharsets.UTF_8));
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext(PATH + "index/", this::handle);
        server.start();
    }

    /**
     * The base URL for RetrofitClient.
     */
    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + PATH;
    }

    public void stop() {
        server.stop(0);
    }

    /**
     * Takes the form field data: Base64 of {"data":{"page":..,"search":..}}; answers {"data":[..]},
     * the asked page of the videos whose title holds the search text, ignoring case.
     */
    public void handle(HttpExchange exchange) throws IOException {
        int status = 200;
        String answer;
        try {
            String data = null;
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            for (String field : body.split("&")) {
                if (field.startsWith("data=")) {
                    data = URLDecoder.decode(field.substring(5), "UTF-8");
                }
            }
            JSONObject request = new JSONObject(new String(Base64.getDecoder().decode(data),
                    StandardCharsets.UTF_8)).getJSONObject("data");
            int page = Integer.parseInt(request.getString("page"));
            String search = request.optString("search").toLowerCase(Locale.ROOT);
            JSONArray found = new JSONArray();
            for (int i = 0; i < catalogue.length(); i++) {
                JSONObject video = catalogue.getJSONObject(i);
                if (URLDecoder.decode(video.getString("title"), "UTF-8").toLowerCase(Locale.ROOT).contains(search)) {
                    found.put(video);
                }
            }
            JSONArray pageVideos = new JSONArray();
            for (int i = (page - 1) * PAGE_SIZE; i >= 0 && i < Math.min(found.length(), page * PAGE_SIZE); i++) {
                pageVideos.put(found.get(i));
            }
            answer = new JSONObject().put("data", pageVideos).toString();
        } catch (Exception e) {
            status = 400;
            answer = "{\"error\":\"bad request\"}";
        }
        byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
