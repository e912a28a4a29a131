// Stand-in for the network route to updates.example: its https URLs open the local UpdateServer instead; no other https host is reachable here.
package server;

import java.io.IOException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;
import java.net.URLStreamHandlerFactory;
import java.net.UnknownHostException;

public final class UpdatesUrlHandler extends URLStreamHandler implements URLStreamHandlerFactory {
    @Override
    public final URLStreamHandler createURLStreamHandler(String protocol) {
        return "https".equals(protocol) ? this : null;
    }

    @Override
    protected final URLConnection openConnection(URL url) throws IOException {
        if (!"updates.example".equals(url.getHost())) {
            throw new UnknownHostException(url.getHost());
        }
        return new URL("http", "127.0.0.1", Integer.parseInt(System.getProperty("updates.port")), url.getFile()).openConnection();
    }
}
