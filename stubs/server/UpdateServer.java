// Stand-in for the app's update and catalogue server (https://updates.example): serves a folder over 127.0.0.1 and, inside this JVM, points https URLs of updates.example at it.
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.file.Files;

public final class UpdateServer implements HttpHandler {
    public final File folder;
    public final HttpServer server;

    public UpdateServer(File folder) throws IOException {
        this.folder = folder;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this);
        server.start();
        // Kept in System properties: the URL factory can be set once per JVM, and Robolectric gives each
        // sandbox its own statics.
        System.setProperty("updates.port", String.valueOf(server.getAddress().getPort()));
        if (System.getProperty("updates.redirected") == null) {
            System.setProperty("updates.redirected", "true");
            URL.setURLStreamHandlerFactory(new UpdatesUrlHandler());
        }
    }

    @Override
    public final void handle(HttpExchange exchange) throws IOException {
        File file = new File(folder, exchange.getRequestURI().getPath());
        byte[] body = file.isFile() ? Files.readAllBytes(file.toPath()) : new byte[0];
        exchange.sendResponseHeaders(file.isFile() ? 200 : 404, body.length == 0 ? -1 : body.length);
        try (OutputStream stream = exchange.getResponseBody()) {
            stream.write(body);
        }
    }

    public final void stop() {
        server.stop(0);
    }
}
