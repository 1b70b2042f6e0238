// Stand-in for the portal server (not the real one): a small local HTTP server that answers the
// client's portal requests from a properties file, so the login and anti-addiction flows can run
// and be tested without the real server. From the repo root:
//   java stubs/portal/PortalServer.java [port] [data-file]
// Defaults: port 8700, data file stubs/portal/portal.properties; port 0 picks any free port.

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.Executors;

public class PortalServer {
    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8700;
        String file = args.length > 1 ? args[1] : "stubs/portal/portal.properties";
        Properties data = new Properties();
        Reader reader = new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8);
        try {
            data.load(reader);
        } finally {
            reader.close();
        }
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", new PortalHandler(data));
        server.setExecutor(Executors.newFixedThreadPool(4));
        server.start();
        System.out.println("PortalServer listening on http://127.0.0.1:" + server.getAddress().getPort() + "/");
        System.out.flush();
    }
}

/** Answers each request with the data-file entry for its path and game id. */
class PortalHandler implements HttpHandler {
    private static final String NOT_FOUND = "404|{\"code\":404,\"msg\":\"not found\"}";
    private final Properties data;

    PortalHandler(Properties data) {
        this.data = data;
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        try {
            String answer = answer(exchange.getRequestURI().getPath(), readForm(exchange));
            int status = 200;
            if (answer.matches("(?s)\\d{3}\\|.*")) {
                status = Integer.parseInt(answer.substring(0, 3));
                answer = answer.substring(4);
            }
            byte[] body = answer.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            // -1 means "no body"; 0 would mean a chunked body of unknown length.
            exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
            if (body.length > 0)
                exchange.getResponseBody().write(body);
        } finally {
            exchange.close();
        }
    }

    /** The stored answer for a request: "NNN|body" or a plain body (status 200). */
    private String answer(String path, Map<String, String> form) {
        if (path.equals("/game/init/loginSwitch"))
            return first("loginSwitch." + form.get("gameId"), "loginSwitch.default");
        if (path.equals("/game/user/login"))
            return first("login." + form.get("gameId"), "login.default");
        if (path.equals("/game/fcm/report")) {
            String gid = form.get("gid");
            return first("report." + gid + "." + form.get("uid"), "report." + gid, "report.default");
        }
        return NOT_FOUND;
    }

    private String first(String... keys) {
        for (String key : keys) {
            String value = data.getProperty(key);
            if (value != null)
                return value;
        }
        return NOT_FOUND;
    }

    /** Query string and url-encoded body parameters; body values win. */
    private static Map<String, String> readForm(HttpExchange exchange) throws IOException {
        Map<String, String> form = new HashMap<String, String>();
        parse(exchange.getRequestURI().getRawQuery(), form);
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        InputStream in = exchange.getRequestBody();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) > 0)
            body.write(buffer, 0, n);
        parse(new String(body.toByteArray(), StandardCharsets.UTF_8), form);
        return form;
    }

    private static void parse(String text, Map<String, String> form) {
        if (text == null)
            return;
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            if (!name.isEmpty())
                form.put(decode(name), eq < 0 ? "" : decode(pair.substring(eq + 1)));
        }
    }

    private static String decode(String text) {
        try {
            return URLDecoder.decode(text, "UTF-8");
        } catch (Exception e) { // malformed escapes: keep the raw text
            return text;
        }
    }
}
