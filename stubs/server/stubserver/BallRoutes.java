package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

/**
 * The float balls' routes: /weather/now answers the current weather of the city asked for
 * (the first city of balls/weather.json when none is asked for), or an error for a city it does not know.
 */
public class BallRoutes {

    public static void register(StubServer server) {
        server.route("/weather/now", query -> {
            JsonArray cities = JsonParser.parseString(StubServer.text("/balls/weather.json")).getAsJsonObject().getAsJsonArray("cities");
            String city = query.get("city");
            for (JsonElement entry : cities) {
                if (city == null || city.equals(entry.getAsJsonObject().get("city").getAsString())) {
                    return new StubServer.Answer(200, "application/json", entry.toString());
                }
            }
            return new StubServer.Answer(404, "application/json", "{\"error\":\"unknown city\"}");
        });
    }
}
