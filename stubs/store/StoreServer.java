// Stand-in for the app store's details pages (a server that can't be reached here): a small HTTP
// server on 127.0.0.1 that serves, for each package in a properties file (package=version), a
// details page listing that version, and 404 for any other package.
package store;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.FileReader;
import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Properties;

public class StoreServer {
    public static final String DETAILS_PATH = "/store/apps/details";

    /**
     * Starts the server on the given port (0 picks a free one). The app's store address is then
     * http://127.0.0.1:PORT/store/apps/details?id=
     */
    public static HttpServer start(int port, Properties versions) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext(DETAILS_PATH, exchange -> answer(exchange, versions));
        server.start();
        return server;
    }

    private static void answer(HttpExchange exchange, Properties versions) throws IOException {
        String packageName = null;
        String query = exchange.getRequestURI().getRawQuery();
        for (String pair : query == null ? new String[0] : query.split("&")) {
            if (pair.startsWith("id=")) {
                packageName = URLDecoder.decode(pair.substring(3), StandardCharsets.UTF_8);
            }
        }
        String version = packageName == null ? null : versions.getProperty(packageName);
        byte[] page = (version == null ? "<html><body>Not found</body></html>"
                : "<html><body><h1>" + packageName + "</h1><div itemprop=\"softwareVersion\"> " + version
                + " </div></body></html>").getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
        exchange.sendResponseHeaders(version == null ? 404 : 200, page.length);
        try (OutputStream body = exchange.getResponseBody()) {
            body.write(page);
        }
    }

    /**
     * Usage: StoreServer VERSIONS_FILE [PORT]. Runs until stopped.
     */
    public static void main(String[] args) throws IOException {
        Properties versions = new Properties();
        try (Reader reader = new FileReader(args[0], StandardCharsets.UTF_8)) {
            versions.load(reader);
        }
        HttpServer server = start(args.length > 1 ? Integer.parseInt(args[1]) : 8089, versions);
        System.out.println("Store stand-in: http://127.0.0.1:" + server.getAddress().getPort() + DETAILS_PATH + "?id=");
    }
}
