package standin;

import java.io.File;
import java.io.IOException;
import java.time.Instant;
import java.util.List;
import java.util.Map;

/**
 * Part of the stand-in server (LocalServer), in place of the app's content and media servers.
 * Content files: banners, book info, pages and thumbnails, content thumbnails, game settings,
 * screenshots and the game package, and the notices. Book pages and the game
 * package need "X-Authentication-Code: &lt;company&gt;-&lt;userId&gt;" of an account whose licence runs.
 */
final class ContentEndpoints {
    private static final String CDN = "cdn-tablet.service.example";
    private final Store store;

    ContentEndpoints(Store store) {
        this.store = store;
    }

    boolean handle(Call c) throws IOException {
        String rest;
        if ((rest = c.rest(CDN, "GET", "/topics/")) != null) banner(c, rest);
        else if ((rest = c.rest(CDN, "GET", "/books/")) != null) book(c, rest);
        else if ((rest = c.rest(CDN, "GET", "/images/thumbnails/shared/")) != null) contentThumbnail(c, rest);
        else if ((rest = c.rest(CDN, "GET", "/games/")) != null) game(c, rest);
        // The company logo (CompanyLogoCache): the placeholder picture for every company code.
        else if (c.rest(CDN, "GET", "/images/logos/") != null) c.send(200, "image/png", store.bytes("images/content.png"));
        else if (c.is("cdn.example", "GET", "/test/web_contents/iftest/main.zip")) {
            if (licensed(c)) c.send(200, "application/zip", Call.zipOf(new File(store.dataDir, "game")));
        } else if (c.is("tablet.service.example", "GET", "/info/info_android.json")) c.json(200, store.notices);
        else return false;
        return true;
    }

    private boolean licensed(Call c) {
        Store.Account a = store.accountByAuthCode(c.header("X-Authentication-Code"));
        if (a != null && a.licenceValid(Instant.now())) return true;
        c.json(403, Json.map("error", "no account with a running licence"));
        return false;
    }

    /** The row of that code and category, or null after answering 404. */
    private Map<String, Object> row(Call c, String code, int category) {
        Map<String, Object> row = store.content(code);
        if (row == null || ((Number) row.get("content_category")).intValue() != category) {
            c.json(404, Json.map("error", "no such content"));
            return null;
        }
        return row;
    }

    // Topics/<code>/banner.json
    @SuppressWarnings("unchecked")
    private void banner(Call c, String rest) {
        Map<String, Object> row = row(c, rest.replaceFirst("/banner\\.json$", ""), 5);
        if (row != null) c.json(200, row.get("_banner"));
    }

    // books/<code>/info.json, books/<code>/main/<n>.png and books/<code>/thumbnail/<n>.png
    @SuppressWarnings("unchecked")
    private void book(Call c, String rest) throws IOException {
        String[] parts = rest.split("/");
        Map<String, Object> row = row(c, parts[0], 3);
        if (row == null || !licensed(c)) return;
        List<Object> pages = (List<Object>) row.get("_pages");
        String base = "https://" + CDN + "/books/" + parts[0] + "/";
        if (parts.length == 2 && parts[1].equals("info.json")) {
            c.json(200, Json.map("main_url", base + "main/%d.png", "thumbnail_url", base + "thumbnail/%d.png",
                    "page", pages.size(), "bind", row.containsKey("_bind") ? row.get("_bind") : "right"));
            return;
        }
        if (parts.length == 3 && (parts[1].equals("main") || parts[1].equals("thumbnail")) && parts[2].matches("\\d+\\.png")) {
            int n = Integer.parseInt(parts[2].replace(".png", ""));
            if (n >= 1 && n <= pages.size()) {
                c.send(200, "image/png", store.bytes("images/" + (parts[1].equals("main") ? "page.png" : "page_thumbnail.png")));
                return;
            }
        }
        c.json(404, Json.map("error", "no such page"));
    }

    private void contentThumbnail(Call c, String rest) throws IOException {
        if (rest.endsWith(".png") && store.content(rest.substring(0, rest.length() - 4)) != null) {
            c.send(200, "image/png", store.bytes("images/content.png"));
        } else {
            c.json(404, Json.map("error", "no such content"));
        }
    }

    // games/<code>/settings.json, games/<code>/screenshots/<n>.png
    @SuppressWarnings("unchecked")
    private void game(Call c, String rest) throws IOException {
        String[] parts = rest.split("/");
        Map<String, Object> row = row(c, parts[0], 4);
        if (row == null) return;
        Map<String, Object> game = (Map<String, Object>) row.get("_game");
        int count = ((Number) game.get("sc_count")).intValue();
        if (parts.length == 2 && parts[1].equals("settings.json")) {
            c.json(200, Json.map("main_url", "https://cdn.example/test/web_contents/iftest/main.zip",
                    "sc_url", "https://" + CDN + "/games/" + parts[0] + "/screenshots/%d.png",
                    "sc_count", count, "orientation", game.get("orientation")));
            return;
        }
        if (parts.length == 3 && parts[1].equals("screenshots") && parts[2].matches("\\d+\\.png")) {
            int n = Integer.parseInt(parts[2].replace(".png", ""));
            if (n >= 0 && n <= count) {
                c.send(200, "image/png", store.bytes("images/screenshot.png"));
                return;
            }
        }
        c.json(404, Json.map("error", "no such screenshot"));
    }
}
