/*
 * Serves in-memory imitations of push, error, vote and tracking endpoints on a localhost HTTP
 * server that the constructor starts. Each context parses the JSON body, passes path and body to
 * its route, and replies with the answer as JSON, or 404 when it is null.
 */
package com.cydanix.stubs;

import static java.nio.charset.StandardCharsets.UTF_8;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetSocketAddress;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BiFunction;

// Stand-in for the app's services, in memory: push, error reports, votes, tracking. A null answer is a 404.
public class ServicesStub {
    private static final Gson GSON = new Gson();

    public final List<Map<String, Object>> installations = new CopyOnWriteArrayList<>();
    public final List<Map<String, Object>> errors = new CopyOnWriteArrayList<>();
    public final List<Map<String, Object>> tracking = new CopyOnWriteArrayList<>();
    public final Map<String, Integer> votes = new ConcurrentHashMap<>();
    private final HttpServer server;

    public ServicesStub(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        handle("/push/devices", (path, body) -> {
            body.put("id", UUID.randomUUID().toString());
            installations.add(body);
            return body;
        });
        handle("/push/devices/token", (path, body) -> {
            for (Map<String, Object> installation : installations) {
                if (installation.get("token").equals(body.get("prevToken"))) {
                    installation.put("token", body.get("newToken"));
                    return installation;
                }
            }
            return null;
        });
        handle("/errors", (path, body) -> errors.addAll((List<Map<String, Object>>) body.get("events")));
        handle("/discussion/", (path, body) -> votes.merge(path.substring(path.lastIndexOf('/') + 1), 1, Integer::sum));
        handle("/tracking", (path, body) -> tracking.add(body));
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(String context, BiFunction<String, Map<String, Object>, Object> route) {
        server.createContext(context, exchange -> {
            Map<String, Object> body = GSON.fromJson(new InputStreamReader(exchange.getRequestBody(), UTF_8), Map.class);
            Object answer = route.apply(exchange.getRequestURI().getPath(), body);
            byte[] bytes = (answer == null ? "{\"error\":\"not found\"}" : GSON.toJson(answer)).getBytes(UTF_8);
            exchange.sendResponseHeaders(answer == null ? 404 : 200, bytes.length);
            exchange.getResponseBody().write(bytes);
            exchange.close();
        });
    }
}
