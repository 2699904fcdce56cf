// A stand-in for the app's web API and file hosts (api.example, books.example, cdn.* and ios.*),
// for running and testing the app here. It serves the catalogue, owned books and ratings from
// <dataDir> and zips story folders on request; ratings and the TLS key stores go to <workDir>.
//
// Run: java -cp gson-2.10.1.jar stubs/server/StubServer.java <dataDir> <workDir>
// HTTP on 127.0.0.1:80 and HTTPS on 127.0.0.1:443; prints READY once both listen.

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardOpenOption;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.stream.Collectors;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class StubServer {
    static final int PAGE_SIZE = 4;
    static final String PASSWORD = "storytime";
    static final String API = "/index.php/admin/";
    static final String[] LIST_KEYS = {"storyid", "name", "size", "price", "shortdesc", "longdesc",
            "category", "lang", "agegroup", "lastupdatedon", "rating", "readcount"};
    static final String[] FEATURED_KEYS = {"bannerid", "storyid", "name", "size", "price", "shortdesc",
            "longdesc", "category", "lang", "lastupdatedon", "rating", "readcount"};
    static final String[] MYBOOK_KEYS = {"storyid", "name", "size", "price", "category", "lang",
            "lastupdatedon", "rating", "readcount"};

    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    static Path dataDir, workDir;
    static List<JsonObject> catalogue = new ArrayList<>();
    static Map<String, JsonObject> byId = new HashMap<>();
    static JsonObject owners;

    public static void main(String[] args) throws Exception {
        if (args.length != 2) {
            System.err.println("usage: StubServer <dataDir> <workDir>");
            System.exit(2);
        }
        dataDir = Path.of(args[0]);
        workDir = Path.of(args[1]);
        Files.createDirectories(workDir);
        for (JsonElement e : JsonParser.parseString(Files.readString(dataDir.resolve("catalogue.json"))).getAsJsonArray()) {
            JsonObject book = e.getAsJsonObject();
            catalogue.add(book);
            byId.put(book.get("storyid").getAsString(), book);
        }
        owners = JsonParser.parseString(Files.readString(dataDir.resolve("mybooks.json"))).getAsJsonObject();

        Path keystore = workDir.resolve("keystore.p12");
        if (!Files.exists(keystore)) makeKeyStores(keystore);
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (InputStream in = Files.newInputStream(keystore)) {
            ks.load(in, PASSWORD.toCharArray());
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, PASSWORD.toCharArray());
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(kmf.getKeyManagers(), null, null);

        HttpHandler handler = StubServer::handle;
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
        HttpsServer https = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
        https.setHttpsConfigurator(new HttpsConfigurator(ssl));
        for (HttpServer s : new HttpServer[]{http, https}) {
            s.createContext("/", handler);
            s.setExecutor(Executors.newCachedThreadPool());
            s.start();
        }
        System.out.println("READY");
        System.out.flush();
        // Ends with the process that started it, whose exit closes this stdin.
        System.in.transferTo(OutputStream.nullOutputStream());
        System.exit(0);
    }

    /** Self-signed key for the HTTPS hosts, and a trust store holding its certificate. */
    static void makeKeyStores(Path keystore) throws Exception {
        Path cert = workDir.resolve("stub.crt");
        Path truststore = workDir.resolve("truststore.p12");
        Files.deleteIfExists(cert);
        Files.deleteIfExists(truststore);
        keytool("-genkeypair", "-alias", "stub", "-keyalg", "RSA", "-keysize", "2048", "-validity", "3650",
                "-storetype", "PKCS12", "-keystore", keystore.toString(), "-storepass", PASSWORD, "-keypass", PASSWORD,
                "-dname", "CN=cdn.bookshelf.example",
                "-ext", "SAN=dns:cdn.bookshelf.example,dns:api.example,dns:books.example,dns:localhost");
        keytool("-exportcert", "-rfc", "-alias", "stub", "-keystore", keystore.toString(), "-storepass", PASSWORD,
                "-file", cert.toString());
        keytool("-importcert", "-noprompt", "-alias", "stub", "-file", cert.toString(), "-storetype", "PKCS12",
                "-keystore", truststore.toString(), "-storepass", PASSWORD);
    }

    static void keytool(String... args) throws Exception {
        List<String> cmd = new ArrayList<>();
        cmd.add(Path.of(System.getProperty("java.home"), "bin", "keytool").toString());
        cmd.addAll(List.of(args));
        Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
        p.getInputStream().transferTo(System.err); // keep stdout for READY only
        if (p.waitFor() != 0) throw new IOException("keytool " + args[0] + " failed");
    }

    static void handle(HttpExchange ex) throws IOException {
        int status;
        try {
            status = route(ex);
        } catch (Exception e) {
            e.printStackTrace();
            status = 500;
            try {
                sendJson(ex, 500, error("internal error"));
            } catch (IOException ignored) {
                // the reply had already started
            }
        } finally {
            ex.close();
        }
        System.err.println(ex.getRequestMethod() + " " + ex.getRequestURI().getRawPath() + " " + status);
    }

    static int route(HttpExchange ex) throws IOException {
        String method = ex.getRequestMethod();
        String path = ex.getRequestURI().getPath();
        if (path.startsWith(API)) {
            String name = path.substring(API.length());
            if (name.endsWith("/")) name = name.substring(0, name.length() - 1);
            String want = switch (name) {
                case "GetFeatureImage", "RequestStoriesDetailsForMoreBook", "getMyBooks" -> "GET";
                case "setRatingApi" -> "POST";
                default -> null;
            };
            if (want == null) return notFound(ex);
            if (!method.equals(want)) return sendJson(ex, 405, error("use " + want));
            Map<String, String> q = query(ex);
            switch (name) {
                case "GetFeatureImage": return featured(ex);
                case "RequestStoriesDetailsForMoreBook": return moreBooks(ex, q);
                case "getMyBooks": return myBooks(ex, q);
                default: return rating(ex);
            }
        }
        String[] parts = path.split("/");  // "", "uploads", id, ...
        if (method.equals("GET") && parts.length >= 4 && parts[1].equals("uploads") && parts[2].matches("[A-Za-z0-9_-]+")) {
            String id = parts[2];
            if (parts.length == 4 && (parts[3].equals("Playbook.zip") || parts[3].equals("Audio.zip"))) {
                return zip(ex, id, parts[3].substring(0, parts[3].length() - 4));
            }
            if (parts.length == 5 && parts[3].equals("meta") && !parts[4].isEmpty() && byId.containsKey(id)) {
                return send(ex, 200, "image/png", Files.readAllBytes(dataDir.resolve("meta.png")));
            }
        }
        return notFound(ex);
    }

    static int featured(HttpExchange ex) throws IOException {
        JsonArray out = new JsonArray();
        catalogue.stream().filter(b -> b.has("bannerid"))
                .sorted(Comparator.comparingInt(b -> Integer.parseInt(b.get("bannerid").getAsString())))
                .forEach(b -> {
                    JsonObject o = pick(b, FEATURED_KEYS);
                    o.addProperty("imageurl", "http://cdn.picturebooks.example/uploads/"
                            + b.get("storyid").getAsString() + "/meta/Preview-iPad-hd.png");
                    out.add(o);
                });
        return sendJson(ex, 200, out);
    }

    static int moreBooks(HttpExchange ex, Map<String, String> q) throws IOException {
        int page;
        try {
            page = Integer.parseInt(q.getOrDefault("pageno", ""));
        } catch (NumberFormatException e) {
            page = 0;
        }
        if (page < 1) return sendJson(ex, 400, error("pageno must be a whole number from 1"));
        String filter = q.getOrDefault("filter", "");
        Stream<JsonObject> books = catalogue.stream();
        switch (filter) {
            case "all":
                break;
            case "toprated":
                books = books.sorted(Comparator.comparingDouble((JsonObject b) -> b.get("rating").getAsDouble()).reversed());
                break;
            case "topfree":
                books = books.filter(b -> b.get("price").getAsString().equals("0"));
                break;
            case "age":
            case "category": {
                String value = q.get(filter);
                if (value == null) return sendJson(ex, 400, error("filter " + filter + " needs " + filter));
                books = books.filter(b -> b.get(filter.equals("age") ? "agegroup" : "category").getAsString().equals(value));
                break;
            }
            default:
                return sendJson(ex, 400, error("unknown filter: " + filter));
        }
        List<JsonObject> list = books.collect(Collectors.toList());
        JsonArray stories = new JsonArray();
        for (int i = (page - 1) * PAGE_SIZE; i < Math.min(list.size(), page * PAGE_SIZE); i++) {
            stories.add(pick(list.get(i), LIST_KEYS));
        }
        JsonObject out = new JsonObject();
        out.add("stories", stories);
        return sendJson(ex, 200, out);
    }

    static int myBooks(HttpExchange ex, Map<String, String> q) throws IOException {
        JsonArray stories = new JsonArray();
        JsonElement owned = owners.get(q.getOrDefault("deviceid", ""));
        if (owned != null) {
            for (JsonElement id : owned.getAsJsonArray()) {
                JsonObject book = byId.get(id.getAsString());
                if (book != null) stories.add(pick(book, MYBOOK_KEYS));
            }
        }
        JsonObject out = new JsonObject();
        out.addProperty("total", stories.size());
        out.add("stories", stories);
        return sendJson(ex, 200, out);
    }

    static synchronized int rating(HttpExchange ex) throws IOException {
        JsonObject body;
        try {
            body = JsonParser.parseString(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (RuntimeException e) {
            return sendJson(ex, 400, error("body must be a JSON object"));
        }
        String storyid = text(body, "storyid");
        if (storyid == null || !byId.containsKey(storyid)) return sendJson(ex, 400, error("unknown storyid"));
        double stars;
        try {
            stars = Double.parseDouble(text(body, "rating"));
        } catch (RuntimeException e) {
            stars = Double.NaN;
        }
        if (!(stars >= 1 && stars <= 5)) return sendJson(ex, 400, error("rating must be a number from 1 to 5"));

        Path log = workDir.resolve("ratings.log");
        Files.writeString(log, GSON.toJson(body) + "\n", StandardCharsets.UTF_8,
                StandardOpenOption.CREATE, StandardOpenOption.APPEND);
        long count = Files.readAllLines(log, StandardCharsets.UTF_8).stream()
                .filter(line -> !line.isBlank())
                .filter(line -> storyid.equals(text(JsonParser.parseString(line).getAsJsonObject(), "storyid")))
                .count();
        JsonObject out = new JsonObject();
        out.addProperty("status", "success");
        out.addProperty("message", "Thanks for rating");
        out.addProperty("storyid", storyid);
        out.addProperty("ratings", count);
        return sendJson(ex, 200, out);
    }

    /** Zips stories/<id>/<folder>/ with <folder>/ as the top folder, directory entries included. */
    static int zip(HttpExchange ex, String id, String folder) throws IOException {
        Path dir = dataDir.resolve("stories").resolve(id).resolve(folder);
        if (!Files.isDirectory(dir)) return notFound(ex);
        List<Path> paths;
        try (Stream<Path> walk = Files.walk(dir)) {
            paths = walk.sorted().collect(Collectors.toList());
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            for (Path p : paths) {
                String name = folder + "/" + dir.relativize(p).toString().replace('\\', '/');
                if (Files.isDirectory(p)) {
                    zip.putNextEntry(new ZipEntry(name.endsWith("/") ? name : name + "/"));
                } else {
                    zip.putNextEntry(new ZipEntry(name));
                    Files.copy(p, zip);
                }
                zip.closeEntry();
            }
        }
        return send(ex, 200, "application/zip", bytes.toByteArray());
    }

    static JsonObject pick(JsonObject book, String[] keys) {
        JsonObject o = new JsonObject();
        for (String k : keys) o.addProperty(k, book.get(k).getAsString());
        return o;
    }

    /** A string or number member as text, else null. */
    static String text(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e != null && e.isJsonPrimitive() ? e.getAsString() : null;
    }

    /** Query parameters; '+' is kept as a plus sign, so both age=3+ and age=3%2B mean "3+". */
    static Map<String, String> query(HttpExchange ex) {
        Map<String, String> q = new HashMap<>();
        String raw = ex.getRequestURI().getRawQuery();
        if (raw == null) return q;
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            q.putIfAbsent(decode(k), decode(v));
        }
        return q;
    }

    static String decode(String s) {
        return URLDecoder.decode(s.replace("+", "%2B"), StandardCharsets.UTF_8);
    }

    static JsonObject error(String message) {
        JsonObject o = new JsonObject();
        o.addProperty("status", "error");
        o.addProperty("message", message);
        return o;
    }

    static int notFound(HttpExchange ex) throws IOException {
        return sendJson(ex, 404, error("not found"));
    }

    static int sendJson(HttpExchange ex, int status, JsonElement body) throws IOException {
        return send(ex, status, "application/json; charset=utf-8", GSON.toJson(body).getBytes(StandardCharsets.UTF_8));
    }

    static int send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
        return status;
    }
}
