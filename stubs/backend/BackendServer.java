// Stand-in for the app's backend (its server can't be had): a small HTTP server on loopback that does the backend's
// work from a data file (stubs/backend/data.json). Each request is a form POST to {base}/{key} with "datas" encrypted
// by the app's AesCipher scheme; the answer is {"data": <AesCipher-encrypted JSON>}. The routes are the directory
// (payload type "list_spin"), the ads-for-app suggestion (empty key, as the blank AppConfig.appKey gives), and the
// init, TOOP campaign and tracking keys of ApiConstants. The start command and the tests run it; it publishes its
// base URL in the system property that ServerUrls reads.
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import app.config.AesCipher;
import app.config.ServerUrls;

public class BackendServer {
    public static final String DATA_FILE = "stubs/backend/data.json";

    /** The answers, one per route, read from the data file. */
    public final JSONObject data;
    /** The last decrypted request payload per route. */
    public final Map<String, JSONObject> lastRequests = new ConcurrentHashMap<>();

    public BackendServer(String dataFile) throws Exception {
        data = new JSONObject(new String(Files.readAllBytes(Paths.get(dataFile)), StandardCharsets.UTF_8));
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
        server.start();
        String baseUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        System.setProperty(ServerUrls.BASE_URL_PROPERTY, baseUrl);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String answer = null;
        int status = 404;
        try {
            String path = exchange.getRequestURI().getPath();
            String key = path.substring(path.lastIndexOf('/') + 1);
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            String datas = "";
            for (String pair : body.split("&")) {
                if (pair.startsWith("datas=")) {
                    datas = URLDecoder.decode(pair.substring(6), "UTF-8");
                }
            }
            JSONObject request = new JSONObject(AesCipher.decrypt(datas));
            String route = request.has("type") ? request.getString("type") : key.isEmpty() ? "apps_for_app" : key;
            lastRequests.put(route, request);
            Object reply = data.opt(route);
            if (reply != null) {
                answer = new JSONObject().put("data", AesCipher.encrypt(reply.toString())).toString();
                status = 200;
            }
        } catch (Exception e) {
            status = 400;
        }
        byte[] bytes = answer == null ? new byte[0] : answer.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
