// Stand-in for the forum server (an outside server): the JSON API that ForumManager speaks under
// /api/, seeded from forum.json (users with passwords and permissions, settings, message boxes).
// It checks passwords, pages boxes, returns one message and stores a sent message in the
// recipient's box. Every answer is {success, data, message}.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

public final class ForumServer extends StandInServer {
    /** The forum's state: settings, users and boxes, as in forum.json. */
    public final JsonObject data;
    /** How many pages of boxes were asked for. */
    public volatile int pageRequests;

    public ForumServer() throws IOException {
        data = readJson("forum.json");
    }

    /** The forum's API URL, for Module.forumUrl. */
    public String apiUrl() {
        return url() + "api/";
    }

    @Override
    protected synchronized void handle(HttpExchange exchange, Map<String, String> query) throws IOException {
        String path = exchange.getRequestURI().getPath();
        JsonObject boxes = data.getAsJsonObject("boxes");
        if (path.equals("/api/settings")) {
            ok(exchange, data.get("settings"));
        } else if (path.equals("/api/signin")) {
            JsonObject request = body(exchange);
            JsonObject user = user(request.get("userName").getAsString());
            if (user == null || !user.get("password").equals(request.get("password"))) {
                fail(exchange, 401, "Wrong user name or password");
            } else {
                JsonObject profile = user.deepCopy();
                profile.remove("password");
                ok(exchange, profile);
            }
        } else if (path.equals("/api/messages")) {
            pageRequests++;
            JsonArray box = boxes.getAsJsonArray(query.get("box"));
            if (box == null) {
                fail(exchange, 404, "No such box");
                return;
            }
            int pageSize = Integer.parseInt(query.get("pageSize"));
            int from = (Integer.parseInt(query.get("page")) - 1) * pageSize;
            JsonArray page = new JsonArray();
            for (int i = Math.max(from, 0); i < Math.min(from + pageSize, box.size()); i++) {
                page.add(box.get(i));
            }
            ok(exchange, page);
        } else if (path.equals("/api/message")) {
            JsonArray box = boxes.getAsJsonArray(query.get("box"));
            for (JsonElement message : box != null ? box : new JsonArray()) {
                if (message.getAsJsonObject().get("id").getAsString().equals(query.get("id"))) {
                    ok(exchange, message);
                    return;
                }
            }
            fail(exchange, 404, "No such message");
        } else if (path.equals("/api/send")) {
            JsonObject request = body(exchange);
            String to = request.get("to").getAsString();
            if (user(to) == null) {
                fail(exchange, 404, "No such user: " + to);
                return;
            }
            if (!boxes.has(to)) {
                boxes.add(to, new JsonArray());
            }
            JsonObject message = new JsonObject();
            message.addProperty("id", String.valueOf(boxes.getAsJsonArray(to).size() + 1));
            message.add("userName", request.get("from"));
            message.add("subject", request.get("subject"));
            message.add("body", request.get("body"));
            message.addProperty("date", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
            boxes.getAsJsonArray(to).add(message);
            ok(exchange, null);
        } else {
            fail(exchange, 404, "Not found");
        }
    }

    private JsonObject user(String userName) {
        for (JsonElement user : data.getAsJsonArray("users")) {
            if (user.getAsJsonObject().get("userName").getAsString().equals(userName)) {
                return user.getAsJsonObject();
            }
        }
        return null;
    }

    private static void ok(HttpExchange exchange, JsonElement result) throws IOException {
        JsonObject response = new JsonObject();
        response.addProperty("success", true);
        response.add("data", result);
        send(exchange, 200, response);
    }

    private static void fail(HttpExchange exchange, int status, String message) throws IOException {
        JsonObject response = new JsonObject();
        response.addProperty("success", false);
        response.addProperty("message", message);
        send(exchange, status, response);
    }
}
