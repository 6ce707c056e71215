package standin.releases;

import com.sun.net.httpserver.HttpExchange;

import standin.LoopbackServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stands for GitHub's releases API and its asset download host, the two places the update check
 * reaches: GET /repos/OWNER/REPO/releases (with per_page and page, as GitHub pages it) lists the
 * releases it was given, newest first as given, each with draft, prerelease, tag_name, html_url,
 * body and assets (name, size, browser_download_url); GET /OWNER/REPO/releases/download/TAG/NAME
 * serves an asset's bytes. Any other repository, release or asset is a 404 with GitHub's body.
 * One small HTTP server on loopback.
 *
 * Start it on port 0 from a test with {@link #start(int, String, String, List)} and point the
 * releases URL setting at {@link #releasesUrl()}.
 */
public final class StandInReleasesServer extends LoopbackServer {

    /** One release as it is published: its tag, flags, notes and assets (name to bytes). */
    public static final class Release {
        public final String tagName;
        public final boolean draft;
        public final boolean prerelease;
        public final String body;
        public final Map<String, byte[]> assets = new LinkedHashMap<>();

        public Release(String tagName, boolean draft, boolean prerelease, String body) {
            this.tagName = tagName;
            this.draft = draft;
            this.prerelease = prerelease;
            this.body = body;
        }

        public Release asset(String name, byte[] data) {
            assets.put(name, data);
            return this;
        }
    }

    private final String owner;
    private final String repo;
    private final List<Release> releases;

    private StandInReleasesServer(int port, String owner, String repo, List<Release> releases) throws IOException {
        super(port, "stand-in-releases");
        this.owner = owner;
        this.repo = repo;
        this.releases = new ArrayList<>(releases);
    }

    /** Starts on loopback for OWNER/REPO with these releases; port 0 picks a free port. */
    public static StandInReleasesServer start(int port, String owner, String repo, List<Release> releases) throws IOException {
        StandInReleasesServer standIn = new StandInReleasesServer(port, owner, repo, releases);
        standIn.listen();
        return standIn;
    }

    /** The release list URL in the form the app's releases URL setting takes. */
    public String releasesUrl() {
        return baseUrl() + "/repos/" + owner + "/" + repo + "/releases?per_page=100";
    }

    @Override
    protected void handle(HttpExchange exchange) throws IOException {
        try {
            String method = exchange.getRequestMethod();
            String path = exchange.getRequestURI().getPath();
            requestLog.add(method + " " + path);
            if (!method.equals("GET")) {
                send(exchange, 404, "application/json", notFound());
                return;
            }
            String listPath = "/repos/" + owner + "/" + repo + "/releases";
            String downloadPrefix = "/" + owner + "/" + repo + "/releases/download/";
            if (path.equals(listPath) || path.equals(listPath + "/")) {
                list(exchange);
            } else if (path.startsWith(downloadPrefix)) {
                download(exchange, path.substring(downloadPrefix.length()));
            } else {
                send(exchange, 404, "application/json", notFound());
            }
        } catch (RuntimeException | JSONException e) {
            send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            exchange.close();
        }
    }

    private void list(HttpExchange exchange) throws IOException, JSONException {
        String query = exchange.getRequestURI().getRawQuery();
        int perPage = Math.min(100, Math.max(1, queryInt(query, "per_page", 30)));
        int page = Math.max(1, queryInt(query, "page", 1));
        JSONArray array = new JSONArray();
        for (int i = (page - 1) * perPage; i < Math.min(releases.size(), page * perPage); i++) {
            Release release = releases.get(i);
            JSONArray assets = new JSONArray();
            for (Map.Entry<String, byte[]> asset : release.assets.entrySet()) {
                assets.put(new JSONObject()
                        .put("name", asset.getKey())
                        .put("size", asset.getValue().length)
                        .put("browser_download_url", baseUrl() + "/" + owner + "/" + repo + "/releases/download/" + release.tagName + "/" + asset.getKey()));
            }
            array.put(new JSONObject()
                    .put("tag_name", release.tagName)
                    .put("draft", release.draft)
                    .put("prerelease", release.prerelease)
                    .put("html_url", baseUrl() + "/" + owner + "/" + repo + "/releases/tag/" + release.tagName)
                    .put("body", release.body == null ? JSONObject.NULL : release.body)
                    .put("assets", assets));
        }
        send(exchange, 200, "application/json; charset=utf-8", array.toString().getBytes(StandardCharsets.UTF_8));
    }

    private void download(HttpExchange exchange, String tagAndName) throws IOException {
        int slash = tagAndName.indexOf('/');
        if (slash > 0) {
            String tag = tagAndName.substring(0, slash);
            String name = tagAndName.substring(slash + 1);
            for (Release release : releases) {
                if (release.tagName.equals(tag) && release.assets.containsKey(name)) {
                    send(exchange, 200, "application/octet-stream", release.assets.get(name));
                    return;
                }
            }
        }
        send(exchange, 404, "text/plain", "Not Found".getBytes(StandardCharsets.UTF_8));
    }

    private static int queryInt(String query, String name, int fallback) {
        if (query == null) {
            return fallback;
        }
        for (String part : query.split("&")) {
            if (part.startsWith(name + "=")) {
                try {
                    return Integer.parseInt(part.substring(name.length() + 1));
                } catch (NumberFormatException e) {
                    return fallback;
                }
            }
        }
        return fallback;
    }

    private static byte[] notFound() throws JSONException {
        return new JSONObject()
                .put("message", "Not Found")
                .put("documentation_url", "https://docs.github.com/rest")
                .toString().getBytes(StandardCharsets.UTF_8);
    }

    private static void send(HttpExchange exchange, int status, String contentType, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", contentType);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        }
    }
}
