/*
 * Stand-in for the station's server, which cannot be had here. It serves the files of
 * stubs/data/www by path, and config2.php?id=N answers stubs/data/config-N.json (unknown id: 404).
 * The app reaches it as share.example through a hosts file, on port 80.
 */
package com.telvenia.radio.stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.nio.file.Files;

public class StationServer implements HttpHandler {

    private static volatile File data = new File("stubs/data");

    /**
     * Starts the server on port 80 unless one already answers there; later calls do nothing.
     */
    public static synchronized void start() throws IOException {
        try {
            HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
            server.createContext("/", new StationServer());
            server.start();
        } catch (BindException alreadyServing) {
            // a server of an earlier test class (or of another JVM) is on the port
        }
    }

    /**
     * Serves another data folder from now on; an empty one makes every request a 404.
     */
    public static void setData(File folder) {
        data = folder;
    }

    public static void main(String[] args) throws IOException {
        start();
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String query = exchange.getRequestURI().getQuery();
        File file;
        if (path.endsWith("/config2.php")) {
            String id = query != null && query.matches("id=\\d+") ? query.substring(3) : "none";
            file = new File(data, "config-" + id + ".json");
        } else {
            file = new File(new File(data, "www"), path);
        }
        if (path.contains("..") || !file.isFile()) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        byte[] body = Files.readAllBytes(file.toPath());
        exchange.getResponseHeaders().set("Content-Type", contentType(file.getName()));
        exchange.sendResponseHeaders(200, body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }

    private static String contentType(String name) {
        if (name.endsWith(".json")) return "application/json; charset=utf-8";
        if (name.endsWith(".xml")) return "application/rss+xml; charset=utf-8";
        if (name.endsWith(".html")) return "text/html; charset=utf-8";
        if (name.endsWith(".png")) return "image/png";
        if (name.endsWith(".wav")) return "audio/wav";
        return "application/octet-stream";
    }
}
