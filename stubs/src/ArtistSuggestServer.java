// Stand-in for the artist suggest service that MusicGraph asks, which is gone. It answers
// GET /api/v2/artist/suggest on 127.0.0.1 from the catalogue in stubs/artists.json.
import com.google.gson.Gson;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public class ArtistSuggestServer {
    public static void main(String[] args) throws IOException {
        HttpServer server = start(Integer.parseInt(args[0]), new File("stubs/artists.json"));
        System.out.println("Artist suggest stand-in listening on " + server.getAddress());
    }

    /**
     * Keeps the entries whose main_genre equals the genre parameter and whose decade equals the
     * decade parameter; an absent parameter does not filter.
     */
    public static HttpServer start(int port, File catalogueFile) throws IOException {
        MusicGraph.SearchResponse catalogue;
        try (Reader reader = new FileReader(catalogueFile, StandardCharsets.UTF_8)) {
            catalogue = new Gson().fromJson(reader, MusicGraph.SearchResponse.class);
        }
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/api/v2/artist/suggest", exchange -> {
            Map<String, String> query = new HashMap<>();
            String rawQuery = exchange.getRequestURI().getRawQuery();
            // Only the genre and decade parameters are read, so every other parameter, an API key
            // included, is ignored and nothing is ever rejected, unlike the real service, which
            // asks for a valid key.
            for (String parameter : rawQuery == null ? new String[0] : rawQuery.split("&")) {
                String[] keyValue = parameter.split("=", 2);
                query.put(keyValue[0], URLDecoder.decode(keyValue.length > 1 ? keyValue[1] : "", StandardCharsets.UTF_8));
            }
            MusicGraph.SearchResponse response = new MusicGraph.SearchResponse();
            response.data = Arrays.stream(catalogue.data)
                    .filter(entry -> !query.containsKey("genre") || query.get("genre").equals(entry.main_genre))
                    .filter(entry -> !query.containsKey("decade") || query.get("decade").equals(entry.decade))
                    .toArray(MusicGraph.SearchEntry[]::new);
            byte[] body = new Gson().toJson(response).getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        return server;
    }
}
