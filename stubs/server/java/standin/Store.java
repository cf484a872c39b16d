package standin;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Instant;
import java.time.LocalDateTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * The stand-in server's data (read from the data folder at start) and state (kept in memory).
 * Every time is an Instant; answers write it as UTC wall-clock time (the licence date aside).
 */
final class Store {
    final File dataDir;
    final Instant started = Instant.now();

    /** Catalogue rows in answer order; server-only keys start with "_". */
    final List<Map<String, Object>> catalogue = new ArrayList<>();
    final String catalogueUpdatedAt;
    final Map<String, Object> notices;
    final List<Object> reviewCategories;
    final Map<String, Object> userAttributes;
    final List<String> publicCompanies = new ArrayList<>();

    final List<Account> accounts = new ArrayList<>();
    final Map<String, String> devices = new HashMap<>();
    final Map<String, Login> guids = new HashMap<>();
    final Map<String, Login> latestLogin = new HashMap<>();
    final Map<String, Deque<String[]>> serialPools = new HashMap<>();
    final Map<String, String[]> serialsIssued = new HashMap<>();
    /** records: {kind, guid, content_id, count, epoch seconds}. */
    final List<Object[]> counts = new ArrayList<>();
    /** page records: content_code, ymd, views, guid, received. */
    final List<PageView> pageViews = new ArrayList<>();
    final List<Map<String, Object>> viewerRecords = new ArrayList<>();

    final Map<String, String> nonces = new HashMap<>();
    final Map<String, User> users = new LinkedHashMap<>();
    final Map<String, String> tokens = new HashMap<>();
    final Map<String, byte[]> icons = new HashMap<>();
    /** profiles by the device login's user id. */
    final Map<String, Map<String, Object>> profiles = new HashMap<>();
    final List<Review> reviews = new ArrayList<>();

    static final class Account {
        String company;
        String userId;
        String password;
        String sysId;
        /** null = unlimited. */
        Instant licence;
        String boundIdentify;
        /** The login answer's contract (1, or 0 for none) and grace days. */
        int contract = 1;
        int cannotUseShiftDays = 7;

        String entryCode() {
            return userId + "-" + password;
        }

        boolean licenceValid(Instant now) {
            return licence == null || licence.isAfter(now);
        }
    }

    static final class Login {
        Account account;
        String identify;
        String guid;
        Instant at;
    }

    static final class PageView {
        String contentCode;
        String guid;
        long views;
        Instant day;
    }

    static final class User {
        String uid;
        String provider;
        /** mail for optim, hash of the provider token for twitter/facebook. */
        String key;
        String password;
        String nickName = "";
        String loginId;
        boolean banned;
        Map<String, Object> profile = new LinkedHashMap<>();
    }

    static final class Review {
        long id;
        String contentCode;
        long categoryId;
        String text;
        int page;
        String uid;
        Instant postedAt;
        int x1, y1, x2, y2, resolution;
        final List<String> likedBy = new ArrayList<>();
    }

    @SuppressWarnings("unchecked")
    Store(File dataDir) throws IOException {
        this.dataDir = dataDir;
        Map<String, Object> cat = Json.object(read("catalog.json"));
        catalogueUpdatedAt = (String) cat.get("updated_at");
        for (Object row : (List<Object>) cat.get("content")) catalogue.add((Map<String, Object>) row);
        notices = Json.object(read("notices.json"));
        reviewCategories = (List<Object>) Json.parse(read("review_categories.json"));
        userAttributes = Json.object(read("user_attributes.json"));
        Map<String, Object> acc = Json.object(read("accounts.json"));
        publicCompanies.addAll((List<String>) (List<?>) acc.get("public_companies"));
        for (Object o : (List<Object>) acc.get("accounts")) {
            Map<String, Object> a = (Map<String, Object>) o;
            Account account = new Account();
            account.company = (String) a.get("company_code");
            account.userId = (String) a.get("user_id");
            account.password = (String) a.get("password");
            Object days = a.get("licence_days");
            account.licence = days == null ? null : started.plus(((Number) days).longValue(), ChronoUnit.DAYS);
            if (a.get("contract") != null) account.contract = ((Number) a.get("contract")).intValue();
            if (a.get("cannotuse_shift_days") != null) account.cannotUseShiftDays = ((Number) a.get("cannotuse_shift_days")).intValue();
            accounts.add(account);
        }
        Map<String, Object> pools = Json.object(read("serials.json"));
        for (Map.Entry<String, Object> e : pools.entrySet()) {
            Deque<String[]> pool = new ArrayDeque<>();
            for (Object o : (List<Object>) e.getValue()) {
                Map<String, Object> s = (Map<String, Object>) o;
                pool.add(new String[]{(String) s.get("serial_key"), (String) s.get("serial_term")});
            }
            serialPools.put(e.getKey(), pool);
        }
        Map<String, Object> community = Json.object(read("community_users.json"));
        for (Object o : (List<Object>) community.get("users")) {
            Map<String, Object> u = (Map<String, Object>) o;
            User user = new User();
            user.uid = (String) u.get("uid");
            user.provider = "optim";
            user.key = (String) u.get("mail");
            user.password = (String) u.get("password");
            user.nickName = (String) u.get("nick_name");
            user.banned = Boolean.TRUE.equals(u.get("banned"));
            users.put(user.uid, user);
        }
        for (Object o : (List<Object>) Json.parse(read("reviews.json"))) {
            Map<String, Object> m = (Map<String, Object>) o;
            Review r = new Review();
            r.id = reviews.size() + 1;
            r.contentCode = (String) m.get("content_code");
            r.categoryId = ((Number) m.get("review_category_id")).longValue();
            r.text = (String) m.get("review");
            r.page = ((Number) m.get("page")).intValue();
            r.uid = (String) m.get("uid");
            r.postedAt = started.minus(((Number) m.get("days_ago")).longValue(), ChronoUnit.DAYS);
            r.x1 = ((Number) m.get("x1")).intValue();
            r.y1 = ((Number) m.get("y1")).intValue();
            r.x2 = ((Number) m.get("x2")).intValue();
            r.y2 = ((Number) m.get("y2")).intValue();
            r.resolution = ((Number) m.get("resolution")).intValue();
            r.likedBy.addAll((List<String>) (List<?>) m.get("liked_by"));
            reviews.add(r);
        }
    }

    String read(String name) throws IOException {
        return new String(Files.readAllBytes(new File(dataDir, name).toPath()), StandardCharsets.UTF_8);
    }

    byte[] bytes(String name) throws IOException {
        return Files.readAllBytes(new File(dataDir, name).toPath());
    }

    static String newId() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    Account account(String company, String userId) {
        for (Account a : accounts) {
            if (a.company.equals(company) && a.userId.equals(userId)) return a;
        }
        return null;
    }

    /** The account named by "&lt;userId&gt;-&lt;password&gt;" (split at the last '-'). */
    Account accountByEntry(String company, String entryCode) {
        if (entryCode == null) return null;
        int dash = entryCode.lastIndexOf('-');
        if (dash < 0) return null;
        Account a = account(company, entryCode.substring(0, dash));
        return a != null && a.password.equals(entryCode.substring(dash + 1)) ? a : null;
    }

    /** The account named by "X-Authentication-Code: &lt;company&gt;-&lt;userId&gt;". */
    Account accountByAuthCode(String code) {
        if (code == null) return null;
        for (Account a : accounts) {
            if ((a.company + "-" + a.userId).equals(code)) return a;
        }
        return null;
    }

    Map<String, Object> content(String code) {
        for (Map<String, Object> row : catalogue) {
            if (code.equals(row.get("content_code"))) return row;
        }
        return null;
    }

    Map<String, Object> contentById(long id) {
        for (Map<String, Object> row : catalogue) {
            if (((Number) row.get("content_id")).longValue() == id) return row;
        }
        return null;
    }

    static final DateTimeFormatter ISO = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss");
    static final DateTimeFormatter COMPACT = DateTimeFormatter.ofPattern("yyyyMMddHHmmss");
    static final DateTimeFormatter SPACED = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    static String utc(Instant t, DateTimeFormatter f) {
        return LocalDateTime.ofInstant(t, ZoneOffset.UTC).format(f);
    }

    static Instant parseCompact(String s) {
        return LocalDateTime.parse(s, COMPACT).toInstant(ZoneOffset.UTC);
    }
}
