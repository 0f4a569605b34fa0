/*
 * Stand-in for the promoted-apps ad server, which this machine cannot reach: a local HTTP server.
 * A POST to /localadservice/getalladsnew.php (form field packagename) answers
 * {"success":1,"data":[...]} with the apps of its data file, a JSON array in which "{base}"
 * stands for this server's address; a GET serves the files beside the data file (the icons).
 * Anything else is 404.
 */
package host;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

public class AdServer {
    public static final String PATH = "/localadservice/getalladsnew.php";

    public final HttpServer server;
    public final String base;

    public AdServer(Path dataFile) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        base = "http://127.0.0.1:" + server.getAddress().getPort();
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            Path file = dataFile.resolveSibling(path.substring(1));
            byte[] body;
            if (exchange.getRequestMethod().equals("POST") && path.equals(PATH)) {
                String apps = Files.readString(dataFile).replace("{base}", base);
                body = ("{\"success\":1,\"data\":" + apps + "}").getBytes(StandardCharsets.UTF_8);
                exchange.getResponseHeaders().set("Content-Type", "application/json");
            } else if (exchange.getRequestMethod().equals("GET") && Files.isRegularFile(file)) {
                body = Files.readAllBytes(file);
            } else {
                reply(exchange, 404, new byte[0]);
                return;
            }
            reply(exchange, 200, body);
        });
        server.start();
    }

    /** The address that the app's "adserver.url" setting takes. */
    public String url() {
        return base + PATH;
    }

    public void stop() {
        server.stop(0);
    }

    private static void reply(HttpExchange exchange, int status, byte[] body) throws IOException {
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
