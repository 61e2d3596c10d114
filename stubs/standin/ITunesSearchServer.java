// Stand-in for the iTunes Search API (an outside server): answers GET /search?term=&media= from
// the catalogue in itunes-catalogue.json, matching the term case-insensitively in collection and
// artist names, in the API's JSON shape (resultCount, results).
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.util.Locale;
import java.util.Map;

public final class ITunesSearchServer extends StandInServer {
    private final JsonArray catalogue;

    public ITunesSearchServer() throws IOException {
        catalogue = readJson("itunes-catalogue.json").getAsJsonArray("results");
    }

    /** The search URL, for Config.ITunesSearchUrl. */
    public String searchUrl() {
        return url() + "search";
    }

    @Override
    protected void handle(HttpExchange exchange, Map<String, String> query) throws IOException {
        if (!exchange.getRequestURI().getPath().equals("/search")) {
            send(exchange, 404, Map.of("errorMessage", "Not found"));
            return;
        }
        String term = query.getOrDefault("term", "").toLowerCase(Locale.ROOT);
        String media = query.get("media");
        // Returns every match, unlike the iTunes Search API, which caps results at 50 unless limit
        // says otherwise; limit and country are ignored here.
        JsonArray results = new JsonArray();
        for (JsonElement element : catalogue) {
            JsonObject item = element.getAsJsonObject();
            String names = (item.get("collectionName").getAsString() + "\n" + item.get("artistName").getAsString()).toLowerCase(Locale.ROOT);
            if (!term.isEmpty() && names.contains(term) && (media == null || media.equals(item.get("kind").getAsString()))) {
                results.add(item);
            }
        }
        JsonObject response = new JsonObject();
        response.addProperty("resultCount", results.size());
        response.add("results", results);
        send(exchange, 200, response);
    }
}
