package stubserver;

import com.example.kactus.raceapp.GlobalURL;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the app's server, which cannot be had: a small HTTP server on the JDK's own
 * com.sun.net.httpserver, listening where GlobalURL.URL_SERVER points. It answers every call from
 * the race meeting kept in stubs/data; accounts, nicknames, comments and betting presses are kept
 * while it runs.
 */
public class StubServer {
    /** One API call: the query (GET) or form (POST) parameters in, the reply body out. */
    public interface Api {
        String answer(Map<String, String> params) throws Exception;
    }

    private static HttpServer server;
    private static final Map<String, Api> apis = new HashMap<String, Api>();
    private static final Map<String, JSONObject> files = new HashMap<String, JSONObject>();

    /** Starts the server once; later calls do nothing. */
    public static synchronized void start() throws IOException {
        if (server != null) return;
        URI uri = URI.create(GlobalURL.URL_SERVER);
        try {
            server = HttpServer.create(new InetSocketAddress(uri.getHost(), uri.getPort()), 0);
        } catch (BindException e) {
            return; // another run on this machine serves the same meeting
        }
        CardApis.registerAll();
        OddsApis.registerAll();
        server.createContext("/api/", new HttpHandler() {
            @Override
            public void handle(HttpExchange ex) throws IOException {
                String name = ex.getRequestURI().getPath().substring("/api/".length());
                Api api = apis.get(name);
                try {
                    Map<String, String> params = parse(ex.getRequestURI().getRawQuery());
                    params.putAll(parse(new String(read(ex.getRequestBody()), StandardCharsets.UTF_8)));
                    if (api == null) {
                        reply(ex, 404, "text/plain", "no such call".getBytes(StandardCharsets.UTF_8));
                    } else {
                        reply(ex, 200, "application/json; charset=utf-8", api.answer(params).getBytes(StandardCharsets.UTF_8));
                    }
                } catch (Exception e) {
                    reply(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
                }
            }
        });
        // Colour images, the promotion page and the history page are files in stubs/data.
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange ex) throws IOException {
                String path = ex.getRequestURI().getPath();
                File file = path.startsWith("/color/") ? data("color.png") : data(path.substring(1));
                if (!file.isFile()) {
                    reply(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
                } else {
                    reply(ex, 200, path.endsWith(".png") ? "image/png" : "text/html; charset=utf-8", Files.readAllBytes(file.toPath()));
                }
            }
        });
        server.start();
    }

    /** Stops the server, freeing its port for a later start. */
    public static synchronized void stop() {
        if (server == null) return;
        server.stop(0);
        server = null;
    }

    /** Registers a call under its name, e.g. "version" answers GlobalURL.URL_API + "version". */
    public static void register(String name, Api api) {
        apis.put(name, api);
    }

    /** A JSON file of stubs/data, e.g. json("meeting.json"), read once. */
    public static synchronized JSONObject json(String name) throws IOException, JSONException {
        JSONObject o = files.get(name);
        if (o == null) {
            o = new JSONObject(new String(Files.readAllBytes(data(name).toPath()), StandardCharsets.UTF_8));
            files.put(name, o);
        }
        return o;
    }

    /** A file of stubs/data, found from the project's folder or from stubs/ itself. */
    public static File data(String name) {
        File dir = new File("stubs/data");
        if (!dir.isDirectory()) dir = new File("data");
        return new File(dir, name);
    }

    private static Map<String, String> parse(String query) throws IOException {
        Map<String, String> params = new HashMap<String, String>();
        if (query == null || query.isEmpty()) return params;
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            if (eq < 0) continue;
            params.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
        return params;
    }

    private static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    private static void reply(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length);
        OutputStream os = ex.getResponseBody();
        os.write(body);
        os.close();
    }
}
