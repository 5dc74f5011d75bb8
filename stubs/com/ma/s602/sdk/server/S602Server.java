package com.ma.s602.sdk.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Stand-in for the SDK602 server, on 127.0.0.1 at a free port: init, auth, order creation,
 * order check and order query. Point MyHttpUtils.SERVER_PROPERTY at {@link #url()}.
 */
public class S602Server {
    /** Each request received, as "path orderId" (the order id that it names, if any). */
    public final List<String> requests = new CopyOnWriteArrayList<>();

    private final HttpServer server;
    private final String notice;
    private final String cut;
    private final Map<String, String> orders = new ConcurrentHashMap<>();
    private final AtomicInteger nextOrder = new AtomicInteger(1);

    /** notice: null for an init answer of err 0, else err 1 with that text; cut: "0" or another. */
    public S602Server(String notice, String cut) throws IOException {
        this.notice = notice;
        this.cut = cut;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        Map<String, String> form = readForm(exchange.getRequestBody());
        String path = exchange.getRequestURI().getPath();
        String orderId = form.get("orderId");
        requests.add(orderId == null ? path : path + " " + orderId);
        JSONObject answer;
        try {
            answer = answer(path, form, orderId);
        } catch (JSONException e) {
            exchange.sendResponseHeaders(500, -1);
            return;
        }
        byte[] body = answer.toString().getBytes("UTF-8");
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private JSONObject answer(String path, Map<String, String> form, String orderId) throws JSONException {
        JSONObject answer = new JSONObject();
        switch (path) {
            case "/init":
                return notice == null ? answer.put("err", 0) : answer.put("err", 1).put("msg", notice);
            case "/auth": {
                String accountType = form.get("accountType");
                if (accountType == null || accountType.isEmpty()) {
                    return answer.put("err", 1).put("msg", "accountType is empty");
                }
                String openid = form.get("openid");
                String id = openid == null || openid.isEmpty() ? form.get("deviceId") : openid;
                JSONObject user = new JSONObject().put("userId", accountType + "_" + id)
                        .put("userName", id).put("token", UUID.randomUUID().toString());
                return answer.put("err", 0).put("data", user);
            }
            case "/createOrder": {
                double amount;
                try {
                    amount = Double.parseDouble(form.get("amount"));
                } catch (RuntimeException e) {
                    amount = 0;
                }
                if (amount <= 0) {
                    return answer.put("err", 1).put("msg", "amount must be positive");
                }
                String id = "S6" + System.currentTimeMillis() + "_" + nextOrder.getAndIncrement();
                orders.put(id, "created");
                return answer.put("err", 0).put("orderId", id).put("cut", cut).put("notifyUrl", url() + "/notify");
            }
            case "/ysdkCheckOrder":
                if (orderId != null && orders.containsKey(orderId)) {
                    orders.put(orderId, "checked");
                    return answer.put("err", 0);
                }
                return answer.put("err", 1).put("msg", "unknown order");
            case "/queryOrder":
                String state = orderId == null ? null : orders.get(orderId);
                return state == null ? answer.put("err", 1) : answer.put("err", 0).put("state", state);
            default:
                return answer.put("err", 1).put("msg", "unknown path " + path);
        }
    }

    private static Map<String, String> readForm(InputStream in) throws IOException {
        Map<String, String> form = new HashMap<>();
        for (String pair : new String(in.readAllBytes(), "UTF-8").split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"),
                        URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return form;
    }
}
