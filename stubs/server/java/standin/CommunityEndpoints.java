package standin;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.time.Instant;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Part of the stand-in server (LocalServer), in place of the app's community, analytics and search
 * servers. Community accounts, profiles and icons, reviews and likes, rankings, user attributes and
 * full-text search.
 */
final class CommunityEndpoints {
    private static final String ANALYTICS = "analytics.service.example";
    private final Store store;

    CommunityEndpoints(Store store) {
        this.store = store;
    }

    boolean handle(Call c) {
        String rest;
        if (c.is("metrics-server.example", "POST", "/api/client/nonces")) nonce(c);
        else if (c.is("api.example", "POST", "/api/client/accounts/login")) login(c);
        else if (c.is(ANALYTICS, "PUT", "/api/client/accounts/me")) updateMe(c);
        else if ((rest = c.rest(ANALYTICS, "PUT", "/api/client/users/")) != null && rest.endsWith("/profile")) profile(c, rest.substring(0, rest.length() - 8));
        else if (c.is("media.example", "POST", "/icon_upload")) iconUpload(c);
        else if ((rest = c.rest("user-icons.example", "GET", "/public/user_icon/")) != null) icon(c, rest);
        else if (c.is("analytics.example", "GET", "/api/public/master/review_categories")) c.json(200, store.reviewCategories);
        else if (c.is("analytics.example", "GET", "/api/public/reviews")) reviews(c, null);
        else if (c.is("analytics.example", "GET", "/api/client/reviews")) {
            Store.User me = user(c);
            if (me != null) reviews(c, me);
        } else if (c.is(ANALYTICS, "POST", "/api/client/reviews")) postReview(c);
        else if ((rest = c.rest(ANALYTICS, "POST", "/api/client/reviews/")) != null && rest.endsWith("/favorite")) like(c, rest.substring(0, rest.length() - 9));
        else if (c.is(ANALYTICS, "GET", "/api/public/rankings/pageviews")) pageViewRanking(c);
        else if (c.is(ANALYTICS, "GET", "/api/public/rankings/reviews")) reviewRanking(c);
        else if (c.is("metrics-server.example", "GET", "/api/client/master/user_attributes")) attributes(c);
        else if (c.is("search.service.example", "GET", "/api/client/search/pages")) search(c);
        else return false;
        return true;
    }

    /** The user of the Bearer token, or null after answering 401. */
    private Store.User user(Call c) {
        String token = c.bearer();
        String uid = token == null ? null : store.tokens.get(token);
        if (uid == null) {
            c.json(401, Json.map("error", "invalid access token"));
            return null;
        }
        return store.users.get(uid);
    }

    // One-use nonce tied to the identify.
    private void nonce(Call c) {
        Object identify = c.json().get("identify");
        if (!(identify instanceof String) || ((String) identify).isEmpty()) {
            c.json(400, Json.map("error", "identify needed"));
            return;
        }
        String nonce = Store.newId();
        store.nonces.put(nonce, (String) identify);
        c.json(201, Json.map("nonce", nonce));
    }

    // Twitter/facebook users by their provider token; optim by mail and password.
    private void login(Call c) {
        Map<String, Object> j = c.json();
        String nonce = (String) j.get("nonce");
        String identify = (String) j.get("identify");
        if (nonce == null || identify == null || !identify.equals(store.nonces.remove(nonce))) {
            c.json(401, Json.map("error", "invalid nonce"));
            return;
        }
        String provider = String.valueOf(j.get("auth_provider"));
        Store.User user;
        int status = 200;
        if (provider.equals("optim")) {
            String mail = (String) j.get("mail");
            String password = (String) j.get("password");
            user = byKey("optim", mail);
            if (user == null) {
                Object confirm = j.get("confirm_password");
                if (mail == null || password == null || password.isEmpty() || confirm == null) {
                    c.json(401, Json.map("error", "unknown mail address"));
                } else if (!password.equals(confirm)) {
                    c.json(400, Json.map("error", "passwords differ"));
                } else {
                    // pre-registration: the user exists from now on; the first login confirms it
                    newUser("optim", mail, password, j.get("login_id"));
                    c.json(202, Json.map("message", "確認メールを送信しました"));
                }
                return;
            }
            if (!user.password.equals(password)) {
                c.json(401, Json.map("error", "wrong password"));
                return;
            }
        } else if (provider.equals("twitter") || provider.equals("facebook")) {
            String token = provider.equals("facebook") ? c.header("X-Provider-AccessToken") : twitterToken(c);
            if (token == null || token.isEmpty()) {
                c.json(401, Json.map("error", "no provider token"));
                return;
            }
            String key = sha256(token);
            user = byKey(provider, key);
            if (user == null) {
                user = newUser(provider, key, null, j.get("login_id"));
                status = 201;
            }
        } else {
            c.json(400, Json.map("error", "unknown auth_provider"));
            return;
        }
        if (j.get("login_id") instanceof String) user.loginId = (String) j.get("login_id");
        String token = Store.newId();
        store.tokens.put(token, user.uid);
        c.json(status, Json.map("tabuho_access_token", token, "uid", user.uid));
    }

    /** The oauth_token of the OAuth Echo header the Twitter sign-in sends, or the header itself. */
    private static String twitterToken(Call c) {
        String h = c.header("X-Verify-Credentials-Authorization");
        if (h == null) return null;
        Matcher m = Pattern.compile("oauth_token=\"([^\"]*)\"").matcher(h);
        return m.find() ? m.group(1) : h;
    }

    private Store.User byKey(String provider, String key) {
        for (Store.User u : store.users.values()) {
            if (u.provider.equals(provider) && u.key != null && u.key.equals(key)) return u;
        }
        return null;
    }

    private Store.User newUser(String provider, String key, String password, Object loginId) {
        Store.User u = new Store.User();
        u.uid = "u" + Store.newId().substring(0, 12);
        u.provider = provider;
        u.key = key;
        u.password = password;
        u.loginId = loginId instanceof String ? (String) loginId : null;
        store.users.put(u.uid, u);
        return u;
    }

    private static String sha256(String s) {
        try {
            byte[] d = MessageDigest.getInstance("SHA-256").digest(s.getBytes(StandardCharsets.UTF_8));
            StringBuilder b = new StringBuilder();
            for (byte x : d) b.append(String.format("%02x", x));
            return b.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    // Nick name, login id, and a password change checked against the current password.
    private void updateMe(Call c) {
        Store.User me = user(c);
        if (me == null) return;
        Map<String, Object> j = c.json();
        if (j.get("password") != null) {
            if (me.password == null || !me.password.equals(j.get("current_password"))) {
                c.json(400, Json.map("error", "current password is wrong"));
                return;
            }
            if (!j.get("password").equals(j.get("confirm_password"))) {
                c.json(400, Json.map("error", "passwords differ"));
                return;
            }
            me.password = (String) j.get("password");
        }
        if (j.get("nick_name") instanceof String) me.nickName = (String) j.get("nick_name");
        if (j.get("login_id") instanceof String) me.loginId = (String) j.get("login_id");
        c.send(204, "text/plain", null);
    }

    private void profile(Call c, String userId) {
        Map<String, Object> j = c.json();
        store.profiles.computeIfAbsent(userId, k -> new LinkedHashMap<>()).putAll(j);
        c.send(204, "text/plain", null);
    }

    // Multipart/form-data with the part "upload_file"; stored under the file's base name.
    private void iconUpload(Call c) {
        String type = c.header("Content-Type");
        Matcher bm = type == null ? null : Pattern.compile("boundary=\"?([^\";]+)").matcher(type);
        if (bm == null || !bm.find()) {
            c.json(400, Json.map("error", "multipart boundary needed"));
            return;
        }
        byte[] body = c.body;
        String latin = new String(body, StandardCharsets.ISO_8859_1);
        String delimiter = "--" + bm.group(1);
        int part = latin.indexOf(delimiter);
        while (part >= 0) {
            int headersEnd = latin.indexOf("\r\n\r\n", part);
            int next = latin.indexOf("\r\n" + delimiter, headersEnd < 0 ? part : headersEnd);
            if (headersEnd < 0 || next < 0) break;
            String headers = latin.substring(part, headersEnd);
            Matcher fm = Pattern.compile("name=\"upload_file\"; filename=\"([^\"]+)\"").matcher(headers);
            if (fm.find()) {
                String name = fm.group(1).replaceFirst("\\.[^.]*$", "");
                store.icons.put(name, Arrays.copyOfRange(body, headersEnd + 4, next));
                c.json(200, Json.map("status", "ok"));
                return;
            }
            part = latin.indexOf(delimiter, next + 2);
        }
        c.json(400, Json.map("error", "no upload_file part"));
    }

    private void icon(Call c, String file) {
        byte[] icon = file.endsWith(".jpg") ? store.icons.get(file.substring(0, file.length() - 4)) : null;
        if (icon == null) c.json(404, Json.map("error", "no icon"));
        else c.send(200, "image/jpeg", icon);
    }

    // Offset is the id of the last review received; counts is the content's total.
    private void reviews(Call c, Store.User me) {
        String code = c.query.get("content_code");
        int limit = intParam(c, "limit", 1000);
        long after = c.query.get("offset") == null ? 0 : Long.parseLong(c.query.get("offset"));
        long total = 0;
        List<Object> detail = new ArrayList<>();
        for (Store.Review r : store.reviews) {
            if (!r.contentCode.equals(code)) continue;
            total++;
            if (r.id > after && detail.size() < limit) detail.add(reviewJson(r, me));
        }
        c.json(200, Json.map("meta", Json.map("counts", total), "detail", detail));
    }

    private Map<String, Object> reviewJson(Store.Review r, Store.User me) {
        Store.User author = store.users.get(r.uid);
        return Json.map("id", r.id, "content_code", r.contentCode, "review_category_id", r.categoryId,
                "review", r.text, "page", r.page, "uid", r.uid, "nick_name", author == null ? "" : author.nickName,
                "myself", me != null && me.uid.equals(r.uid), "posted_at", Store.utc(r.postedAt, Store.SPACED),
                "favorite_counts", r.likedBy.size(), "x1", r.x1, "y1", r.y1, "x2", r.x2, "y2", r.y2, "resolution", r.resolution);
    }

    // 401 without a user, 405 for a banned user, 400 for bad fields, 409 for the same text
    // posted again on the same page.
    private void postReview(Call c) {
        Store.User me = user(c);
        if (me == null) return;
        if (me.banned) {
            c.json(405, Json.map("error", "this user may not post"));
            return;
        }
        Map<String, Object> j = c.json();
        Store.Review r = new Store.Review();
        try {
            r.contentCode = (String) j.get("content_code");
            r.text = (String) j.get("review");
            r.page = Integer.parseInt(String.valueOf(j.get("page")));
            r.categoryId = Long.parseLong(String.valueOf(j.get("category_id")));
            r.x1 = Integer.parseInt(String.valueOf(j.get("x1")));
            r.y1 = Integer.parseInt(String.valueOf(j.get("y1")));
            r.x2 = Integer.parseInt(String.valueOf(j.get("x2")));
            r.y2 = Integer.parseInt(String.valueOf(j.get("y2")));
            r.resolution = Integer.parseInt(String.valueOf(j.get("resolution")));
        } catch (NumberFormatException e) {
            c.json(400, Json.map("error", "bad number: " + e.getMessage()));
            return;
        }
        if (r.contentCode == null || store.content(r.contentCode) == null || r.text == null || r.text.trim().isEmpty()
                || !categoryExists(r.categoryId)) {
            c.json(400, Json.map("error", "content_code, review and category_id needed"));
            return;
        }
        for (Store.Review old : store.reviews) {
            if (old.uid.equals(me.uid) && old.contentCode.equals(r.contentCode) && old.page == r.page && old.text.equals(r.text)) {
                c.json(409, Json.map("error", "the same review was already posted"));
                return;
            }
        }
        r.id = store.reviews.size() + 1;
        r.uid = me.uid;
        r.postedAt = Instant.now();
        store.reviews.add(r);
        c.json(201, Json.map("id", r.id));
    }

    @SuppressWarnings("unchecked")
    private boolean categoryExists(long id) {
        for (Object o : store.reviewCategories) {
            if (((Number) ((Map<String, Object>) o).get("id")).longValue() == id) return true;
        }
        return false;
    }

    private void like(Call c, String id) {
        Store.User me = user(c);
        if (me == null) return;
        Store.Review r = null;
        for (Store.Review x : store.reviews) {
            if (String.valueOf(x.id).equals(id)) r = x;
        }
        if (r == null) {
            c.json(404, Json.map("error", "no such review"));
        } else if (r.likedBy.contains(me.uid)) {
            c.json(409, Json.map("error", "already liked"));
        } else {
            r.likedBy.add(me.uid);
            c.json(201, Json.map("favorite_counts", r.likedBy.size()));
        }
    }

    /** The start of the term "&lt;n&gt;.day|week|month|year" counted back from now. */
    private static Instant termStart(String term) {
        String[] t = (term == null ? "1.week" : term).split("\\.");
        long n = Long.parseLong(t[0]);
        long days = t[1].startsWith("day") ? n : t[1].startsWith("week") ? 7 * n : t[1].startsWith("month") ? 31 * n : 366 * n;
        return Instant.now().minus(days, ChronoUnit.DAYS);
    }

    private boolean available(String code) {
        Map<String, Object> row = store.content(code);
        if (row == null || ((Number) row.get("content_category")).intValue() != 3) return false;
        Object control = row.get("control");
        return !(control instanceof Map) || !Long.valueOf(1).equals(((Map<?, ?>) control).get("hidden_catalog"));
    }

    // Page views of the usage records and page counts in the term, per book.
    private void pageViewRanking(Call c) {
        Instant from = termStart(c.query.get("term"));
        Map<String, Long> views = new HashMap<>();
        for (Store.PageView v : store.pageViews) {
            if (v.contentCode != null && !v.day.isBefore(from.truncatedTo(ChronoUnit.DAYS))) views.merge(v.contentCode, v.views, Long::sum);
        }
        for (Object[] r : store.counts) {
            Map<String, Object> row = store.contentById((Long) r[2]);
            if ("page".equals(r[0]) && row != null && !((Instant) r[4]).isBefore(from)) views.merge((String) row.get("content_code"), (Long) r[3], Long::sum);
        }
        c.json(200, Json.map("detail", ranked(c, views, "pageviews")));
    }

    // Reviews of one category in the term, per book.
    private void reviewRanking(Call c) {
        Instant from = termStart(c.query.get("term"));
        long category = Long.parseLong(c.query.get("category_id"));
        Map<String, Long> counts = new HashMap<>();
        for (Store.Review r : store.reviews) {
            if (r.categoryId == category && !r.postedAt.isBefore(from)) counts.merge(r.contentCode, 1L, Long::sum);
        }
        c.json(200, Json.map("detail", ranked(c, counts, "reviews")));
    }

    private List<Object> ranked(Call c, Map<String, Long> counts, String key) {
        boolean onlyAvailable = "true".equals(c.query.get("available"));
        List<Map.Entry<String, Long>> entries = new ArrayList<>(counts.entrySet());
        entries.sort((a, b) -> b.getValue().equals(a.getValue()) ? a.getKey().compareTo(b.getKey()) : Long.compare(b.getValue(), a.getValue()));
        int limit = intParam(c, "limit", 10);
        List<Object> detail = new ArrayList<>();
        for (Map.Entry<String, Long> e : entries) {
            if (detail.size() >= limit) break;
            if (onlyAvailable && !available(e.getKey())) continue;
            detail.add(Json.map("content_code", e.getKey(), key, e.getValue()));
        }
        return detail;
    }

    @SuppressWarnings("unchecked")
    private void attributes(Call c) {
        Object list = store.userAttributes.get(String.valueOf(c.query.get("category_id")));
        List<Object> all = list == null ? Collections.emptyList() : (List<Object>) list;
        c.json(200, Json.map("meta", Json.map("counts", all.size()), "detail", page(all, c)));
    }

    // Case-insensitive search over the page texts; score = number of matches on the page.
    @SuppressWarnings("unchecked")
    private void search(Call c) {
        String query = c.query.get("query");
        List<Object[]> hits = new ArrayList<>();
        if (query != null && !query.trim().isEmpty()) {
            String q = query.trim().toLowerCase(Locale.ROOT);
            for (Map<String, Object> row : store.catalogue) {
                List<Object> pages = (List<Object>) row.get("_pages");
                String code = (String) row.get("content_code");
                if (pages == null || ("true".equals(c.query.get("available")) && !available(code))) continue;
                for (int p = 0; p < pages.size(); p++) {
                    String text = String.valueOf(pages.get(p)).toLowerCase(Locale.ROOT);
                    int n = 0;
                    for (int at = text.indexOf(q); at >= 0; at = text.indexOf(q, at + q.length())) n++;
                    if (n > 0) hits.add(new Object[]{code, p + 1, (double) n});
                }
            }
        }
        hits.sort((a, b) -> Double.compare((Double) b[2], (Double) a[2]));
        List<Object> results = new ArrayList<>();
        for (Object[] h : hits) results.add(Json.map("content_code", h[0], "page", h[1], "score", h[2]));
        c.json(200, Json.map("meta", Json.map("counts", results.size()), "result", page(results, c)));
    }

    private static List<Object> page(List<Object> all, Call c) {
        int offset = Math.min(intParam(c, "offset", 0), all.size());
        int limit = intParam(c, "limit", 100);
        return new ArrayList<>(all.subList(offset, Math.min(all.size(), offset + limit)));
    }

    private static int intParam(Call c, String name, int fallback) {
        String v = c.query.get(name);
        return v == null || v.isEmpty() ? fallback : Integer.parseInt(v);
    }
}
