/*
 * Stand-in for the log collector that both log packages send to (com.navercorp.nelo2 and
 * com.naver.nelo.sdk.android), which can't be had here. It listens on the loopback address only:
 * - HTTPS: POST of one JSON object (nelo2's HttpsConnector) or of a JSON array of logs sent gzipped
 *   (the SDK's batches); each log is decoded and kept. GET /received returns all that was kept as a
 *   JSON array.
 * - Thrift: framed binary ackedAppend(ThriftNeloEvent) calls (nelo2's ThriftConnector), answered OK.
 * The certificate is made for 127.0.0.1 and localhost with the JDK's keytool, and the process is
 * set up to trust it (as a device would trust an installed CA). Every record kept is also appended,
 * one JSON object a line, to the file given to start() if any.
 */
package standin.nelo;

import com.navercorp.nelo2.thrift.AckedAppendService;
import com.navercorp.nelo2.thrift.ResultCode;
import com.navercorp.nelo2.thrift.ThriftNeloEvent;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import org.apache.thrift.TException;
import org.apache.thrift.protocol.TBinaryProtocol;
import org.apache.thrift.protocol.TField;
import org.apache.thrift.protocol.TMessage;
import org.apache.thrift.protocol.TMessageType;
import org.apache.thrift.protocol.TProtocol;
import org.apache.thrift.protocol.TProtocolUtil;
import org.apache.thrift.protocol.TStruct;
import org.apache.thrift.protocol.TType;
import org.apache.thrift.transport.TFramedTransport;
import org.apache.thrift.transport.TServerSocket;
import org.apache.thrift.transport.TTransport;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.zip.GZIPInputStream;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

public final class LogCollectorServer {
    private static final char[] PASSWORD = "standin".toCharArray();

    private static LogCollectorServer shared;

    private final List<JSONObject> received = new ArrayList<>();
    private HttpsServer https;
    private ServerSocket thriftSocket;
    private Thread thriftThread;
    private File keepFile;

    /**
     * The one server of this process (started on first use): the process trusts the certificate
     * of one server only.
     */
    public static synchronized LogCollectorServer shared() throws Exception {
        if (shared == null) shared = new LogCollectorServer().start(null);
        return shared;
    }

    /** Starts both listeners on free loopback ports; keepFile (may be null) gets each record. */
    public synchronized LogCollectorServer start(File keepFile) throws Exception {
        this.keepFile = keepFile;
        SSLContext ssl = makeSslContext();
        HttpsURLConnection.setDefaultSSLSocketFactory(ssl.getSocketFactory());
        https = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        https.setHttpsConfigurator(new HttpsConfigurator(ssl));
        https.createContext("/", this::handleHttp);
        https.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "log-collector-https");
            t.setDaemon(true);
            return t;
        }));
        https.start();
        thriftSocket = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        thriftThread = new Thread(this::serveThrift, "log-collector-thrift");
        thriftThread.setDaemon(true);
        thriftThread.start();
        return this;
    }

    public synchronized void stop() {
        if (https != null) https.stop(0);
        try {
            if (thriftSocket != null) thriftSocket.close();
        } catch (IOException ignored) {
        }
    }

    /** The HTTPS collector URL, e.g. https://127.0.0.1:PORT/_store. */
    public String url() {
        return "https://127.0.0.1:" + https.getAddress().getPort() + "/_store";
    }

    public int thriftPort() {
        return thriftSocket.getLocalPort();
    }

    /** A copy of every record kept so far, oldest first. */
    public synchronized List<JSONObject> received() {
        return new ArrayList<>(received);
    }

    /** Waits until at least count records are kept or timeoutMs passes; returns what is kept. */
    public synchronized List<JSONObject> await(int count, long timeoutMs) throws InterruptedException {
        long end = System.currentTimeMillis() + timeoutMs;
        while (received.size() < count && System.currentTimeMillis() < end) {
            wait(Math.max(1, end - System.currentTimeMillis()));
        }
        return received();
    }

    private synchronized void keep(String via, JSONObject record) throws JSONException {
        record.put("_via", via);
        received.add(record);
        if (keepFile != null) {
            try (FileWriter out = new FileWriter(keepFile, true)) {
                out.write(record.toString() + "\n");
            } catch (IOException e) {
                System.err.println("log collector: can't write " + keepFile + ": " + e);
            }
        }
        notifyAll();
    }

    private void handleHttp(HttpExchange exchange) throws IOException {
        int status = 200;
        byte[] answer = "{\"result\":\"ok\"}".getBytes(StandardCharsets.UTF_8);
        try {
            if ("GET".equals(exchange.getRequestMethod()) && exchange.getRequestURI().getPath().endsWith("/received")) {
                answer = new JSONArray(received()).toString(2).getBytes(StandardCharsets.UTF_8);
            } else if ("POST".equals(exchange.getRequestMethod())) {
                InputStream in = exchange.getRequestBody();
                boolean gzip = "gzip".equalsIgnoreCase(exchange.getRequestHeaders().getFirst("Content-Encoding"));
                if (gzip) in = new GZIPInputStream(in);
                String body = new String(readAll(in), StandardCharsets.UTF_8).trim();
                String via = gzip ? "https-gzip-batch" : "https-json";
                if (body.startsWith("[")) {
                    JSONArray logs = new JSONArray(body);
                    for (int i = 0; i < logs.length(); i++) keep(via, logs.getJSONObject(i));
                } else {
                    keep(via, new JSONObject(body));
                }
            } else {
                status = 405;
            }
        } catch (Exception e) {
            status = 400;
            answer = ("{\"error\":" + JSONObject.quote(String.valueOf(e)) + "}").getBytes(StandardCharsets.UTF_8);
        }
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, answer.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(answer);
        }
    }

    private void serveThrift() {
        TServerSocket server;
        try {
            server = new TServerSocket(thriftSocket);
        } catch (Exception e) {
            return;
        }
        while (!thriftSocket.isClosed()) {
            try {
                TTransport client = server.accept();
                Thread t = new Thread(() -> serveThriftClient(client), "log-collector-thrift-client");
                t.setDaemon(true);
                t.start();
            } catch (Exception e) {
                if (thriftSocket.isClosed()) return;
            }
        }
    }

    /** Answers ackedAppend calls on one connection until the client closes it. */
    private void serveThriftClient(TTransport client) {
        TFramedTransport framed = new TFramedTransport(client);
        TProtocol protocol = new TBinaryProtocol(framed);
        try {
            while (true) {
                TMessage call = protocol.readMessageBegin();
                ThriftNeloEvent event = null;
                protocol.readStructBegin();
                while (true) {
                    TField field = protocol.readFieldBegin();
                    if (field.type == TType.STOP) break;
                    if (field.id == 1 && field.type == TType.STRUCT) {
                        event = new ThriftNeloEvent();
                        event.read(protocol);
                    } else {
                        TProtocolUtil.skip(protocol, field.type);
                    }
                    protocol.readFieldEnd();
                }
                protocol.readStructEnd();
                protocol.readMessageEnd();
                boolean ok = AckedAppendService.METHOD.equals(call.name) && event != null;
                if (ok) keep("thrift", toJson(event));
                protocol.writeMessageBegin(new TMessage(call.name, TMessageType.REPLY, call.seqid));
                protocol.writeStructBegin(new TStruct("ackedAppend_result"));
                protocol.writeFieldBegin(new TField("success", TType.I32, (short) 0));
                protocol.writeI32((ok ? ResultCode.OK : ResultCode.DENY).getValue());
                protocol.writeFieldEnd();
                protocol.writeFieldStop();
                protocol.writeStructEnd();
                protocol.writeMessageEnd();
                framed.flush();
            }
        } catch (TException | JSONException e) {
            client.close();
        }
    }

    private static JSONObject toJson(ThriftNeloEvent event) throws JSONException {
        JSONObject json = new JSONObject();
        json.put("projectName", event.getProjectName());
        json.put("projectVersion", event.getProjectVersion());
        json.put("logType", event.getLogType());
        json.put("logSource", event.getLogSource());
        json.put("host", event.getHost());
        json.put("sendTime", String.valueOf(event.getSendTime()));
        json.put("body", new String(event.getBody(), StandardCharsets.UTF_8));
        if (event.getFields() != null) {
            for (Map.Entry<String, ByteBuffer> field : event.getFields().entrySet()) {
                ByteBuffer value = field.getValue().duplicate();
                byte[] bytes = new byte[value.remaining()];
                value.get(bytes);
                json.put(field.getKey(), new String(bytes, StandardCharsets.UTF_8));
            }
        }
        return json;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) > 0) out.write(buffer, 0, n);
        return out.toByteArray();
    }

    /** A key pair and self-signed certificate for 127.0.0.1/localhost, made by keytool. */
    private static SSLContext makeSslContext() throws Exception {
        File dir = Files.createTempDirectory("log-collector").toFile();
        File store = new File(dir, "collector.p12");
        String keytool = System.getProperty("java.home") + File.separator + "bin" + File.separator + "keytool";
        Process process = new ProcessBuilder(keytool, "-genkeypair", "-alias", "collector", "-keyalg", "RSA",
                "-keysize", "2048", "-validity", "30", "-dname", "CN=localhost", "-ext", "SAN=ip:127.0.0.1,dns:localhost",
                "-storetype", "PKCS12", "-keystore", store.getPath(), "-storepass", new String(PASSWORD),
                "-keypass", new String(PASSWORD)).redirectErrorStream(true).start();
        byte[] output = readAll(process.getInputStream());
        if (process.waitFor() != 0) {
            throw new IOException("keytool failed: " + new String(output, StandardCharsets.UTF_8));
        }
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (FileInputStream in = new FileInputStream(store)) {
            keyStore.load(in, PASSWORD);
        }
        store.delete();
        dir.delete();
        KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keys.init(keyStore, PASSWORD);
        TrustManagerFactory trust = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        trust.init(keyStore);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(keys.getKeyManagers(), trust.getTrustManagers(), null);
        return ssl;
    }
}
