/*
 * Talk2mStandIn: a plain local stand-in, NOT the real service, for two kinds of
 * servers the app talks to:
 *  - the Talk2M M2Web API (cloud API relaying requests to eWON gateways), served
 *    as POST form requests under /t2mapi/ (getaccountinfo, getewons,
 *    get/<eWON>/usr/{account.html,site_summary_r.shtm,comp_detail_r.shtm,chart_r.shtm});
 *  - a compressor's own little web server on the LAN, served as GET with Basic
 *    auth under /usr/ (account.html, site_summary.shtm, comp_detail.shtm).
 * Every answer is built from the data file and the request. JDK 17 only.
 * Run: java stubs/talk2m/Talk2mStandIn.java PORT DATAFILE (PORT 0 = any free port); it prints
 * "Talk2M stand-in listening on 127.0.0.1:PORT" once ready.
 * Data file: UTF-8 text, one entry per line, "keyword field | field | ...";
 * blank lines and lines starting with # are ignored; fields are trimmed; the
 * last field takes the rest of the line (it may contain '|').
 *   account   NAME | USER | PASSWORD | DEVELOPER_ID        (developer id = t2mguid)
 *   pool      ACCOUNT | POOL_ID | POOL_NAME                  (pool ids unique in the file)
 *   ewon      NAME | POOL_ID | online|offline | DEVICE_USER | DEVICE_PASSWORD | DESCRIPTION
 *   summary   EWON | TEXT        detail EWON | TEXT        chart EWON | TEXT
 *   lan       USER | PASSWORD | SUMMARY_TEXT | DETAIL_TEXT   (a LAN compressor)
 *   ratelimit N     (optional: at most N API requests a minute per account, else HTTP 429)
 * Value texts are free text, e.g. "Pressure=7.2 bar;Temp=65 C".
 * getewons without a `pool` field lists all eWONs of the account. Errors: 401 bad account/user/password,
 * device login or (LAN) Basic auth; 403 bad developer id; 404 unknown path, or eWON not in the account;
 * 503 eWON offline; 429 rate limited; 405 wrong method; 400 malformed request.
 */
import com.sun.net.httpserver.*;
import java.io.*;
import java.net.*;
import java.nio.file.*;
import java.util.*;
import java.util.concurrent.Executors;
import java.util.regex.*;
import static java.nio.charset.StandardCharsets.UTF_8;

public class Talk2mStandIn {
    record Account(String name, String user, String password, String devId, Map<String, String> pools) {}
    record Lan(String user, String password, String summary, String detail) {}
    record Ewon(String name, String pool, String status, String devUser, String devPassword, String description,
                Map<String, String> values) {}   // values: "summary" / "detail" / "chart" -> text

    static final Map<String, Account> accounts = new LinkedHashMap<>();
    static final Map<String, Account> poolOwner = new HashMap<>();
    static final Map<String, Ewon> ewons = new LinkedHashMap<>();
    static final List<Lan> lans = new ArrayList<>();
    static final Map<String, long[]> hits = new HashMap<>();
    static int rateLimit = 0;
    static final Pattern POOL_ID = Pattern.compile("\"id\"\\s*:\\s*(?:\"((?:[^\"\\\\]|\\\\.)*)\"|(-?[0-9.]+))");
    static final Map<String, String> EWON_PAGES = Map.of("account.html", "", "site_summary_r.shtm", "summary",
            "comp_detail_r.shtm", "detail", "chart_r.shtm", "chart");
    static final String TEXT = "text/plain", JSON = "application/json", HTML = "text/html";

    public static void main(String[] args) throws IOException {
        if (args.length != 2) { System.err.println("usage: java Talk2mStandIn.java PORT DATAFILE"); System.exit(2); }
        try { load(Path.of(args[1])); }
        catch (IllegalArgumentException e) { System.err.println(args[1] + ":" + e.getMessage()); System.exit(1); }
        HttpServer server = HttpServer.create(
                new InetSocketAddress(InetAddress.getByName("127.0.0.1"), Integer.parseInt(args[0])), 0);
        server.createContext("/", Talk2mStandIn::handle);
        server.setExecutor(Executors.newFixedThreadPool(4));
        server.start();
        System.out.println("Talk2M stand-in listening on 127.0.0.1:" + server.getAddress().getPort());
        System.out.flush();
    }

    static void load(Path file) throws IOException {
        int n = 0;
        for (String raw : Files.readAllLines(file, UTF_8)) {
            n++; String line = raw.strip();
            if (line.isEmpty() || line.startsWith("#")) continue;
            String kw = line.split("\\s+", 2)[0], rest = line.substring(kw.length()).strip();
            switch (kw) {
                case "account" -> {
                    String[] f = fields(rest, 4, n);
                    accounts.put(f[0], new Account(f[0], f[1], f[2], f[3], new LinkedHashMap<>()));
                }
                case "pool" -> {
                    String[] f = fields(rest, 3, n);
                    Account a = accounts.get(f[0]);
                    check(a != null && poolOwner.put(f[1], a) == null, n, "unknown account or duplicate pool id");
                    a.pools().put(f[1], f[2]);
                }
                case "ewon" -> {
                    String[] f = fields(rest, 6, n);
                    check(poolOwner.containsKey(f[1]), n, "unknown pool id " + f[1]);
                    check(f[2].equals("online") || f[2].equals("offline"), n, "status must be online or offline");
                    ewons.put(f[0], new Ewon(f[0], f[1], f[2], f[3], f[4], f[5], new HashMap<>()));
                }
                case "summary", "detail", "chart" -> {
                    String[] f = fields(rest, 2, n);
                    Ewon e = ewons.get(f[0]);
                    check(e != null, n, "unknown eWON " + f[0]);
                    e.values().put(kw, f[1]);
                }
                case "lan" -> { String[] f = fields(rest, 4, n); lans.add(new Lan(f[0], f[1], f[2], f[3])); }
                case "ratelimit" -> rateLimit = Integer.parseInt(fields(rest, 1, n)[0]);
                default -> check(false, n, "unknown keyword " + kw);
            }
        }
    }

    static void check(boolean ok, int line, String message) {
        if (!ok) throw new IllegalArgumentException(line + ": " + message);
    }

    static String[] fields(String rest, int count, int n) {
        String[] f = rest.split("\\|", count);
        check(f.length == count, n, "expected " + count + " fields separated by |");
        for (int i = 0; i < f.length; i++) f[i] = f[i].strip();
        return f;
    }

    static void handle(HttpExchange ex) {
        try {
            String path = ex.getRequestURI().getRawPath();
            if (path.startsWith("/t2mapi/")) api(ex, path.substring("/t2mapi/".length()));
            else if (path.startsWith("/usr/")) lan(ex, path.substring("/usr/".length()));
            else send(ex, 404, TEXT, "not found");
        } catch (Exception e) {
            boolean bad = e instanceof IllegalArgumentException || e instanceof IndexOutOfBoundsException;
            try { send(ex, bad ? 400 : 500, TEXT, (bad ? "bad request: " : "internal error: ") + e.getMessage()); }
            catch (IOException | RuntimeException ignored) { }   // headers already sent or client gone
        } finally { ex.close(); }
    }

    static void api(HttpExchange ex, String type) throws IOException {
        String[] p = type.split("/", -1);
        boolean page = p.length == 4 && p[0].equals("get") && p[2].equals("usr") && EWON_PAGES.containsKey(p[3]);
        if (!page && !type.equals("getaccountinfo") && !type.equals("getewons")) {
            send(ex, 404, TEXT, "not found"); return;
        }
        if (!ex.getRequestMethod().equals("POST")) { send(ex, 405, TEXT, "use POST"); return; }
        Map<String, String> form = new HashMap<>();
        for (String pair : new String(ex.getRequestBody().readAllBytes(), UTF_8).split("&")) {
            String[] kv = pair.split("=", 2);
            if (!pair.isEmpty()) form.put(URLDecoder.decode(kv[0], UTF_8), kv.length < 2 ? "" : URLDecoder.decode(kv[1], UTF_8));
        }
        Account a = accounts.get(form.getOrDefault("t2maccount", ""));
        if (a == null || !a.user().equals(form.get("t2musername")) || !a.password().equals(form.get("t2mpassword"))) {
            send(ex, 401, TEXT, "wrong account, user name or password"); return;
        }
        if (!a.devId().equals(form.get("t2mguid"))) { send(ex, 403, TEXT, "wrong developer id"); return; }
        if (overLimit(a.name())) { send(ex, 429, TEXT, "too many requests"); return; }
        if (type.equals("getaccountinfo")) {
            StringJoiner pools = new StringJoiner(",", "[", "]");
            a.pools().forEach((id, name) -> pools.add("{\"id\":" + q(id) + ",\"name\":" + q(name) + "}"));
            send(ex, 200, JSON, "{\"accountName\":" + q(a.name()) + ",\"pools\":" + pools + "}");
        } else if (type.equals("getewons")) {
            Set<String> wanted = a.pools().keySet();
            if (form.containsKey("pool")) {
                wanted = new HashSet<>();
                Matcher m = POOL_ID.matcher(form.get("pool"));
                while (m.find()) wanted.add(m.group(1) != null ? unjson(m.group(1)) : m.group(2));
            }
            StringJoiner list = new StringJoiner(",", "[", "]");
            for (Ewon e : ewons.values())
                if (wanted.contains(e.pool()) && a.pools().containsKey(e.pool()))
                    list.add("{\"name\":" + q(e.name()) + ",\"status\":" + q(e.status())
                            + ",\"description\":" + q(e.description()) + "}");
            send(ex, 200, JSON, "{\"ewons\":" + list + "}");
        } else {
            Ewon e = ewons.get(URLDecoder.decode(p[1], UTF_8));
            if (e == null || !a.pools().containsKey(e.pool())) { send(ex, 404, TEXT, "no such eWON in this account"); return; }
            if (!e.status().equals("online")) { send(ex, 503, TEXT, "eWON " + e.name() + " is offline"); return; }
            if (!e.devUser().equals(form.get("t2mdeviceusername")) || !e.devPassword().equals(form.get("t2mdevicepassword"))) {
                send(ex, 401, TEXT, "wrong device user name or password"); return;
            }
            String kind = EWON_PAGES.get(p[3]);
            send(ex, 200, TEXT, kind.isEmpty() ? "ok" : e.values().getOrDefault(kind, ""));
        }
    }

    static void lan(HttpExchange ex, String page) throws IOException {
        if (!List.of("account.html", "site_summary.shtm", "comp_detail.shtm").contains(page)) {
            send(ex, 404, TEXT, "not found"); return;
        }
        if (!ex.getRequestMethod().equals("GET")) { send(ex, 405, TEXT, "use GET"); return; }
        Lan c = lanFor(ex.getRequestHeaders().getFirst("Authorization"));
        if (c == null) {
            ex.getResponseHeaders().set("WWW-Authenticate", "Basic realm=\"compressor\", charset=\"UTF-8\"");
            send(ex, 401, TEXT, "authentication required"); return;
        }
        boolean site = page.startsWith("site_summary");
        send(ex, 200, HTML, page.equals("account.html") ? "ok"
                : html(site ? "Site summary" : "Compressor detail", site ? c.summary() : c.detail()));
    }

    static Lan lanFor(String header) {
        if (header == null || !header.regionMatches(true, 0, "Basic ", 0, 6)) return null;
        String userPass;   // MIME decoder: Android's Base64.DEFAULT adds a trailing newline
        try { userPass = new String(Base64.getMimeDecoder().decode(header.substring(6).strip()), UTF_8); }
        catch (IllegalArgumentException e) { return null; }
        String[] up = userPass.split(":", 2);
        if (up.length < 2) return null;
        for (Lan c : lans) if (c.user().equals(up[0]) && c.password().equals(up[1])) return c;
        return null;
    }

    static synchronized boolean overLimit(String account) {
        if (rateLimit <= 0) return false;
        long now = System.currentTimeMillis();   // a minute's window from its first request
        long[] h = hits.computeIfAbsent(account, k -> new long[2]);
        if (now - h[0] >= 60000) { h[0] = now; h[1] = 0; }
        return ++h[1] > rateLimit;
    }

    static String html(String title, String values) {
        StringBuilder b = new StringBuilder("<!DOCTYPE html>\n<html><head><meta charset=\"UTF-8\"><title>")
                .append(esc(title)).append("</title></head>\n<body><h1>").append(esc(title)).append("</h1>\n<ul>\n");
        for (String v : values.split(";"))
            if (!v.isBlank()) b.append("<li>").append(esc(v.strip())).append("</li>\n");
        return b.append("</ul></body></html>\n").toString();
    }

    static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    static String q(String s) {
        StringBuilder b = new StringBuilder("\"");
        for (char c : s.toCharArray())
            b.append(c == '"' || c == '\\' ? "\\" + c : c < 0x20 ? String.format("\\u%04x", (int) c) : String.valueOf(c));
        return b.append('"').toString();
    }

    static String unjson(String s) {
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (c != '\\' || i + 1 == s.length()) { b.append(c); continue; }
            char d = s.charAt(++i);   // backslash-u plus 4 hex digits, else the escaped char itself
            if (d == 'u') { b.append((char) Integer.parseInt(s.substring(i + 1, i + 5), 16)); i += 4; }
            else b.append(d);
        }
        return b.toString();
    }

    static void send(HttpExchange ex, int code, String type, String body) throws IOException {
        byte[] bytes = body.getBytes(UTF_8);
        ex.getResponseHeaders().set("Content-Type", type + "; charset=UTF-8");
        boolean empty = bytes.length == 0 || ex.getRequestMethod().equals("HEAD");
        ex.sendResponseHeaders(code, empty ? -1 : bytes.length);
        if (!empty) try (OutputStream out = ex.getResponseBody()) { out.write(bytes); }
    }
}
