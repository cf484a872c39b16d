package standin;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;

/**
 * Part of the stand-in server (LocalServer), which answers for every host name of the app.
 * Hands each request to the endpoint group that knows its host, method and path; 404 when none
 * does. Requests are served one at a time against the store.
 */
final class Router {
    private final Store store;
    private final AppEndpoints app;
    private final ContentEndpoints content;
    private final CommunityEndpoints community;

    Router(Store store) {
        this.store = store;
        this.app = new AppEndpoints(store);
        this.content = new ContentEndpoints(store);
        this.community = new CommunityEndpoints(store);
    }

    void handle(HttpExchange exchange) throws IOException {
        Call call;
        try {
            call = new Call(exchange);
        } catch (IOException e) {
            exchange.getResponseHeaders().set("Connection", "close");
            exchange.sendResponseHeaders(400, -1);
            exchange.close();
            return;
        }
        try {
            synchronized (store) {
                if (!app.handle(call) && !content.handle(call) && !community.handle(call)) {
                    call.send(404, "text/plain; charset=UTF-8", ("no such endpoint: " + call.host + " " + call.method + " " + call.path).getBytes());
                }
            }
        } catch (RuntimeException e) {
            call.send(400, "text/plain; charset=UTF-8", String.valueOf(e).getBytes());
        }
        call.finish();
    }
}
