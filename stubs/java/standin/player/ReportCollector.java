// Stand-in for the player's report servers (play count, play time, tracking and QoE collectors), which cannot be had
// here: a small HTTP server on a loopback port that answers every request 200 and keeps it, one line each:
// "METHOD /path?query" and the body, if any. received() / await(n, ms) in tests; GET /received lists them. While
// down (setDown, GET /down; GET /up again), it answers 503 and keeps nothing, as a collector out of service.
package standin.player;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public final class ReportCollector {
    private final List<String> received = new ArrayList<>();
    private HttpServer server;
    private volatile boolean down;

    public void setDown(boolean down) {
        this.down = down;
    }

    public ReportCollector start() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
        server.start();
        return this;
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    public synchronized List<String> received() {
        return new ArrayList<>(received);
    }

    /** waits until n reports came in or ms passed; what came */
    public synchronized List<String> await(int n, long ms) throws InterruptedException {
        long end = System.currentTimeMillis() + ms;
        while (received.size() < n && System.currentTimeMillis() < end) wait(Math.max(1, end - System.currentTimeMillis()));
        return received();
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().toString();
        byte[] answer;
        boolean toggle = path.equals("/down") || path.equals("/up");
        if (toggle) setDown(path.equals("/down"));
        if (toggle || down && !path.equals("/received")) {
            if (!toggle) System.out.println("[report-collector] down: " + exchange.getRequestMethod() + " " + path + " -> 503");
            exchange.sendResponseHeaders(toggle ? 200 : 503, -1);
            exchange.close();
            return;
        }
        if (path.equals("/received")) {
            answer = (String.join("\n", received()) + "\n").getBytes(StandardCharsets.UTF_8);
        } else {
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            String line = exchange.getRequestMethod() + " " + path + (body.isEmpty() ? "" : " " + body);
            synchronized (this) {
                received.add(line);
                notifyAll();
            }
            System.out.println("[report-collector] " + line);
            answer = new byte[0];
        }
        exchange.sendResponseHeaders(200, answer.length == 0 ? -1 : answer.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(answer);
        }
    }
}
