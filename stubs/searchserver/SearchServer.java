// Stand-in for the app's cloud search server (an outside service, not available): answers
// POST /api/v1/search {"query": "..."} (header authToken required) with the tools it holds whose
// fields contain the query, ignoring case. Remote config "searchServer" points at it.
package searchserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Locale;
import java.util.Map;

public class SearchServer {
    private final Gson gson = new Gson();
    private final JsonArray tools;
    private HttpServer server;

    /** tools: a JSON array of search results (title, subtype, description, image, url, id ...). */
    public SearchServer(String tools) {
        this.tools = gson.fromJson(tools, JsonArray.class);
    }

    /** Listens on this machine; port 0 takes a free one. Returns the port. */
    public int start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/api/v1/search", this::handle);
        server.start();
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String token = exchange.getRequestHeaders().getFirst("authToken");
        if (!"POST".equals(exchange.getRequestMethod())) {
            reply(exchange, 405, "[]");
        } else if (token == null || token.isEmpty()) {
            reply(exchange, 401, "[]");
        } else {
            JsonObject body = gson.fromJson(new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8), JsonObject.class);
            JsonElement query = body == null ? null : body.get("query");
            if (query == null || query.isJsonNull()) {
                reply(exchange, 400, "[]");
            } else {
                reply(exchange, 200, gson.toJson(search(query.getAsString())));
            }
        }
    }

    private JsonArray search(String query) {
        String needle = query.toLowerCase(Locale.ROOT);
        JsonArray found = new JsonArray();
        for (JsonElement tool : tools) {
            for (Map.Entry<String, JsonElement> field : tool.getAsJsonObject().entrySet()) {
                JsonElement value = field.getValue();
                if (value.isJsonPrimitive() && value.getAsString().toLowerCase(Locale.ROOT).contains(needle)) {
                    found.add(tool);
                    break;
                }
            }
        }
        return found;
    }

    private static void reply(HttpExchange exchange, int status, String json) throws IOException {
        byte[] bytes = json.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
