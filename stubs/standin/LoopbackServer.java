package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * What the stand-in servers share: an HTTP server on loopback served by daemon threads, the log of
 * the requests it took, and its stop. Each stand-in answers in {@link #handle}.
 */
public abstract class LoopbackServer {
    private final HttpServer server;
    private final ExecutorService executor;
    protected final List<String> requestLog = Collections.synchronizedList(new ArrayList<>());

    /** Binds on loopback (port 0 picks a free port); {@link #listen} starts serving. */
    protected LoopbackServer(int port, String threadName) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        executor = Executors.newCachedThreadPool(runnable -> {
            Thread thread = new Thread(runnable, threadName);
            thread.setDaemon(true);
            return thread;
        });
        server.setExecutor(executor);
    }

    /** Serves every path through {@link #handle}. */
    protected final void listen() {
        server.createContext("/", this::handle);
        server.start();
    }

    protected abstract void handle(HttpExchange exchange) throws IOException;

    /** http://127.0.0.1:PORT */
    public String baseUrl() {
        return "http://" + server.getAddress().getAddress().getHostAddress() + ":" + server.getAddress().getPort();
    }

    /** "METHOD /path" of each request so far, oldest first. */
    public List<String> requestLog() {
        synchronized (requestLog) {
            return new ArrayList<>(requestLog);
        }
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }
}
