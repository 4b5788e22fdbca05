/*
 * PLAIN STAND-IN for the web translation service that TranslateUtils asks (MyMemory form,
 * GET <address>?q=<text>&langpair=<from>|<to>). No translation engine is served here, so this
 * server does not translate: it answers the text marked with the target language code,
 * "[<to>] <text>", in the service's JSON form. It listens on 127.0.0.1 only (JDK HttpServer).
 *
 * Start it in a test or the start command with startForApp() (a free port, and the system property
 * "translate.url" that TranslateUtils reads pointed at it), or alone with
 * java -cp target/classes standin.translation.TranslationStandInServer [port]
 * and hand the printed address to the app as -Dtranslate.url=<address>.
 */
package standin.translation;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

public final class TranslationStandInServer {

    /** The setting TranslateUtils reads the service address from. */
    public static final String ADDRESS_PROPERTY = "translate.url";

    private final HttpServer server;

    private TranslationStandInServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        server.createContext("/get", this::answer);
        server.start();
    }

    /** Starts on the given port (0: any free one). */
    public static TranslationStandInServer start(int port) throws IOException {
        return new TranslationStandInServer(port);
    }

    /** Starts on a free port and points the app's translation setting at it. */
    public static TranslationStandInServer startForApp() throws IOException {
        TranslationStandInServer s = start(0);
        System.setProperty(ADDRESS_PROPERTY, s.address());
        return s;
    }

    public String address() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/get";
    }

    public void stop() {
        server.stop(0);
    }

    private void answer(HttpExchange exchange) throws IOException {
        Map<String, String> query = parseQuery(exchange.getRequestURI().getRawQuery());
        String text = query.get("q");
        String pair = query.get("langpair");
        int bar = pair == null ? -1 : pair.indexOf('|');
        byte[] body;
        int status;
        if (text == null || bar < 0) {
            status = 400;
            body = "{\"responseData\":{\"translatedText\":\"q and langpair=<from>|<to> are required\"},\"responseStatus\":400}"
                    .getBytes("UTF-8");
        } else {
            status = 200;
            String translated = "[" + pair.substring(bar + 1) + "] " + text;
            // The reply holds only translatedText and responseStatus. MyMemory's own replies also
            // carry fields such as responseDetails and matches, which this server never sends.
            body = ("{\"responseData\":{\"translatedText\":\"" + escape(translated) + "\"},\"responseStatus\":200}")
                    .getBytes("UTF-8");
        }
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static Map<String, String> parseQuery(String raw) throws UnsupportedEncodingException {
        Map<String, String> map = new HashMap<>();
        if (raw == null) {
            return map;
        }
        for (String part : raw.split("&")) {
            int eq = part.indexOf('=');
            if (eq > 0) {
                map.put(URLDecoder.decode(part.substring(0, eq), "UTF-8"),
                        URLDecoder.decode(part.substring(eq + 1), "UTF-8"));
            }
        }
        return map;
    }

    private static String escape(String s) {
        StringBuilder b = new StringBuilder();
        for (char c : s.toCharArray()) {
            if (c == '"' || c == '\\') {
                b.append('\\').append(c);
            } else if (c < 0x20) {
                b.append(String.format("\\u%04x", (int) c));
            } else {
                b.append(c);
            }
        }
        return b.toString();
    }

    public static void main(String[] args) throws IOException {
        TranslationStandInServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8787);
        System.out.println("translation stand-in listening: -D" + ADDRESS_PROPERTY + "=" + s.address());
    }
}
