// Stand-in for the policy server (its own small program, not part of the app): answers
// POST /api/getPolicyInfo for the app's two umengids and serves the pages under /m/.
// Start: java stubs/policy/PolicyServer.java [port]   (default 8080, on 127.0.0.1)
package policy;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;

public class PolicyServer {
    /** umengid -> page name under /m/ */
    static final Map<String, String> PAGES = Map.of(
            "com.jinggang.dayuying", "privacy.html",
            "com.jinggang.dayuying.UserRule", "agreement.html");

    public static HttpServer start(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/api/getPolicyInfo", exchange -> {
            String page = PAGES.get(formValue(exchange, "umengid"));
            send(exchange, "application/json", page == null ? "{\"code\":404}"
                    : "{\"code\":200,\"obj\":{\"pageUrl\":\"" + page + "\"}}");
        });
        server.createContext("/m/", exchange -> {
            String name = exchange.getRequestURI().getPath().substring(3);
            if (!PAGES.containsValue(name)) {
                exchange.sendResponseHeaders(404, -1);
                exchange.close();
                return;
            }
            String title = name.equals("privacy.html") ? "隐私政策" : "用户协议";
            send(exchange, "text/html; charset=utf-8", "<html><head><meta charset=\"utf-8\"><script>"
                    + "function setCompany(n){document.getElementById('company').innerText=n}"
                    + "function textModify(n){document.getElementById('app').innerText=n}</script></head><body>"
                    + "<h2>" + title + "</h2><p><span id=\"app\"></span>由<span id=\"company\"></span>提供。</p>"
                    + "</body></html>");
        });
        server.start();
        return server;
    }

    private static String formValue(HttpExchange exchange, String key) throws IOException {
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        for (String pair : body.split("&")) {
            String[] kv = pair.split("=", 2);
            if (kv.length == 2 && URLDecoder.decode(kv[0], StandardCharsets.UTF_8).equals(key)) {
                return URLDecoder.decode(kv[1], StandardCharsets.UTF_8);
            }
        }
        return null;
    }

    private static void send(HttpExchange exchange, String type, String text) throws IOException {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        start(port);
        System.out.println("policy server on http://127.0.0.1:" + port + "/");
    }
}
