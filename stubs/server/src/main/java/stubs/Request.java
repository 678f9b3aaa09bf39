// Stand-in network (stubs/): one HTTP request as the local stand-in servers see it, whatever host it was sent to.
package stubs;

import java.util.List;
import java.util.Map;

public final class Request {
    /** A part of a multipart/form-data body. */
    public static final class Part {
        public final String name;
        public final String fileName;
        public final byte[] data;

        public Part(String name, String fileName, byte[] data) {
            this.name = name;
            this.fileName = fileName;
            this.data = data;
        }
    }

    public final String method;
    public final String host;
    public final String path;
    /** Query parameters; where a name repeats, the last value wins (as a PHP server reads them). */
    public final Map<String, String> query;
    /** Fields of an application/x-www-form-urlencoded body, or the plain fields of a multipart body. */
    public final Map<String, String> form;
    public final List<Part> parts;
    public final Map<String, String> headers;
    public final byte[] body;

    public Request(String method, String host, String path, Map<String, String> query, Map<String, String> form,
                   List<Part> parts, Map<String, String> headers, byte[] body) {
        this.method = method;
        this.host = host;
        this.path = path;
        this.query = query;
        this.form = form;
        this.parts = parts;
        this.headers = headers;
        this.body = body;
    }

    /** A parameter from the form body, else from the query. */
    public String param(String name) {
        String v = form.get(name);
        return v != null ? v : query.get(name);
    }
}
