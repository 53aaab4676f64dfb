package stubserver;

/**
 * The remote config: GET /api/cfg answers the JSON of server-data/cfg.json (the keys that
 * RemoteConfigResult, CfgDto and SearchConfig read), with {server} standing for this server's
 * address in the links it holds.
 */
public class ConfigRoutes {

    public static void register(StubServer server) {
        server.route("/api/cfg", query -> new StubServer.Answer(200, "application/json", StubServer.text("/cfg.json").replace("{server}", server.url())));
    }
}
