// Stand-in network (stubs/): stands in for the internet between the app and its hosts. A local HTTP/1.1 proxy
// on 127.0.0.1: it answers CONNECT with 200 and terminates TLS itself (one certificate for every stand-in host),
// serves plain absolute-form http:// requests too, and hands each parsed request to a dispatcher.
package stubs;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Function;
import java.util.function.Predicate;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

final class Proxy implements Closeable {
    private final ServerSocket server;
    private final SSLSocketFactory tls;
    private final Function<Request, Response> dispatch;
    private final Predicate<String> knownHost;
    private final Set<Socket> open = ConcurrentHashMap.newKeySet();

    Proxy(SSLSocketFactory tls, Function<Request, Response> dispatch, Predicate<String> knownHost) throws IOException {
        this.tls = tls;
        this.dispatch = dispatch;
        this.knownHost = knownHost;
        server = new ServerSocket(0, 100, InetAddress.getLoopbackAddress());
        daemon("stand-in proxy", () -> {
            while (!server.isClosed()) {
                try {
                    Socket s = server.accept();
                    open.add(s);
                    daemon("stand-in connection", () -> serve(s));
                } catch (IOException e) {
                    return;
                }
            }
        });
    }

    int port() {
        return server.getLocalPort();
    }

    @Override
    public void close() throws IOException {
        server.close();
        for (Socket s : open) s.close();
    }

    private static void daemon(String name, Runnable r) {
        Thread t = new Thread(r, name);
        t.setDaemon(true);
        t.start();
    }

    private void serve(Socket socket) {
        SSLSocket ssl = null;
        try {
            InputStream in = new BufferedInputStream(socket.getInputStream());
            OutputStream out = socket.getOutputStream();
            String tunnelHost = null;
            while (true) {
                List<String> head = readHead(in);
                if (head == null) return;
                String[] line = head.get(0).split(" ");
                if (line.length < 3) return;
                Map<String, String> headers = headers(head);
                if (line[0].equals("CONNECT")) {
                    String host = line[1].substring(0, line[1].lastIndexOf(':'));
                    if (!knownHost.test(host)) {
                        out.write("HTTP/1.1 502 No stand-in for this host\r\nContent-Length: 0\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
                        out.flush();
                        continue;
                    }
                    out.write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
                    out.flush();
                    // The client sends nothing more before this answer, so no TLS bytes sit in the buffer.
                    ssl = (SSLSocket) tls.createSocket(socket, host, socket.getPort(), true);
                    ssl.setUseClientMode(false);
                    open.add(ssl);
                    in = new BufferedInputStream(ssl.getInputStream());
                    out = ssl.getOutputStream();
                    tunnelHost = host;
                    continue;
                }
                byte[] body = readBody(in, headers);
                String target = line[1];
                String host = tunnelHost;
                if (target.startsWith("http://") || target.startsWith("https://")) {
                    URI uri = URI.create(target);
                    host = uri.getHost();
                    target = uri.getRawPath() + (uri.getRawQuery() != null ? "?" + uri.getRawQuery() : "");
                } else if (host == null) {
                    host = headers.getOrDefault("host", "localhost").replaceFirst(":\\d+$", "");
                }
                Response response;
                try {
                    // Nothing is forwarded: the dispatcher answers every request. A
                    // RuntimeException inside it becomes a 500 with the exception text as body
                    // instead of a dropped connection.
                    response = dispatch.apply(request(line[0], host, target, headers, body));
                } catch (RuntimeException e) {
                    e.printStackTrace();
                    response = new Response(500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
                }
                write(out, response, line[0].equals("HEAD"));
                // The connection stays open after each answer unless the request says Connection:
                // close. The HTTP version is not checked, so an HTTP/1.0 client, whose connections
                // close by default, is kept open too.
                if ("close".equalsIgnoreCase(headers.get("connection"))) return;
            }
        } catch (IOException e) {
            // the client went away
        } finally {
            try {
                socket.close();
            } catch (IOException ignored) {
            }
            open.remove(socket);
            if (ssl != null) open.remove(ssl);
        }
    }

    private static List<String> readHead(InputStream in) throws IOException {
        List<String> lines = new ArrayList<>();
        ByteArrayOutputStream line = new ByteArrayOutputStream();
        int c;
        while ((c = in.read()) != -1) {
            if (c == '\n') {
                String s = line.toString(StandardCharsets.UTF_8).replaceFirst("\r$", "");
                line.reset();
                if (s.isEmpty()) {
                    if (lines.isEmpty()) continue;
                    return lines;
                }
                lines.add(s);
            } else {
                line.write(c);
            }
        }
        return null;
    }

    private static Map<String, String> headers(List<String> head) {
        Map<String, String> h = new LinkedHashMap<>();
        for (String l : head.subList(1, head.size())) {
            int i = l.indexOf(':');
            // A repeated header keeps only its last value, where HTTP would join the values with
            // commas.
            if (i > 0) h.put(l.substring(0, i).trim().toLowerCase(), l.substring(i + 1).trim());
        }
        return h;
    }

    private static byte[] readBody(InputStream in, Map<String, String> headers) throws IOException {
        if ("chunked".equalsIgnoreCase(headers.get("transfer-encoding"))) {
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            while (true) {
                String l;
                do {
                    l = readLine(in);
                } while (l != null && l.isEmpty());
                if (l == null) break;
                int n = Integer.parseInt(l.split(";")[0].trim(), 16);
                if (n == 0) {
                    while ((l = readLine(in)) != null && !l.isEmpty()) ; // trailers
                    break;
                }
                body.write(in.readNBytes(n));
            }
            return body.toByteArray();
        }
        String length = headers.get("content-length");
        return length == null ? new byte[0] : in.readNBytes(Integer.parseInt(length));
    }

    private static String readLine(InputStream in) throws IOException {
        ByteArrayOutputStream line = new ByteArrayOutputStream();
        int c;
        while ((c = in.read()) != -1 && c != '\n') line.write(c);
        return c == -1 && line.size() == 0 ? null : line.toString(StandardCharsets.ISO_8859_1).replaceFirst("\r$", "");
    }

    private static Request request(String method, String host, String target, Map<String, String> headers, byte[] body) {
        int q = target.indexOf('?');
        String path = q < 0 ? target : target.substring(0, q);
        Map<String, String> query = q < 0 ? new LinkedHashMap<>() : urlencoded(target.substring(q + 1));
        Map<String, String> form = new LinkedHashMap<>();
        List<Request.Part> parts = new ArrayList<>();
        String type = headers.getOrDefault("content-type", "");
        if (type.startsWith("application/x-www-form-urlencoded")) {
            form = urlencoded(new String(body, StandardCharsets.UTF_8));
        } else if (type.startsWith("multipart/")) {
            multipart(body, type, form, parts);
        }
        return new Request(method, host.toLowerCase(), path, query, form, parts, headers, body);
    }

    static Map<String, String> urlencoded(String s) {
        Map<String, String> m = new LinkedHashMap<>();
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) continue;
            int i = pair.indexOf('=');
            String k = i < 0 ? pair : pair.substring(0, i);
            String v = i < 0 ? "" : pair.substring(i + 1);
            m.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
        return m;
    }

    private static void multipart(byte[] body, String type, Map<String, String> form, List<Request.Part> parts) {
        int b = type.indexOf("boundary=");
        if (b < 0) return;
        String boundary = type.substring(b + 9).split(";")[0].trim().replace("\"", "");
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int at = indexOf(body, delimiter, 0);
        while (at >= 0) {
            int start = at + delimiter.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break;
            int next = indexOf(body, delimiter, start);
            if (next < 0) break;
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (headEnd < 0 || headEnd > next) break;
            String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
            int end = next;
            if (end >= 2 && body[end - 2] == '\r' && body[end - 1] == '\n') end -= 2;
            byte[] data = java.util.Arrays.copyOfRange(body, headEnd + 4, Math.max(headEnd + 4, end));
            String name = attribute(head, "name");
            String fileName = attribute(head, "filename");
            if (name != null) {
                parts.add(new Request.Part(name, fileName, data));
                if (fileName == null) form.put(name, new String(data, StandardCharsets.UTF_8));
            }
            at = next;
        }
    }

    private static String attribute(String head, String name) {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("[; ]" + name + "=\"([^\"]*)\"").matcher(head);
        return m.find() ? m.group(1) : null;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = from; i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) if (data[i + j] != pattern[j]) continue outer;
            return i;
        }
        return -1;
    }

    private static void write(OutputStream out, Response r, boolean head) throws IOException {
        // The reason phrase goes by range only (OK below 300, Found up to 399, Error above), not
        // the standard phrase of each code.
        StringBuilder sb = new StringBuilder("HTTP/1.1 ").append(r.status).append(r.status < 300 ? " OK" : r.status < 400 ? " Found" : " Error").append("\r\n");
        if (r.contentType != null) sb.append("Content-Type: ").append(r.contentType).append("\r\n");
        sb.append("Content-Length: ").append(r.body.length).append("\r\n");
        r.headers.forEach((k, v) -> sb.append(k).append(": ").append(v).append("\r\n"));
        sb.append("\r\n");
        out.write(sb.toString().getBytes(StandardCharsets.UTF_8));
        if (!head) out.write(r.body);
        out.flush();
    }
}
