package standin;

import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.zip.GZIPInputStream;

/**
 * Part of the stand-in server (LocalServer), which answers the app's calls to its servers.
 * One request to the stand-in server and its answer: host (without port), method, path, query,
 * headers and body in; status, type and body out. Every answer says "Connection: close".
 */
final class Call {
    final HttpExchange exchange;
    final String host;
    final String method;
    final String path;
    final String rawQuery;
    final Map<String, String> query;
    final byte[] body;
    int status = 404;
    String type = "text/plain; charset=UTF-8";
    byte[] answer = new byte[0];

    Call(HttpExchange exchange) throws IOException {
        this.exchange = exchange;
        String h = exchange.getRequestHeaders().getFirst("Host");
        this.host = h == null ? "" : h.replaceFirst(":\\d+$", "").toLowerCase();
        this.method = exchange.getRequestMethod();
        this.path = exchange.getRequestURI().getRawPath();
        this.rawQuery = exchange.getRequestURI().getRawQuery();
        this.query = decodeForm(rawQuery);
        InputStream in = exchange.getRequestBody();
        if ("gzip".equalsIgnoreCase(header("Content-Encoding"))) {
            in = new GZIPInputStream(new ByteArrayInputStream(in.readAllBytes()));
        }
        this.body = in.readAllBytes();
    }

    boolean is(String host, String method, String path) {
        return this.host.equals(host) && this.method.equals(method) && this.path.equals(path);
    }

    /** The part of the path after prefix, or null when the host, method or prefix differ. */
    String rest(String host, String method, String prefix) {
        if (!this.host.equals(host) || !this.method.equals(method) || !path.startsWith(prefix)) return null;
        return path.substring(prefix.length());
    }

    String header(String name) {
        return exchange.getRequestHeaders().getFirst(name);
    }

    /** The token of "Authorization: Bearer <token>", or null. */
    String bearer() {
        String a = header("Authorization");
        return a != null && a.startsWith("Bearer ") ? a.substring(7).trim() : null;
    }

    String text() {
        return new String(body, StandardCharsets.UTF_8);
    }

    /** The form body: a bare key (no '=') maps to null but is present. */
    Map<String, String> form() {
        return decodeForm(text());
    }

    Map<String, Object> json() {
        return Json.object(text());
    }

    static Map<String, String> decodeForm(String s) {
        Map<String, String> m = new LinkedHashMap<>();
        if (s == null || s.isEmpty()) return m;
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            if (eq < 0) m.put(URLDecoder.decode(pair, StandardCharsets.UTF_8), null);
            else m.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                    URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return m;
    }

    void send(int status, String type, byte[] bytes) {
        this.status = status;
        this.type = type;
        this.answer = bytes == null ? new byte[0] : bytes;
    }

    void json(int status, Object value) {
        send(status, "application/json; charset=UTF-8", Json.write(value).getBytes(StandardCharsets.UTF_8));
    }

    /** XML answer: &lt;response&gt; holding the given tags in order; values are escaped. */
    void xml(Object... tagsAndValues) {
        StringBuilder b = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?><response>");
        for (int k = 0; k < tagsAndValues.length; k += 2) {
            String tag = (String) tagsAndValues[k];
            Object v = tagsAndValues[k + 1];
            if (v instanceof RawXml) b.append('<').append(tag).append('>').append(((RawXml) v).xml).append("</").append(tag).append('>');
            else b.append('<').append(tag).append('>').append(escape(v == null ? "" : v.toString())).append("</").append(tag).append('>');
        }
        b.append("</response>");
        send(200, "application/xml; charset=UTF-8", b.toString().getBytes(StandardCharsets.UTF_8));
    }

    static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    /** Already-built XML to put inside a tag. */
    static final class RawXml {
        final String xml;

        RawXml(String xml) {
            this.xml = xml;
        }
    }

    void finish() throws IOException {
        exchange.getResponseHeaders().set("Connection", "close");
        exchange.getResponseHeaders().set("Content-Type", type);
        boolean empty = answer.length == 0 || status == 204;
        exchange.sendResponseHeaders(status, empty ? -1 : answer.length);
        if (!empty) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(answer);
            }
        }
        exchange.close();
    }

    static byte[] zipOf(java.io.File dir) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (java.util.zip.ZipOutputStream zip = new java.util.zip.ZipOutputStream(bytes)) {
            addToZip(zip, dir, "");
        }
        return bytes.toByteArray();
    }

    private static void addToZip(java.util.zip.ZipOutputStream zip, java.io.File dir, String prefix) throws IOException {
        java.io.File[] files = dir.listFiles();
        if (files == null) return;
        java.util.Arrays.sort(files);
        for (java.io.File f : files) {
            if (f.isDirectory()) {
                addToZip(zip, f, prefix + f.getName() + "/");
            } else {
                zip.putNextEntry(new java.util.zip.ZipEntry(prefix + f.getName()));
                zip.write(java.nio.file.Files.readAllBytes(f.toPath()));
                zip.closeEntry();
            }
        }
    }
}
