/*
 * STAND-IN for the forum's JSON-over-HTTP server (App.server), which can't be had here.
 * A small working replacement on 127.0.0.1 with no dependencies beyond the JDK: it keeps members,
 * threads, comments, notifications and private messages in memory, computes every reply from what
 * it was sent, and reads the forums and sub-forums from forums.txt beside it. Every request is a
 * POST of form fields that carries the api key; every reply is a JSON array. A GET under
 * kkp/uploads/ (App.berkas) gets that file from the uploads folder, which holds the avatar it gives
 * every member, ava/default.png, and the administrator's, ava/administrator.png.
 *
 * Start:    java stubs/server/forumserver/ForumServer.java
 * Settings: -Dkkp.port (8089), -Dkkp.api (YOUR_API_KEY, as App.api),
 *           -Dkkp.forums (stubs/server/forumserver/forums.txt),
 *           -Dkkp.uploads (stubs/server/forumserver/uploads)
 * It sends no mail: a password request for a known email is printed on its console.
 */
package forumserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;
import java.util.stream.Collectors;

/**
 * Each request flows through exchange, which serves a file under the uploads folder (a 404 when
 * the normalised path leaves that folder or names no file), or parses the query's c and the form
 * body and dispatches on the string "name.php?c=value" in handle. handle is synchronized, so
 * requests take turns over the shared in-memory lists. Each answer is built as ordered key-value
 * rows and written to JSON by json and quote. Failures come back as a single status row with HTTP
 * 200, not as HTTP errors. Codes start at 1 and come from list sizes or a counter. Thread listings
 * return ten rows from offset, newest code first.
 */
public class ForumServer {
    static final int PAGE = 10;
    static final String ADMIN = "Administrator";
    static final String AVATAR = "default.png";
    static final String ADMIN_AVATAR = "administrator.png";
    static final String UPLOADS = "/kkp/uploads/";
    static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    static class Member {
        int kode;
        String username, password, email, nama, ava = AVATAR, profesi = "", about = "", kader = "", tahunkader = "", jk = "";
    }

    static class Topic {
        int kode;
        String sub, judul, waktu;
        Member author;
        List<Post> posts = new ArrayList<>();
    }

    static class Post {
        int kode;
        Member author;
        String isi, waktu;
    }

    /** A notification to member `to`, or a private message to `to` (from == null: the administrator). */
    static class Note {
        int kode, to;
        Member from;
        Topic topic;
        String isi, waktu;
        boolean read;
    }

    private final String api;
    private final Path uploads;
    private final List<String[]> forums = new ArrayList<>(); // kode, nama, url
    private final List<String[]> subs = new ArrayList<>();   // forum kode, kode, nama, url
    private final List<Member> members = new ArrayList<>();
    private final List<Topic> topics = new ArrayList<>();
    private final List<Note> notifs = new ArrayList<>();
    private final List<Note> messages = new ArrayList<>();
    private int postCount;

    ForumServer(String api, Path forumsFile, Path uploads) throws IOException {
        this.api = api;
        this.uploads = uploads.toAbsolutePath().normalize();
        for (String line : Files.readAllLines(forumsFile, StandardCharsets.UTF_8)) {
            String[] f = line.trim().split("\\|", -1);
            if (f[0].equals("forum")) {
                forums.add(new String[]{f[1], f[2], f[3]});
            } else if (f[0].equals("sub")) {
                subs.add(new String[]{f[1], f[2], f[3], f[4]});
            }
        }
    }

    public static HttpServer start(int port, String api, Path forumsFile, Path uploads) throws IOException {
        ForumServer forum = new ForumServer(api, forumsFile, uploads);
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", forum::exchange);
        server.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        int port = Integer.parseInt(System.getProperty("kkp.port", "8089"));
        start(port, System.getProperty("kkp.api", "YOUR_API_KEY"),
                Paths.get(System.getProperty("kkp.forums", "stubs/server/forumserver/forums.txt")),
                Paths.get(System.getProperty("kkp.uploads", "stubs/server/forumserver/uploads")));
        System.out.println("Forum server: http://127.0.0.1:" + port + "/kkp/json_backup/");
    }

    private void exchange(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        String file = path.substring(path.lastIndexOf('/') + 1);
        if (path.startsWith(UPLOADS)) {
            Path upload = uploads.resolve(path.substring(UPLOADS.length())).normalize();
            boolean held = upload.startsWith(uploads) && Files.isRegularFile(upload);
            reply(ex, URLConnection.guessContentTypeFromName(file), held ? Files.readAllBytes(upload) : null);
            return;
        }
        if (!file.endsWith(".php")) {
            reply(ex, null, null);
            return;
        }
        Map<String, String> query = form(ex.getRequestURI().getRawQuery());
        Map<String, String> fields = form(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
        byte[] body = json(handle(file + "?c=" + query.get("c"), fields)).getBytes(StandardCharsets.UTF_8);
        reply(ex, "application/json; charset=utf-8", body);
    }

    /** Sends body as type, or 404 when there is no body. */
    private static void reply(HttpExchange ex, String type, byte[] body) throws IOException {
        if (body == null) {
            ex.sendResponseHeaders(404, -1);
        } else {
            ex.getResponseHeaders().set("Content-Type", type);
            ex.sendResponseHeaders(200, body.length);
            ex.getResponseBody().write(body);
        }
        ex.close();
    }

    synchronized List<Map<String, Object>> handle(String endpoint, Map<String, String> f) {
        if (!api.equals(f.get("api"))) {
            return status("gagal", "API key salah");
        }
        Member me = member(f.get("kodemem"));
        switch (endpoint) {
            case "member.php?c=login":
                for (Member m : members) {
                    if (m.username.equals(f.get("username")) && m.password.equals(f.get("password"))) {
                        return rows(row("kodemem", m.kode, "usernamemem", m.username, "passwordmem", m.password,
                                "emailmem", m.email, "namamem", m.nama, "avamem", m.ava, "profesimem", m.profesi,
                                "aboutmem", m.about));
                    }
                }
                return rows();
            case "member.php?c=register":
                return register(f);
            case "member.php?c=lupapassword":
                for (Member m : members) {
                    if (m.email.equalsIgnoreCase(f.getOrDefault("email", ""))) {
                        System.out.println("Account info for " + m.email + ": username " + m.username + ", password " + m.password);
                        return status("berhasil", "Info akun telah dikirim ke " + m.email);
                    }
                }
                return status("gagal", "Email tidak terdaftar");
            case "member.php?c=data":
                return me == null ? rows() : rows(row("namamem", me.nama, "emailmem", me.email, "profesimem", me.profesi,
                        "avamem", me.ava, "namakad", me.kader, "tahunkadermem", me.tahunkader, "jkmem", me.jk,
                        "aboutmem", me.about, "usernamemem", me.username));
            case "member.php?c=edit":
                if (me == null) {
                    return status("gagal", "Member tidak dikenal");
                }
                me.nama = f.getOrDefault("nama", me.nama);
                me.email = f.getOrDefault("email", me.email);
                me.profesi = f.getOrDefault("profesi", me.profesi);
                me.about = f.getOrDefault("about", me.about);
                return status("berhasil", "Profil disimpan");
            case "forum.php?c=data_checking":
                return forums.stream().filter(x -> x[0].equals(f.get("kode")))
                        .map(x -> row("urlfos", x[2])).collect(Collectors.toList());
            case "forum.php?c=sub":
                return subs.stream().filter(x -> x[0].equals(f.get("kode")))
                        .map(x -> row("namafok", x[2], "kodefok", x[1], "urlfok", x[3])).collect(Collectors.toList());
            case "thread.php?c=daftar":
                return threads(t -> t.sub.equals(f.get("kode")), false, f);
            case "thread.php?c=latest":
                return threads(t -> true, false, f);
            case "thread.php?c=trending":
                return threads(t -> true, true, f);
            case "thread.php?c=cari":
                String cari = f.getOrDefault("cari", "").toLowerCase();
                return threads(t -> t.judul.toLowerCase().contains(cari), false, f);
            case "thread.php?c=profile":
                return threads(t -> t.author == me, false, f);
            case "thread.php?c=notif":
                return unread(notifs, me);
            case "thread.php?c=daftar_notif":
                return newest(notifs, me).stream().map(n -> row("kodenot", n.kode, "kodememnot", n.from.kode,
                        "avamem", n.from.ava, "namamem", n.from.nama, "judulth", n.topic.judul, "datetimenot", n.waktu,
                        "statusnot", n.read ? "1" : "0", "kodeth", n.topic.kode)).collect(Collectors.toList());
            case "thread.php?c=tambah":
                return tambah(me, f);
            case "thread.php?c=detail":
                return detail(f);
            case "thread.php?c=komentar":
                return komentar(me, f);
            case "pm.php?c=notif":
                return unread(messages, me);
            case "pm.php?c=daftar":
                return newest(messages, me).stream().map(m -> row("kodepes", m.kode,
                        "kodemempes", m.from == null ? 0 : m.from.kode, "kodebppes", m.from == null ? "1" : "0",
                        "namamem", m.from == null ? "" : m.from.nama, "namaadm", m.from == null ? ADMIN : "",
                        "avamem", m.from == null ? ADMIN_AVATAR : m.from.ava, "isipes", m.isi, "datetimepes", m.waktu,
                        "statuspes", m.read ? "1" : "0")).collect(Collectors.toList());
            case "pm.php?c=detail":
                for (Note m : messages) {
                    if (String.valueOf(m.kode).equals(f.get("kodepes"))) {
                        m.read = true;
                        return rows(row("kodemempes", m.from == null ? 0 : m.from.kode, "isipes", m.isi,
                                "kodebppes", m.from == null ? "1" : "0", "namamem", m.from == null ? ADMIN : m.from.nama));
                    }
                }
                return rows();
            case "pm.php?c=kirim":
                Member to = member(f.get("to"));
                if (me == null || to == null) {
                    return status("gagal", "Member tidak dikenal");
                }
                if (f.getOrDefault("pesan", "").trim().isEmpty()) {
                    return status("gagal", "Pesan kosong");
                }
                message(to, me, f.get("pesan"));
                return status("berhasil", "Pesan terkirim");
            default:
                return status("gagal", "Perintah tidak dikenal: " + endpoint);
        }
    }

    private List<Map<String, Object>> register(Map<String, String> f) {
        String[] need = {"nama", "email", "username", "password"};
        for (String k : need) {
            if (f.getOrDefault(k, "").trim().isEmpty()) {
                return status("gagal", "Lengkapi " + k);
            }
        }
        for (Member m : members) {
            if (m.username.equalsIgnoreCase(f.get("username"))) {
                return status("gagal", "Username sudah dipakai");
            }
            if (m.email.equalsIgnoreCase(f.get("email"))) {
                return status("gagal", "Email sudah terdaftar");
            }
        }
        Member m = new Member();
        m.kode = members.size() + 1;
        m.nama = f.get("nama");
        m.email = f.get("email");
        m.username = f.get("username");
        m.password = f.get("password");
        members.add(m);
        // members are active at once; the administrator's confirmation comes as a message
        message(m, null, "Akun " + m.username + " telah aktif. Selamat bergabung di forum KKP.");
        return status("berhasil", "Registrasi berhasil");
    }

    private List<Map<String, Object>> tambah(Member me, Map<String, String> f) {
        if (me == null || subs.stream().noneMatch(x -> x[1].equals(f.get("kode")))) {
            return status("gagal", "Member atau sub-forum tidak dikenal");
        }
        if (f.getOrDefault("judul", "").trim().isEmpty() || f.getOrDefault("isi", "").trim().isEmpty()) {
            return status("gagal", "Judul dan isi thread harus diisi");
        }
        Topic t = new Topic();
        t.kode = topics.size() + 1;
        t.sub = f.get("kode");
        t.author = me;
        t.judul = f.get("judul");
        t.waktu = now();
        topics.add(t);
        post(t, me, f.get("isi"));
        return status("berhasil", "Thread disimpan");
    }

    private List<Map<String, Object>> detail(Map<String, String> f) {
        for (Note n : notifs) {
            if (String.valueOf(n.kode).equals(f.get("notif"))) {
                n.read = true;
            }
        }
        Topic t = topic(f.get("kode"));
        if (t == null) {
            return rows();
        }
        return t.posts.stream().map(p -> row("judulth", t.judul, "kodekom", p.kode, "kodemem", p.author.kode,
                "namamem", p.author.nama, "avamem", p.author.ava, "isikom", p.isi, "gambarkom", "",
                "datetimekom", p.waktu)).collect(Collectors.toList());
    }

    private List<Map<String, Object>> komentar(Member me, Map<String, String> f) {
        Topic t = topic(f.get("kode"));
        if (me == null || t == null) {
            return status("gagal", "Member atau thread tidak dikenal");
        }
        if (f.getOrDefault("isi", "").trim().isEmpty()) {
            return status("gagal", "Komentar kosong");
        }
        post(t, me, f.get("isi"));
        if (t.author != me) {
            Note n = new Note();
            n.kode = notifs.size() + 1;
            n.to = t.author.kode;
            n.from = me;
            n.topic = t;
            n.waktu = now();
            notifs.add(n);
        }
        return status("berhasil", "Komentar disimpan");
    }

    /** Thread rows that match, newest first (or most comments first), 10 from `offset`. */
    private List<Map<String, Object>> threads(Predicate<Topic> match, boolean trending, Map<String, String> f) {
        Comparator<Topic> order = Comparator.comparingInt((Topic t) -> t.kode).reversed();
        if (trending) {
            order = Comparator.comparingInt((Topic t) -> t.posts.size()).reversed().thenComparing(order);
        }
        int offset = Math.max(0, number(f.get("offset")));
        return topics.stream().filter(match).sorted(order).skip(offset).limit(PAGE)
                .map(t -> row("judulth", t.judul, "namamem", t.author.nama, "kodeth", t.kode,
                        "avamem", t.author.ava, "datetimeth", t.waktu)).collect(Collectors.toList());
    }

    private List<Map<String, Object>> unread(List<Note> notes, Member me) {
        long n = newest(notes, me).stream().filter(x -> !x.read).count();
        return status("berhasil", n == 0 ? "" : String.valueOf(n));
    }

    private List<Note> newest(List<Note> notes, Member me) {
        return notes.stream().filter(n -> me != null && n.to == me.kode)
                .sorted(Comparator.comparingInt((Note n) -> n.kode).reversed()).collect(Collectors.toList());
    }

    private void post(Topic t, Member author, String isi) {
        Post p = new Post();
        p.kode = ++postCount;
        p.author = author;
        p.isi = isi;
        p.waktu = now();
        t.posts.add(p);
    }

    private void message(Member to, Member from, String isi) {
        Note m = new Note();
        m.kode = messages.size() + 1;
        m.to = to.kode;
        m.from = from;
        m.isi = isi;
        m.waktu = now();
        messages.add(m);
    }

    private Member member(String kode) {
        for (Member m : members) {
            if (String.valueOf(m.kode).equals(kode)) {
                return m;
            }
        }
        return null;
    }

    private Topic topic(String kode) {
        for (Topic t : topics) {
            if (String.valueOf(t.kode).equals(kode)) {
                return t;
            }
        }
        return null;
    }

    private static int number(String s) {
        try {
            return Integer.parseInt(s.trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }

    private static String now() {
        return LocalDateTime.now().format(TIME);
    }

    private static List<Map<String, Object>> status(String status, String pesan) {
        return rows(row("status", status, "pesan", pesan));
    }

    @SafeVarargs
    private static List<Map<String, Object>> rows(Map<String, Object>... rows) {
        return new ArrayList<>(List.of(rows));
    }

    private static Map<String, Object> row(Object... keysAndValues) {
        Map<String, Object> row = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            row.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return row;
    }

    private static Map<String, String> form(String encoded) {
        Map<String, String> fields = new HashMap<>();
        if (encoded == null || encoded.isEmpty()) {
            return fields;
        }
        for (String pair : encoded.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            fields.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return fields;
    }

    private static String json(List<Map<String, Object>> rows) {
        StringBuilder out = new StringBuilder("[");
        for (Map<String, Object> row : rows) {
            out.append(out.length() > 1 ? ",{" : "{");
            String sep = "";
            for (Map.Entry<String, Object> e : row.entrySet()) {
                out.append(sep).append(quote(e.getKey())).append(':');
                out.append(e.getValue() instanceof Number ? e.getValue().toString() : quote(String.valueOf(e.getValue())));
                sep = ",";
            }
            out.append('}');
        }
        return out.append(']').toString();
    }

    private static String quote(String s) {
        StringBuilder out = new StringBuilder("\"");
        for (char ch : s.toCharArray()) {
            if (ch == '"' || ch == '\\') {
                out.append('\\').append(ch);
            } else if (ch < 0x20) {
                out.append(String.format("\\u%04x", (int) ch));
            } else {
                out.append(ch);
            }
        }
        return out.append('"').toString();
    }
}
