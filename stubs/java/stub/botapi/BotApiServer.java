// Stand-in for the app's bot API server (the host at ConstantsApp.BASE_URL, not obtainable here).
// A small local HTTP server speaking the protocol of BotApi: bot lists, rule-based talk/trigger
// replies, sticker packs and their images. Its data lives in the class path folder /botapi/:
// bots.json, rules-<language>.json, stickers.json and static/stickers/<pack>/<name>.png.
package stub.botapi;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Endpoints (relative to getBaseUrl()): GET bots?filter={"language":..}, PUT bots/{id}/talk,
 * PUT bots/{id}/trigger, GET stickers, GET stickers/{id}, GET static/... (PNG files).
 * Anything else answers 404. Set -Dbotapi.verbose=true to log each request to stderr.
 * <p>
 * Rules: the first rule with a matching keyword answers. Keyword "" matches only an empty message;
 * a trailing "*" allows the word to continue ("kiss*" matches "kisses"). In files without
 * "match": "substring", keywords must start (and, without "*", end) at word boundaries.
 * Replies and stickers are picked by the message's hash, so answers are deterministic.
 */
public final class BotApiServer {
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static final String DEFAULT_LANGUAGE = "en";

    private final HttpServer server;
    private final ExecutorService executor;
    private final boolean verbose = Boolean.getBoolean("botapi.verbose");
    private final Map<String, List<String>> names;
    private final List<BotEntry> bots = new ArrayList<>();
    private final List<PackData> packs;
    private final Map<String, RulesData> rulesCache = new ConcurrentHashMap<>();

    static class BotsData { List<String> techNames; LinkedHashMap<String, List<String>> names; }
    static class BotEntry {
        String id, language, configPath, techName;
        transient int index;
    }
    static class PackData { String id, name, techName; int priority, version; List<String> stickers; }
    static class StickersData { List<PackData> packs; }
    static class Rule { List<String> keywords, replies, stickers, flags; }
    static class RulesData { String match; List<String> defaults; List<Rule> rules; }
    static class MessageBody { String message; boolean useDefaultBot, useStickers; }
    static class Reply {
        String message, sticker;
        boolean matchingMessageFound;
        List<String> clientFlags;
    }

    private BotApiServer(int port) throws IOException {
        BotsData botsData = Objects.requireNonNull(load("bots.json", BotsData.class), "no /botapi/bots.json");
        names = botsData.names;
        for (String language : names.keySet()) {
            for (int i = 0; i < botsData.techNames.size(); i++) {
                BotEntry bot = new BotEntry();
                bot.techName = botsData.techNames.get(i);
                bot.language = language;
                bot.id = language + "-" + bot.techName;
                bot.configPath = "bots/" + language + "/" + bot.techName + ".json";
                bot.index = i;
                bots.add(bot);
            }
        }
        packs = Objects.requireNonNull(load("stickers.json", StickersData.class), "no /botapi/stickers.json").packs;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "botapi-server");
            t.setDaemon(true);
            return t;
        });
        server.setExecutor(executor);
        server.createContext("/", this::handle);
    }

    public static BotApiServer start(int port) throws IOException {
        BotApiServer s = new BotApiServer(port);
        s.server.start();
        return s;
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public String getBaseUrl() {
        return "http://127.0.0.1:" + getPort() + "/";
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    public static void main(String[] args) throws Exception {
        BotApiServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Bot API stand-in listening on " + s.getBaseUrl());
        Thread.currentThread().join();
    }

    private static <T> T load(String name, Class<T> type) throws IOException {
        try (InputStream in = BotApiServer.class.getResourceAsStream("/botapi/" + name)) {
            if (in == null) {
                return null;
            }
            try (Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
                return GSON.fromJson(reader, type);
            }
        }
    }

    private void handle(HttpExchange ex) throws IOException {
        int status;
        try {
            status = route(ex);
        } catch (Exception e) {
            status = send(ex, 500, error("internal error: " + e));
        } finally {
            ex.close();
        }
        if (verbose) {
            System.err.println("[botapi] " + ex.getRequestMethod() + " " + ex.getRequestURI() + " -> " + status);
        }
    }

    private int route(HttpExchange ex) throws IOException {
        String method = ex.getRequestMethod();
        String path = ex.getRequestURI().getPath().replaceAll("^/+", "");
        String[] seg = path.split("/");
        boolean get = method.equals("GET");
        if (get && path.equals("bots")) {
            return listBots(ex);
        }
        if (method.equals("PUT") && seg.length == 3 && seg[0].equals("bots")
                && (seg[2].equals("talk") || seg[2].equals("trigger"))) {
            return reply(ex, seg[1]);
        }
        if (get && path.equals("stickers")) {
            return listPacks(ex);
        }
        if (get && seg.length == 2 && seg[0].equals("stickers")) {
            return pack(ex, seg[1]);
        }
        if (get && seg.length > 1 && seg[0].equals("static") && path.endsWith(".png")
                && !path.contains("..")) {
            return serveStatic(ex, path);
        }
        return send(ex, 404, error("not found: " + method + " /" + path));
    }

    private int listBots(HttpExchange ex) throws IOException {
        String language = null;
        String filter = queryParam(ex, "filter");
        if (filter != null) {
            try {
                JsonObject json = GSON.fromJson(filter, JsonObject.class);
                JsonElement value = json == null ? null : json.get("language");
                language = value == null || value.isJsonNull() ? null : value.getAsString();
            } catch (JsonParseException | UnsupportedOperationException | IllegalStateException e) {
                language = null;
            }
        }
        if (language == null || language.isEmpty()) {
            language = ex.getRequestHeaders().getFirst("language");
        }
        String lang = normalize(language);
        List<BotEntry> items = new ArrayList<>();
        for (BotEntry bot : bots) {
            if (bot.language.equals(lang)) {
                items.add(bot);
            }
        }
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("total", items.size());
        answer.put("items", items);
        return send(ex, 200, answer);
    }

    private int reply(HttpExchange ex, String botId) throws IOException {
        BotEntry bot = null;
        for (BotEntry b : bots) {
            if (b.id.equals(botId)) {
                bot = b;
            }
        }
        if (bot == null) {
            return send(ex, 404, error("unknown bot: " + botId));
        }
        MessageBody body;
        try (InputStream in = ex.getRequestBody()) {
            body = GSON.fromJson(new String(in.readAllBytes(), StandardCharsets.UTF_8), MessageBody.class);
        } catch (JsonParseException e) {
            return send(ex, 400, error("bad body: " + e.getMessage()));
        }
        if (body == null) {
            body = new MessageBody();
        }
        String lang = normalize(ex.getRequestHeaders().getFirst("language"));
        RulesData rules = rules(lang);
        String name = names.get(lang).get(bot.index);
        return send(ex, 200, answer(rules, body, name));
    }

    private static Reply answer(RulesData rules, MessageBody body, String name) {
        String text = body.message == null ? "" : body.message;
        String lower = text.toLowerCase(Locale.ROOT);
        boolean words = !"substring".equals(rules.match);
        Reply reply = new Reply();
        reply.sticker = "";
        reply.clientFlags = Collections.emptyList();
        for (Rule rule : rules.rules) {
            for (String keyword : rule.keywords) {
                if (matches(lower, keyword.toLowerCase(Locale.ROOT), words)) {
                    reply.message = pick(rule.replies, text).replace("{name}", name);
                    if (body.useStickers && rule.stickers != null && !rule.stickers.isEmpty()) {
                        reply.sticker = pick(rule.stickers, text);
                    }
                    if (rule.flags != null) {
                        reply.clientFlags = rule.flags;
                    }
                    reply.matchingMessageFound = true;
                    return reply;
                }
            }
        }
        reply.message = body.useDefaultBot
                ? pick(rules.defaults, text).replace("{name}", name).replace("{echo}", echo(text)) : "";
        return reply;
    }

    static boolean matches(String text, String keyword, boolean words) {
        if (keyword.isEmpty()) {
            return text.trim().isEmpty();
        }
        boolean open = keyword.endsWith("*");
        String kw = open ? keyword.substring(0, keyword.length() - 1) : keyword;
        for (int i = text.indexOf(kw); i >= 0 && !kw.isEmpty(); i = text.indexOf(kw, i + 1)) {
            int end = i + kw.length();
            boolean startOk = i == 0 || !Character.isLetterOrDigit(kw.charAt(0))
                    || !Character.isLetterOrDigit(text.charAt(i - 1));
            boolean endOk = open || end == text.length() || !Character.isLetterOrDigit(kw.charAt(kw.length() - 1))
                    || !Character.isLetterOrDigit(text.charAt(end));
            if (!words || (startOk && endOk)) {
                return true;
            }
        }
        return false;
    }

    private static String pick(List<String> options, String text) {
        return options.get(Math.floorMod(text.hashCode(), options.size()));
    }

    private static String echo(String text) {
        String t = text.trim();
        int cut = Math.min(t.length(), 40);
        if (cut > 0 && cut < t.length() && Character.isHighSurrogate(t.charAt(cut - 1))) {
            cut--;
        }
        return t.substring(0, cut) + (cut < t.length() ? "..." : "");
    }

    private RulesData rules(String lang) {
        return rulesCache.computeIfAbsent(lang, l -> {
            try {
                RulesData data = load("rules-" + l + ".json", RulesData.class);
                return data != null ? data : load("rules-" + DEFAULT_LANGUAGE + ".json", RulesData.class);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        });
    }

    /** Maps a language header to a bots.json language: "uk" reads as "ru", unknown as "en". */
    private String normalize(String language) {
        if (language == null) {
            return DEFAULT_LANGUAGE;
        }
        String lang = language.trim().toLowerCase(Locale.ROOT).split("[-_]")[0];
        if (lang.equals("uk")) {
            lang = "ru";
        }
        return names.containsKey(lang) ? lang : DEFAULT_LANGUAGE;
    }

    private int listPacks(HttpExchange ex) throws IOException {
        String base = baseUrl(ex);
        List<Map<String, Object>> items = new ArrayList<>();
        for (PackData p : packs) {
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("id", p.id);
            item.put("preview", base + "static/stickers/" + p.techName + "/preview.png");
            item.put("priority", p.priority);
            item.put("version", p.version);
            item.put("name", p.name);
            item.put("techName", p.techName);
            items.add(item);
        }
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("total", items.size());
        answer.put("items", items);
        return send(ex, 200, answer);
    }

    private int pack(HttpExchange ex, String id) throws IOException {
        for (PackData p : packs) {
            if (p.id.equals(id)) {
                List<Map<String, String>> stickers = new ArrayList<>();
                for (String sticker : p.stickers) {
                    Map<String, String> item = new LinkedHashMap<>();
                    item.put("name", sticker);
                    item.put("path", baseUrl(ex) + "static/stickers/" + p.techName + "/" + sticker + ".png");
                    stickers.add(item);
                }
                Map<String, Object> answer = new LinkedHashMap<>();
                answer.put("id", p.id);
                answer.put("name", p.name);
                answer.put("stickers", stickers);
                return send(ex, 200, answer);
            }
        }
        return send(ex, 404, error("unknown sticker pack: " + id));
    }

    private int serveStatic(HttpExchange ex, String path) throws IOException {
        byte[] data;
        try (InputStream in = BotApiServer.class.getResourceAsStream("/botapi/" + path)) {
            if (in == null) {
                return send(ex, 404, error("not found: /" + path));
            }
            data = in.readAllBytes();
        }
        ex.getResponseHeaders().set("Content-Type", "image/png");
        return write(ex, 200, data);
    }

    private String baseUrl(HttpExchange ex) {
        String host = ex.getRequestHeaders().getFirst("Host");
        return host == null || host.isEmpty() ? getBaseUrl() : "http://" + host + "/";
    }

    private static String queryParam(HttpExchange ex, String key) {
        String query = ex.getRequestURI().getRawQuery();
        if (query == null) {
            return null;
        }
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            if (URLDecoder.decode(k, StandardCharsets.UTF_8).equals(key)) {
                return eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
            }
        }
        return null;
    }

    private static Map<String, Object> error(String message) {
        Map<String, Object> error = new HashMap<>();
        error.put("error", message);
        return error;
    }

    private static int send(HttpExchange ex, int status, Object body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        return write(ex, status, GSON.toJson(body).getBytes(StandardCharsets.UTF_8));
    }

    private static int write(HttpExchange ex, int status, byte[] data) throws IOException {
        ex.sendResponseHeaders(status, data.length == 0 ? -1 : data.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(data);
        }
        return status;
    }
}
