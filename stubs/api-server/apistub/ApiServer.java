/*
 * Stand-in for the public air quality REST API (base path /pjp-api/rest/), written for this
 * project so that the app and its tests run without the real server. It serves JSON files from
 * a data folder, read on every request:
 *
 *   GET /pjp-api/rest/<path>  ->  <dataDir>/<path>.json
 *   e.g. /pjp-api/rest/station/sensors/114 -> <dataDir>/station/sensors/114.json
 *
 * A missing file (such as an unknown station id), or a path containing "..", answers 404.
 *
 * Run:  java stubs/api-server/apistub/ApiServer.java <dataDir> <port>
 * Use:  HttpServer server = ApiServer.start(dataDir, 0); ... server.stop(0);
 */
package apistub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;

public final class ApiServer {
    public static final String BASE_PATH = "/pjp-api/rest/";

    private ApiServer() {
    }

    /**
     * Starts the server on 127.0.0.1:port; port 0 picks a free one.
     */
    public static HttpServer start(final File dataDir, int port) throws IOException {
        HttpServer server = HttpServer.create(
                new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        server.createContext(BASE_PATH, new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                String path = exchange.getRequestURI().getPath().substring(BASE_PATH.length());
                File file = new File(dataDir, path + ".json");
                byte[] body = "{\"error\":\"not found\"}".getBytes("UTF-8");
                int status = 404;
                if (!path.contains("..") && file.isFile()) {
                    body = Files.readAllBytes(file.toPath());
                    status = 200;
                }
                exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
                exchange.sendResponseHeaders(status, body.length);
                OutputStream out = exchange.getResponseBody();
                out.write(body);
                out.close();
            }
        });
        server.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        if (args.length != 2) {
            System.err.println("Usage: java ApiServer.java <dataDir> <port>");
            System.exit(2);
        }
        HttpServer server = start(new File(args[0]), Integer.parseInt(args[1]));
        System.out.println("Serving http://localhost:" + server.getAddress().getPort() + BASE_PATH);
    }
}
