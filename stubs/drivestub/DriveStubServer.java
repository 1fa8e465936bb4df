// Stands in for Google Drive's REST service (v3), for the calls GoogleDriveHelper makes: files.create
// as a resumable upload sent in one piece, files.list by "name = '...'" (newest first) and files.get
// with alt=media. Files live in the folder named by the system property drive.stub.root (default:
// drive-stub in the temp folder), one sub-folder per file id holding the file under its name. Any
// bearer token is accepted. The host starts it and sets the system property drive.root.url to rootUrl().
package drivestub;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.GZIPInputStream;

/**
 * Only a q made of one name = '...' clause matches. A name with an escaped quote, or clauses
 * joined with and/or, answers 400 here, while Drive accepts these.
 */
public final class DriveStubServer {
    private static final Pattern NAME_QUERY = Pattern.compile("\\s*name\\s*=\\s*'([^']*)'\\s*");

    private final HttpServer server;
    private final File root = new File(System.getProperty("drive.stub.root",
            new File(System.getProperty("java.io.tmpdir"), "drive-stub").getPath()));
    private final Map<String, String> uploads = new ConcurrentHashMap<>(); // upload id -> file name

    private DriveStubServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            try (exchange) {
                handle(exchange);
            } catch (Exception e) {
                reply(exchange, 500, error(500, e.toString()));
            }
        });
    }

    /** Starts a server on a free port of 127.0.0.1. */
    public static DriveStubServer start() throws IOException {
        DriveStubServer stub = new DriveStubServer();
        stub.server.start();
        return stub;
    }

    public String rootUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String auth = exchange.getRequestHeaders().getFirst("Authorization");
        if (auth == null || !auth.startsWith("Bearer ")) {
            reply(exchange, 401, error(401, "Login Required"));
            return;
        }
        String method = exchange.getRequestMethod();
        String path = exchange.getRequestURI().getPath();
        Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
        if (method.equals("POST") && path.equals("/upload/drive/v3/files") && "resumable".equals(query.get("uploadType"))) {
            JsonObject metadata = new Gson().fromJson(new InputStreamReader(body(exchange), StandardCharsets.UTF_8), JsonObject.class);
            String id = UUID.randomUUID().toString().replace("-", "");
            // Metadata without a name fails here and answers 500, while Drive creates such a file
            // as Untitled.
            uploads.put(id, metadata.get("name").getAsString());
            exchange.getResponseHeaders().set("Location", rootUrl() + "upload/drive/v3/files?uploadType=resumable&upload_id=" + id);
            reply(exchange, 200, "");
        } else if (method.equals("PUT") && path.equals("/upload/drive/v3/files") && uploads.containsKey(query.get("upload_id"))) {
            String id = query.get("upload_id");
            File file = new File(new File(root, id), uploads.remove(id));
            file.getParentFile().mkdirs();
            File part = new File(file.getPath() + ".part");
            Files.copy(body(exchange), part.toPath(), StandardCopyOption.REPLACE_EXISTING);
            Files.move(part.toPath(), file.toPath(), StandardCopyOption.ATOMIC_MOVE);
            reply(exchange, 200, describe(id, file).toString());
        } else if (method.equals("GET") && path.equals("/drive/v3/files")) {
            Matcher name = NAME_QUERY.matcher(query.getOrDefault("q", ""));
            if (!name.matches()) {
                reply(exchange, 400, error(400, "Invalid Value"));
                return;
            }
            List<File> found = new ArrayList<>();
            File[] ids = root.listFiles();
            for (File dir : ids == null ? new File[0] : ids) {
                File file = new File(dir, name.group(1));
                if (file.isFile()) found.add(file);
            }
            found.sort((a, b) -> Long.compare(b.lastModified(), a.lastModified()));
            JsonArray files = new JsonArray();
            for (File file : found) files.add(describe(file.getParentFile().getName(), file));
            JsonObject list = new JsonObject();
            list.addProperty("kind", "drive#fileList");
            list.add("files", files);
            reply(exchange, 200, list.toString());
        } else if (method.equals("GET") && path.startsWith("/drive/v3/files/") && "media".equals(query.get("alt"))) {
            File[] files = new File(root, path.substring("/drive/v3/files/".length())).listFiles();
            if (files == null || files.length == 0) {
                reply(exchange, 404, error(404, "File not found"));
                return;
            }
            exchange.sendResponseHeaders(200, files[0].length() == 0 ? -1 : files[0].length());
            Files.copy(files[0].toPath(), exchange.getResponseBody());
        } else {
            reply(exchange, 404, error(404, "Not Found"));
        }
    }

    private static JsonObject describe(String id, File file) {
        JsonObject json = new JsonObject();
        json.addProperty("kind", "drive#file");
        json.addProperty("id", id);
        json.addProperty("name", file.getName());
        // Each file is reported as text/plain whatever it holds, while Drive reports the MIME type
        // given at upload or the one it detects.
        json.addProperty("mimeType", "text/plain");
        return json;
    }

    private static InputStream body(HttpExchange exchange) throws IOException {
        InputStream in = exchange.getRequestBody();
        return "gzip".equals(exchange.getRequestHeaders().getFirst("Content-Encoding")) ? new GZIPInputStream(in) : in;
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> query = new HashMap<>();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            String[] kv = pair.split("=", 2);
            query.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8), kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
        }
        return query;
    }

    private static String error(int code, String message) {
        return "{\"error\":{\"code\":" + code + ",\"message\":" + new Gson().toJson(message) + "}}";
    }

    private static void reply(HttpExchange exchange, int code, String json) throws IOException {
        byte[] bytes = json.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
        exchange.sendResponseHeaders(code, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
