package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;

/**
 * The news feed's routes, from server-data/feed/: the channel list (channels.json), each
 * channel's news list (news-CHANNEL.json) paged by the page and size parameters, and the article
 * page of an item. Items name their images (feed/img/NAME.png); an item with vDuration is a video,
 * with its play-tracking address (feed/track, answered for a known item) and its account's avatar
 * (its first image).
 */
public class FeedRoutes {

    public static void register(StubServer stub) {
        String base = stub.url();
        stub.route("/feed/channels", query -> {
            return new StubServer.Answer(200, "application/json", "{\"code\":0,\"data\":" + StubServer.text("/feed/channels.json") + "}");
        });
        stub.route("/feed/list", query -> {
            JsonArray all = news(query.get("channelId"));
            if (all == null) {
                return new StubServer.Answer(404, "application/json", "{\"code\":404}");
            }
            int page = Integer.parseInt(query.getOrDefault("page", "1"));
            int size = Integer.parseInt(query.getOrDefault("size", "10"));
            JsonArray list = new JsonArray();
            for (int i = (page - 1) * size; i < Math.min(all.size(), page * size); i++) {
                JsonObject item = all.get(i).getAsJsonObject().deepCopy();
                JsonArray urls = new JsonArray();
                for (JsonElement image : item.remove("images").getAsJsonArray()) {
                    urls.add(base + "/feed/img/" + image.getAsString() + ".png");
                }
                item.add("imageUrls", urls);
                item.remove("content");
                item.addProperty("clickUrl", base + "/feed/article?channelId=" + query.get("channelId") + "&id=" + item.get("id").getAsString());
                if (item.has("vDuration")) {
                    item.addProperty("videoUrl", base + "/feed/video/" + item.get("id").getAsString() + ".mp4");
                    item.addProperty("playTrackingUrl", base + "/feed/track?channelId=" + query.get("channelId") + "&id=" + item.get("id").getAsString());
                    item.addProperty("authorIconUrl", urls.get(0).getAsString());
                }
                list.add(item);
            }
            JsonObject data = new JsonObject();
            data.add("list", list);
            JsonObject answer = new JsonObject();
            answer.addProperty("code", 0);
            answer.add("data", data);
            return new StubServer.Answer(200, "application/json", answer.toString());
        });
        stub.route("/feed/track", query -> {
            JsonArray all = news(query.get("channelId"));
            for (int i = 0; all != null && i < all.size(); i++) {
                if (all.get(i).getAsJsonObject().get("id").getAsString().equals(query.get("id"))) {
                    return new StubServer.Answer(200, "application/json", "{\"code\":0}");
                }
            }
            return new StubServer.Answer(404, "application/json", "{\"code\":404}");
        });
        stub.route("/feed/article", query -> {
            JsonArray all = news(query.get("channelId"));
            for (int i = 0; all != null && i < all.size(); i++) {
                JsonObject item = all.get(i).getAsJsonObject();
                if (item.get("id").getAsString().equals(query.get("id"))) {
                    StringBuilder html = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>")
                            .append(item.get("title").getAsString()).append("</title></head><body><h1>")
                            .append(item.get("title").getAsString()).append("</h1><p class=\"source\">")
                            .append(item.get("source").getAsString()).append("</p>");
                    for (JsonElement paragraph : item.getAsJsonArray("content")) {
                        html.append("<p>").append(paragraph.getAsString()).append("</p>");
                    }
                    return new StubServer.Answer(200, "text/html", html.append("</body></html>").toString());
                }
            }
            return new StubServer.Answer(404, "text/html", "<html><body>not found</body></html>");
        });
    }

    /** The channel's items, or null for an unknown channel. */
    private static JsonArray news(String channelId) throws IOException {
        String text = channelId == null || !channelId.matches("[a-z]+") ? null : StubServer.text("/feed/news-" + channelId + ".json");
        return text == null ? null : JsonParser.parseString(text).getAsJsonArray();
    }
}
