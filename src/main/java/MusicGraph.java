/*
 * Queries a MusicGraph artist-suggestion web API and maps the JSON reply to plain objects. Callers
 * fill a SearchRequest with genre or decade filters, and search turns them into query parameters
 * after the stored API key. It then fetches the body through readUrl and lets Gson bind it to
 * SearchResponse, whose data array holds one SearchEntry per suggested artist.
 */
import com.google.gson.Gson;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public class MusicGraph {
    private final String apiKey;

    public static class SearchRequest {
        /**
         * Setting the same filter twice keeps only the later value.
         */
        private Map<String, String> fields = new HashMap<>();

        public void genre(String genre) {
            fields.put("genre", genre);
        }

        public void decade(String decade) {
            fields.put("decade", decade);
        }
    }

    public static class SearchResponse {
        /**
         * Gson binds fields by name, so these names, including the snake_case ones, must match the
         * JSON keys exactly.
         */
        public SearchEntry[] data;
    }

    public static class SearchEntry {
        public String id;
        public String decade;
        public String country_of_origin;
        public String entity_type;
        public String artist_ref_id;
        public String main_genre;
        public String musicbrainz_id;
        public String[] alternate_names;
        public String spotify_id;
        public String name;
        public String gender;
        public String sort_name;
        public String musicbrainz_image_url;
        public String youtube_id;
    }

    public MusicGraph(String apiKey) {
        this.apiKey = apiKey;
    }

    public SearchResponse search(SearchRequest request) throws Exception {
        StringBuilder urlBuilder = new StringBuilder("http://api.musicgraph.com/api/v2/artist/suggest?");
        urlBuilder.append("api_key=").append(apiKey).append('&');
        // Parameters follow HashMap iteration order, which is unspecified.
        for(Map.Entry<String, String> field : request.fields.entrySet()) {
            // values are encoded so they cannot break or add query parameters
            urlBuilder.append(field.getKey()).append('=')
                    .append(URLEncoder.encode(String.valueOf(field.getValue()), "UTF-8")).append('&');
        }
        // Drops the trailing '&' every parameter adds; api_key is always written, so there is
        // always one to drop, e.g. "...&genre=rock&" becomes "...&genre=rock".
        String url = urlBuilder.substring(0, urlBuilder.length()-1);
        return new Gson().fromJson(readUrl(url), SearchResponse.class);
    }

    private static String readUrl(String urlString) throws Exception {
        URL url = new URL(urlString);
        try(BufferedReader reader = new BufferedReader(new InputStreamReader(url.openStream(), StandardCharsets.UTF_8))) {
            StringBuilder buffer = new StringBuilder();
            char[] chars = new char[1024];
            int read;

            // Reads 1024-char chunks until read returns -1. The JSON response is decoded as UTF-8.
            while((read = reader.read(chars)) != -1) {
                buffer.append(chars, 0, read);
            }

            return buffer.toString();
        }
    }
}
