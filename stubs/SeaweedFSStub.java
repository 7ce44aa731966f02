// Stand-in for SeaweedFS, a master and a volume server in one, on one port (9333 unless one is
// given): the real server, a Go program, can't be had here. JDK only; start it by hand with
// `java stubs/SeaweedFSStub.java [port]`, the tests start it in-process. It answers only the calls
// the client makes and keeps the files in memory:
// GET /dir/assign, POST /<fid> (multipart/form-data) and DELETE /<fid>.
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.zip.CRC32;

public class SeaweedFSStub {

    private static final Map<String, byte[]> FILES = new ConcurrentHashMap<>();
    private static final AtomicInteger NEXT_KEY = new AtomicInteger();

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 9333;
        String self = "localhost:" + port;
        HttpServer server = HttpServer.create(new InetSocketAddress(port), 0);
        server.createContext("/", exchange -> {
            String method = exchange.getRequestMethod();
            String fid = exchange.getRequestURI().getPath().substring(1);
            if (fid.equals("dir/assign")) {
                String newFid = "1," + Integer.toHexString(NEXT_KEY.incrementAndGet());
                reply(exchange, 200, "{\"fid\":\"" + newFid + "\",\"url\":\"" + self + "\",\"publicUrl\":\"" + self + "\"}");
            } else if (method.equals("POST")) {
                // ISO-8859-1 maps each byte to one char, so the file part's bytes come back as they were sent
                String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.ISO_8859_1);
                String boundary = exchange.getRequestHeaders().getFirst("Content-Type").replaceAll(".*boundary=", "");
                int name = body.indexOf("filename=\"") + 10;
                int start = body.indexOf("\r\n\r\n", name) + 4;
                byte[] file = body.substring(start, body.indexOf("\r\n--" + boundary, start)).getBytes(StandardCharsets.ISO_8859_1);
                FILES.put(fid, file);
                CRC32 crc = new CRC32();
                crc.update(file);
                reply(exchange, 201, "{\"name\":\"" + body.substring(name, body.indexOf('"', name)).replace("\\", "\\\\") + "\",\"size\":"
                        + file.length + ",\"eTag\":\"" + Long.toHexString(crc.getValue()) + "\"}");
            } else if (method.equals("DELETE")) {
                byte[] file = FILES.remove(fid);
                reply(exchange, file == null ? 404 : 202, "{\"size\":" + (file == null ? 0 : file.length) + "}");
            } else {
                reply(exchange, 405, "{}");
            }
        });
        server.start();
        System.out.println("SeaweedFS stand-in on http://" + self);
    }

    private static void reply(HttpExchange exchange, int status, String json) throws IOException {
        System.out.println(exchange.getRequestMethod() + " " + exchange.getRequestURI() + " -> " + status + " " + json);
        byte[] bytes = json.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, bytes.length);
        exchange.getResponseBody().write(bytes);
        exchange.close();
    }
}
