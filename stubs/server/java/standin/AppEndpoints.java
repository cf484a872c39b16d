/*
 * Answers the app's HTTP calls in place of its servers: handle matches each Call by host, method
 * and path, runs one endpoint and returns false when none matches. Every endpoint reads and
 * changes the shared Store. identify binds a device to an identify. login then gives one guid per
 * account and identify, and that guid gates the catalogue, count, download-time and serial-key
 * calls. Account calls must carry an HMAC-SHA256 signature made with HMAC_KEY, and the licence
 * calls extend or end an account's licence. Replies are XML or JSON built through Call.
 */
package standin;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Part of the stand-in server (LocalServer), in place of the app's account, licence and catalogue
 * servers. Device identity, login, licence, accounts, catalogue, counts, coupons and usage
 * records.
 */
final class AppEndpoints {
    /** The key the app signs account requests with (ApiBase.SECRET_KEY). */
    static final String HMAC_KEY = "YOUR_HMAC_SECRET_KEY";
    static final String ACCOUNTS_HOST = "api-tablet.service.example";
    private static final SecureRandom RANDOM = new SecureRandom();

    private final Store store;

    AppEndpoints(Store store) {
        this.store = store;
    }

    boolean handle(Call c) throws java.io.IOException {
        String rest;
        if (c.is("app-server.example", "POST", "/identities")) identify(c);
        else if ((rest = c.rest("tablet.example", "GET", "/identities/")) != null) latestLogin(c, rest);
        else if (c.is("app-server.example", "POST", "/users/login")) login(c);
        else if (c.is("tablet.example", "GET", "/users/get_license_date")) licenceDate(c);
        else if (c.is("service.example", "POST", "/users/update_license_date")) updateLicence(c);
        else if (c.is(ACCOUNTS_HOST, "POST", "/api/v1/accounts")) createAccount(c);
        else if (c.is(ACCOUNTS_HOST, "GET", "/api/v1/accounts")) getAccount(c);
        else if (c.is("api.example", "POST", "/user_contents/get_contents_list_version")) c.xml("status", 0, "messages", "", "updated_at", store.catalogueUpdatedAt);
        else if (c.is("api.example", "POST", "/user_contents/get_contents_list_for_tablet")) catalogue(c);
        else if (c.is("app-server.example", "POST", "/user_contents/update_page_num")) counts(c, "page");
        else if (c.is("app-server.example", "POST", "/user_contents/update_launch_time")) counts(c, "launch");
        else if (c.is("app-server.example", "POST", "/user_contents/update_download_time")) downloadTime(c);
        else if (c.is("app-server.example", "POST", "/user_contents/get_serial_key")) serialKey(c);
        else if ((rest = c.rest("recorder.service.example", "POST", "/utilization/")) != null) usage(c, rest);
        else return false;
        return true;
    }

    // A known device keeps its identify (200); a new one gets a new identify (201).
    private void identify(Call c) {
        Map<String, String> f = c.form();
        String device = f.get("device_id") != null ? "device:" + f.get("device_id")
                : f.get("serial_no") != null || f.get("mac_addr") != null ? "serial:" + f.get("serial_no") + "/" + f.get("mac_addr") : null;
        if (device == null) {
            c.json(400, Json.map("error", "device_id or serial_no and mac_addr needed"));
            return;
        }
        String known = store.devices.get(device);
        if (known != null) {
            c.json(200, Json.map("identify", known));
            return;
        }
        String identify = Store.newId();
        store.devices.put(device, identify);
        c.json(201, Json.map("identify", identify));
    }

    // The last login made with this identify; 404 while there is none.
    private void latestLogin(Call c, String identify) {
        Store.Login login = store.latestLogin.get(identify);
        if (login == null || !"latest".equals(c.rawQuery)) {
            c.json(404, Json.map("error", "no login for this identify"));
            return;
        }
        c.json(200, Json.map("company_code", login.account.company, "entry_code", login.account.entryCode(),
                "logined_at", Store.utc(login.at, Store.ISO)));
    }

    // Checks the guid or the credentials, the device binding and the licence.
    private void login(Call c) {
        Map<String, String> f = c.form();
        String identify = f.get("identify");
        Store.Account account;
        if (f.get("guid") != null) {
            Store.Login known = store.guids.get(f.get("guid"));
            account = known == null ? null : known.account;
        } else {
            account = store.account(f.get("company_code"), f.get("user_id"));
            if (account != null && !account.password.equals(f.get("password"))) account = null;
        }
        if (account == null || identify == null || identify.isEmpty()) {
            c.xml("status", 1, "substatus", 1, "messages", "ユーザーIDまたはパスワードが違います");
            return;
        }
        Instant now = Instant.now();
        String guid = guidFor(account, identify);
        if (account.boundIdentify != null && !account.boundIdentify.equals(identify) && !"1".equals(f.get("identify_rewrite"))) {
            c.xml("status", 1, "substatus", 2, "messages", "このアカウントは他の端末でログインしています", "guid", guid);
            return;
        }
        if ("1".equals(f.get("check_license")) && !account.licenceValid(now)) {
            c.xml("status", 1, "substatus", 4, "messages", "ライセンスの有効期限が切れています", "guid", guid,
                    "cannotuse_shift_days", account.cannotUseShiftDays);
            return;
        }
        account.boundIdentify = identify;
        Store.Login login = store.guids.get(guid);
        login.at = now;
        store.latestLogin.put(identify, login);
        c.xml("status", 0, "substatus", 0, "messages", "", "guid", guid,
                "authentication_time", Store.utc(now, Store.ISO), "contract", account.contract, "cannotuse_shift_days", account.cannotUseShiftDays);
    }

    /** One guid per account and identify, issued on first use. */
    private String guidFor(Store.Account account, String identify) {
        for (Store.Login l : store.guids.values()) {
            if (l.account == account && l.identify.equals(identify)) return l.guid;
        }
        Store.Login l = new Store.Login();
        l.account = account;
        l.identify = identify;
        l.guid = Store.newId();
        l.at = Instant.now();
        store.guids.put(l.guid, l);
        return l.guid;
    }

    // The licence end as UTC wall-clock time; empty for an unlimited licence.
    private void licenceDate(Call c) {
        Store.Account a = store.accountByEntry(c.header("X-Company-Code"), c.query.get("entry_code"));
        if (a == null) {
            c.xml("status", 1, "messages", "アカウントがありません", "license_date", "");
            return;
        }
        c.xml("status", 0, "messages", "", "license_date", a.licence == null ? "" : Store.utc(a.licence, Store.ISO));
    }

    // Adds days from max(now, current end), or purges (ends the licence now). The answer's date
    // is Japan wall-clock time (UTC+9): the app reads it in the device's zone and adds nothing.
    private void updateLicence(Call c) {
        Map<String, String> f = c.form();
        Store.Account a = store.accountByEntry(c.header("X-Company-Code"), f.get("entry_code"));
        if (a == null) {
            c.xml("status", 1, "messages", "アカウントがありません", "license_date", "");
            return;
        }
        Instant now = Instant.now();
        if (f.containsKey("purge")) {
            a.licence = now;
        } else if (f.get("sum_license_day") != null) {
            if (a.licence != null) {
                Instant from = a.licence.isAfter(now) ? a.licence : now;
                a.licence = from.plus(Long.parseLong(f.get("sum_license_day")), ChronoUnit.DAYS);
            }
        } else {
            c.xml("status", 1, "messages", "sum_license_day or purge needed", "license_date", "");
            return;
        }
        c.xml("status", 0, "messages", "", "license_date", a.licence == null ? ""
                : LocalDateTime.ofInstant(a.licence, ZoneOffset.ofHours(9)).format(Store.ISO));
    }

    // Signed; 201 with a new serial, 409 when the company already has this sys_id.
    private void createAccount(Call c) {
        String body = c.text();
        if (!signed(c, "POST", "", body)) return;
        Map<String, Object> j = Json.object(body);
        String company = (String) j.get("company_code");
        String sysId = (String) j.get("sys_id");
        if (company == null || sysId == null || company.isEmpty() || sysId.isEmpty()) {
            c.json(400, Json.map("error", "company_code and sys_id needed"));
            return;
        }
        if (bySysId(company, sysId) != null) {
            c.json(409, Json.map("error", "account exists"));
            return;
        }
        Store.Account a = new Store.Account();
        a.company = company;
        a.sysId = sysId;
        do {
            a.userId = random(8);
        } while (store.account(company, a.userId) != null);
        a.password = random(8);
        a.licence = Instant.now();
        store.accounts.add(a);
        c.json(201, accountJson(a));
    }

    // Signed; the account of company_code and sys_id.
    private void getAccount(Call c) {
        String company = c.query.get("company_code");
        String sysId = c.query.get("sys_id");
        String raw = "company_code=" + company + "&sys_id=" + sysId;
        if (!signed(c, "GET", URLEncoder.encode(raw, StandardCharsets.UTF_8), "")) return;
        Store.Account a = bySysId(company, sysId);
        if (a == null) c.json(404, Json.map("error", "no such account"));
        else c.json(200, accountJson(a));
    }

    private Store.Account bySysId(String company, String sysId) {
        for (Store.Account a : store.accounts) {
            if (a.company.equals(company) && sysId.equals(a.sysId)) return a;
        }
        return null;
    }

    private static Map<String, Object> accountJson(Store.Account a) {
        return Json.map("company_code", a.company, "serial", a.entryCode(), "sys_id", a.sysId);
    }

    /** Checks X-Auth-Signature over method, host, path, timestamp, query and payload; 401 if wrong. */
    private boolean signed(Call c, String method, String escapedQuery, String payload) {
        String ts = c.header("X-Auth-Timestamp");
        String sig = c.header("X-Auth-Signature");
        StringBuilder msg = new StringBuilder(method).append('\n').append(ACCOUNTS_HOST).append('\n')
                .append("/api/v1/accounts").append('\n').append("X-Auth-Timestamp=").append(ts);
        if (!escapedQuery.isEmpty()) msg.append('\n').append(escapedQuery);
        msg.append('\n').append(payload);
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(HMAC_KEY.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
            byte[] expected = mac.doFinal(msg.toString().getBytes(StandardCharsets.UTF_8));
            byte[] given = sig == null ? new byte[0] : Base64.getMimeDecoder().decode(sig.trim());
            if (ts != null && MessageDigest.isEqual(expected, given)) return true;
        } catch (Exception e) {
            // a signature that does not decode is a wrong signature
        }
        c.json(401, Json.map("error", "bad signature"));
        return false;
    }

    private static String random(int n) {
        String chars = "abcdefghijkmnpqrstuvwxyz23456789";
        StringBuilder b = new StringBuilder();
        for (int k = 0; k < n; k++) b.append(chars.charAt(RANDOM.nextInt(chars.length())));
        return b.toString();
    }

    // The catalogue for a public company, or for the account of a known guid.
    private void catalogue(Call c) {
        Map<String, String> f = c.form();
        boolean allowed = f.get("company_code") != null ? store.publicCompanies.contains(f.get("company_code"))
                : f.get("guid") != null && store.guids.containsKey(f.get("guid"));
        List<Object> rows = new ArrayList<>();
        if (allowed) {
            for (Map<String, Object> row : store.catalogue) rows.add(answerRow(row));
        }
        c.json(200, Json.map("result", Json.map("errors", Json.map("status", 0, "messages", allowed ? "" : "unknown guid or company"),
                "content", rows)));
    }

    /** A catalogue row as sent: server-only keys dropped, download_url pointing at this server. */
    static Map<String, Object> answerRow(Map<String, Object> row) {
        Map<String, Object> out = new LinkedHashMap<>();
        for (Map.Entry<String, Object> e : row.entrySet()) {
            if (!e.getKey().startsWith("_")) out.put(e.getKey(), e.getValue());
        }
        if (!out.containsKey("download_url")) {
            String code = (String) row.get("content_code");
            int category = ((Number) row.get("content_category")).intValue();
            String base = "https://cdn-tablet.service.example/";
            out.put("download_url", category == 3 ? base + "books/" + code + "/info.json"
                    : category == 4 ? base + "games/" + code + "/settings.json"
                    : category == 5 ? base + "topics/" + code + "/banner.json" : "");
        }
        return out;
    }

    // "<content_id>_<count>,..." kept per guid for the rankings.
    private void counts(Call c, String kind) {
        Map<String, String> f = c.form();
        if (!store.guids.containsKey(f.get("guid"))) {
            c.xml("status", 1, "messages", "unknown guid");
            return;
        }
        String list = f.get("content_id_count");
        if (list != null && !list.isEmpty()) {
            for (String item : list.split(",")) {
                int u = item.lastIndexOf('_');
                store.counts.add(new Object[]{kind, f.get("guid"), Long.parseLong(item.substring(0, u)),
                        Long.parseLong(item.substring(u + 1)), Instant.now()});
            }
        }
        c.xml("status", 0, "messages", "");
    }

    private void downloadTime(Call c) {
        Map<String, String> f = c.form();
        if (!store.guids.containsKey(f.get("guid"))) {
            c.xml("status", 1, "messages", "unknown guid");
            return;
        }
        store.counts.add(new Object[]{"download", f.get("guid"), Long.parseLong(f.get("content_id")), 1L, Instant.now()});
        c.xml("status", 0, "messages", "");
    }

    // The next key of the content's pool, the same one again for the same guid.
    private void serialKey(Call c) {
        Map<String, String> f = c.form();
        String guid = f.get("guid");
        String code = f.get("content_code");
        if (!store.guids.containsKey(guid)) {
            c.xml("status", 1, "messages", "unknown guid");
            return;
        }
        String key = guid + "/" + code;
        String[] serial = store.serialsIssued.get(key);
        if (serial == null) {
            java.util.Deque<String[]> pool = store.serialPools.get(code);
            serial = pool == null ? null : pool.poll();
            if (serial == null) {
                c.xml("status", 1, "messages", "シリアルキーの配布は終了しました");
                return;
            }
            store.serialsIssued.put(key, serial);
        }
        c.xml("status", 0, "messages", "", "serial", new Call.RawXml("<serial_key>" + Call.escape(serial[0])
                + "</serial_key><serial_term>" + Call.escape(serial[1]) + "</serial_term>"));
    }

    // Gzip of concatenated msgpack maps; page records feed the page-view ranking.
    @SuppressWarnings("unchecked")
    private void usage(Call c, String kind) {
        if (!kind.equals("pages") && !kind.equals("viewers")) {
            c.json(404, Json.map("error", "no such record kind"));
            return;
        }
        for (Object o : Msgpack.readAll(c.body)) {
            Map<String, Object> m = (Map<String, Object>) o;
            if (kind.equals("viewers")) {
                store.viewerRecords.add(m);
                continue;
            }
            Store.PageView v = new Store.PageView();
            v.contentCode = (String) m.get("content_code");
            v.guid = (String) m.get("guid");
            v.views = m.get("views") instanceof Number ? ((Number) m.get("views")).longValue() : 1;
            v.day = day(m.get("ymd"));
            store.pageViews.add(v);
        }
        c.json(200, Json.map("status", "ok"));
    }

    /** ymd as yyyyMMdd, or epoch seconds or millis; now when absent. */
    private static Instant day(Object ymd) {
        if (!(ymd instanceof Number)) return Instant.now();
        long n = ((Number) ymd).longValue();
        if (n > 19000101 && n < 30000000) {
            return LocalDate.parse(String.valueOf(n), DateTimeFormatter.BASIC_ISO_DATE).atStartOfDay().toInstant(ZoneOffset.UTC);
        }
        return n > 100000000000L ? Instant.ofEpochMilli(n) : Instant.ofEpochSecond(n);
    }
}
