// Stand-in for the network: the servers the code talks to (fixed hosts, one fixed IP) can't be reached. One local HTTP
// proxy on 127.0.0.1 answers every request itself; for CONNECT it ends the TLS with a certificate of its own CA made
// for that host. start() points this JVM at it (http(s).proxyHost/Port) and makes HttpsURLConnection trust the CA.
// The servers' answers are routes (host, path prefix) that the server stand-ins beside this file install. Each request
// answered is logged on stderr with its status.
package netstub;

import org.bouncycastle.asn1.x500.X500Name;
import org.bouncycastle.asn1.x509.BasicConstraints;
import org.bouncycastle.asn1.x509.Extension;
import org.bouncycastle.asn1.x509.GeneralName;
import org.bouncycastle.asn1.x509.GeneralNames;
import org.bouncycastle.cert.jcajce.JcaX509CertificateConverter;
import org.bouncycastle.cert.jcajce.JcaX509v3CertificateBuilder;
import org.bouncycastle.operator.jcajce.JcaContentSignerBuilder;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.PublicKey;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.TrustManagerFactory;

public final class NetStub {

    /** A server's answer to one request. */
    public interface Handler {
        Reply handle(Call call) throws Exception;
    }

    /** One request as the server received it. */
    public static final class Call {
        public final String method, host, path, query, from; // from: the address the request came from
        public final Map<String, String> headers; // names in lower case
        public final byte[] body;
        public volatile Reply reply;

        Call(String method, String host, String path, String query, String from, Map<String, String> headers, byte[] body) {
            this.method = method;
            this.host = host;
            this.path = path;
            this.query = query;
            this.from = from;
            this.headers = headers;
            this.body = body;
        }

        public String text() {
            return new String(body, StandardCharsets.UTF_8);
        }

        /** A parameter of the query string or of a form body. */
        public String param(String name) {
            String form = query + "&" + (String.valueOf(headers.get("content-type")).contains("form") ? text() : "");
            for (String pair : form.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0 && pair.substring(0, eq).equals(name)) {
                    return URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
                }
            }
            return null;
        }

        @Override
        public String toString() {
            return method + " " + host + path + (query.isEmpty() ? "" : "?" + query);
        }
    }

    public static final class Reply {
        public final int status;
        public final String type;
        public final byte[] body;
        public final Map<String, String> headers = new LinkedHashMap<>();

        public Reply(int status, String type, byte[] body) {
            this.status = status;
            this.type = type;
            this.body = body;
        }

        public static Reply json(int status, Object json) {
            return new Reply(status, "application/json; charset=utf-8", String.valueOf(json).getBytes(StandardCharsets.UTF_8));
        }

        public static Reply json(Object json) {
            return json(200, json);
        }

        public static Reply text(int status, String type, String text) {
            return new Reply(status, type, text.getBytes(StandardCharsets.UTF_8));
        }

        public String text() {
            return new String(body, StandardCharsets.UTF_8);
        }
    }

    private static final class Route {
        final String host, path;
        final Handler handler;

        Route(String host, String path, Handler handler) {
            this.host = host;
            this.path = path;
            this.handler = handler;
        }
    }

    private static final class Failure {
        final String pathPart;
        final int status;
        int times;

        Failure(String pathPart, int status, int times) {
            this.pathPart = pathPart;
            this.status = status;
            this.times = times;
        }
    }

    private static NetStub running;

    private final List<Route> routes = new CopyOnWriteArrayList<>();
    private final List<Call> calls = new CopyOnWriteArrayList<>();
    private final List<Failure> failures = new ArrayList<>();
    private final Map<String, SSLContext> hostContexts = new ConcurrentHashMap<>();
    private final KeyPair caKeys, hostKeys;
    private final X509Certificate caCert;
    private final ServerSocket server;

    /** Starts the stand-in once (per class loader) and points this JVM's HTTP(S) connections at it. */
    public static synchronized NetStub start() throws Exception {
        if (running == null) {
            running = new NetStub();
            String port = String.valueOf(running.server.getLocalPort());
            for (String scheme : new String[]{"http", "https"}) {
                System.setProperty(scheme + ".proxyHost", "127.0.0.1");
                System.setProperty(scheme + ".proxyPort", port);
            }
            HttpsURLConnection.setDefaultSSLSocketFactory(running.clientContext().getSocketFactory());
            BstServer.install();
            GmServer.install();
        }
        return running;
    }

    private NetStub() throws Exception {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(2048);
        caKeys = generator.generateKeyPair();
        hostKeys = generator.generateKeyPair();
        caCert = certificate("NetStub CA", caKeys.getPublic(), null);
        server = new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"));
        Thread accept = new Thread(this::acceptLoop, "netstub");
        accept.setDaemon(true);
        accept.start();
    }

    /** Installs a route: host (null for any host, else the exact host name) and path prefix. Later routes win. */
    public static void route(String host, String pathPrefix, Handler handler) throws Exception {
        start().routes.add(0, new Route(host, pathPrefix, handler));
    }

    /** The next {@code times} requests whose path contains {@code pathPart} are answered with {@code status}. */
    public static void failNext(String pathPart, int status, int times) throws Exception {
        NetStub stub = start();
        synchronized (stub.failures) {
            stub.failures.add(new Failure(pathPart, status, times));
        }
    }

    /** Every request received so far whose host + path contains {@code part}. */
    public static List<Call> calls(String part) throws Exception {
        List<Call> found = new ArrayList<>();
        for (Call call : start().calls) {
            if ((call.host + call.path).contains(part)) {
                found.add(call);
            }
        }
        return found;
    }

    /** Waits (up to 10 s) until {@code count} such requests have been answered, and returns them. */
    public static List<Call> await(String part, int count) throws Exception {
        long end = System.currentTimeMillis() + 10_000;
        List<Call> found = calls(part);
        while ((found.size() < count || found.get(count - 1).reply == null) && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            found = calls(part);
        }
        if (found.size() < count) {
            throw new AssertionError("no " + count + " requests to " + part + ", got " + found);
        }
        return found;
    }

    private void acceptLoop() {
        while (true) {
            try {
                Socket socket = server.accept();
                Thread worker = new Thread(() -> serve(socket), "netstub-conn");
                worker.setDaemon(true);
                worker.start();
            } catch (IOException e) {
                return;
            }
        }
    }

    private void serve(Socket socket) {
        try (Socket s = socket) {
            InputStream in = s.getInputStream();
            String[] line = readLine(in).split(" ");
            Map<String, String> headers = readHeaders(in);
            if ("CONNECT".equals(line[0])) {
                String host = line[1].substring(0, line[1].lastIndexOf(':'));
                OutputStream out = s.getOutputStream();
                out.write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
                out.flush();
                SSLSocket tls = (SSLSocket) hostContext(host).getSocketFactory().createSocket(s, host, s.getPort(), true);
                tls.setUseClientMode(false);
                tls.startHandshake();
                InputStream tlsIn = tls.getInputStream();
                String[] request = readLine(tlsIn).split(" ");
                exchange(request[0], host, request[1], readHeaders(tlsIn), tls);
                tls.close();
            } else {
                String target = line[1];
                String host = headers.getOrDefault("host", "");
                if (target.startsWith("http://")) {
                    int slash = target.indexOf('/', 7);
                    host = target.substring(7, slash < 0 ? target.length() : slash);
                    target = slash < 0 ? "/" : target.substring(slash);
                }
                exchange(line[0], host.replaceFirst(":\\d+$", ""), target, headers, s);
            }
        } catch (Exception e) {
            // the client went away, or spoke no HTTP: nothing to answer
        }
    }

    private void exchange(String method, String host, String target, Map<String, String> headers, Socket socket)
            throws IOException {
        int q = target.indexOf('?');
        Call call = new Call(method, host, q < 0 ? target : target.substring(0, q), q < 0 ? "" : target.substring(q + 1),
                socket.getInetAddress().getHostAddress(), headers, readBody(socket.getInputStream(), headers));
        OutputStream out = socket.getOutputStream();
        calls.add(call);
        Reply reply = answer(call);
        StringBuilder head = new StringBuilder("HTTP/1.1 ").append(reply.status).append(" Stub\r\n")
                .append("Content-Type: ").append(reply.type).append("\r\n")
                .append("Content-Length: ").append(reply.body.length).append("\r\n")
                .append("Connection: close\r\n");
        reply.headers.forEach((k, v) -> head.append(k).append(": ").append(v).append("\r\n"));
        out.write(head.append("\r\n").toString().getBytes(StandardCharsets.UTF_8));
        out.write(reply.body);
        out.flush();
        call.reply = reply;
        System.err.println("NetStub: " + call + " -> " + reply.status);
    }

    private Reply answer(Call call) {
        synchronized (failures) {
            for (Failure failure : failures) {
                if (failure.times > 0 && call.path.contains(failure.pathPart)) {
                    failure.times--;
                    return Reply.text(failure.status, "text/plain", "failure asked for by the caller");
                }
            }
        }
        for (Route route : routes) {
            if ((route.host == null || route.host.equals(call.host)) && call.path.startsWith(route.path)) {
                try {
                    return route.handler.handle(call);
                } catch (Exception e) {
                    return Reply.text(500, "text/plain", "stand-in failed: " + e);
                }
            }
        }
        return Reply.text(404, "text/plain", "no such page on the stand-in: " + call);
    }

    private static String readLine(InputStream in) throws IOException {
        ByteArrayOutputStream line = new ByteArrayOutputStream();
        int c;
        while ((c = in.read()) != -1 && c != '\n') {
            if (c != '\r') {
                line.write(c);
            }
        }
        if (c == -1 && line.size() == 0) {
            throw new IOException("closed");
        }
        return line.toString(StandardCharsets.UTF_8);
    }

    private static Map<String, String> readHeaders(InputStream in) throws IOException {
        Map<String, String> headers = new LinkedHashMap<>();
        for (String line = readLine(in); !line.isEmpty(); line = readLine(in)) {
            int colon = line.indexOf(':');
            headers.put(line.substring(0, colon).trim().toLowerCase(Locale.ROOT), line.substring(colon + 1).trim());
        }
        return headers;
    }

    private static byte[] readBody(InputStream in, Map<String, String> headers) throws IOException {
        if ("chunked".equalsIgnoreCase(headers.get("transfer-encoding"))) {
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            for (int size = Integer.parseInt(readLine(in).trim(), 16); size > 0;
                 size = Integer.parseInt(readLine(in).trim(), 16)) {
                body.write(in.readNBytes(size));
                readLine(in);
            }
            readLine(in);
            return body.toByteArray();
        }
        return in.readNBytes(Integer.parseInt(headers.getOrDefault("content-length", "0")));
    }

    private SSLContext clientContext() throws Exception {
        KeyStore trust = KeyStore.getInstance("PKCS12");
        trust.load(null, null);
        trust.setCertificateEntry("netstub", caCert);
        TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        factory.init(trust);
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(null, factory.getTrustManagers(), null);
        return context;
    }

    private SSLContext hostContext(String host) throws Exception {
        SSLContext known = hostContexts.get(host);
        if (known != null) {
            return known;
        }
        KeyStore keys = KeyStore.getInstance("PKCS12");
        keys.load(null, null);
        keys.setKeyEntry("host", hostKeys.getPrivate(), new char[0],
                new X509Certificate[]{certificate(host, hostKeys.getPublic(), host), caCert});
        KeyManagerFactory factory = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        factory.init(keys, new char[0]);
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(factory.getKeyManagers(), null, null);
        hostContexts.put(host, context);
        return context;
    }

    /** The CA's own certificate when {@code host} is null, else a certificate for that host signed by the CA. */
    private X509Certificate certificate(String name, PublicKey key, String host) throws Exception {
        long now = System.currentTimeMillis();
        X500Name subject = new X500Name("CN=" + name);
        JcaX509v3CertificateBuilder builder = new JcaX509v3CertificateBuilder(new X500Name("CN=NetStub CA"),
                BigInteger.valueOf(now).add(BigInteger.valueOf(name.hashCode() & 0xffff)), new Date(now - 86_400_000L),
                new Date(now + 365 * 86_400_000L), subject, key);
        if (host == null) {
            builder.addExtension(Extension.basicConstraints, true, new BasicConstraints(true));
        } else {
            boolean ip = host.matches("[0-9.]+");
            builder.addExtension(Extension.subjectAlternativeName, false,
                    new GeneralNames(new GeneralName(ip ? GeneralName.iPAddress : GeneralName.dNSName, host)));
        }
        return new JcaX509CertificateConverter().getCertificate(
                builder.build(new JcaContentSignerBuilder("SHA256withRSA").build(caKeys.getPrivate())));
    }
}
