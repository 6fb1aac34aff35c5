// Stand-in server: the app's backend, its image upload and its OTP provider, none of which can be
// had here. A small HTTP server on this machine that answers every call the app makes from data it
// keeps in memory, seeded from standin/seed.json. Started by the tests and by the start runner;
// `main` runs it alone. There is no SMS or mail here: codes it "sends" are logged and kept in
// sentCodes.
package standin.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

public class StandInServer {
    private final HttpServer http;
    private final Api api;
    private final Gson gson = new GsonBuilder().serializeNulls().create();
    /** The last code "sent" to each mobile number or account name. */
    public final Map<String, String> sentCodes = new ConcurrentHashMap<>();

    private StandInServer(int port) throws IOException {
        Map<?, ?> seed = gson.fromJson(new InputStreamReader(
                StandInServer.class.getResourceAsStream("/standin/seed.json"), StandardCharsets.UTF_8), Map.class);
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        api = new Api(seed, this);
        http.createContext("/", this::handle);
        http.setExecutor(Executors.newFixedThreadPool(4));
        http.start();
    }

    public static StandInServer start(int port) throws IOException {
        return new StandInServer(port);
    }

    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    void logCode(String destination, String code) {
        sentCodes.put(destination, code);
        System.out.println("[stand-in server] code " + code + " sent to " + destination);
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().replaceAll("^/+|/+$", "");
        try {
            if (path.startsWith("media/")) {
                byte[] bytes = api.mediaBytes(path.substring(6));
                Http.send(ex, bytes == null ? 404 : 200, "image/jpeg", bytes == null ? new byte[0] : bytes);
                return;
            }
            if (path.startsWith("gifts/")) {
                java.io.InputStream icon = StandInServer.class.getResourceAsStream("/standin/" + path);
                Http.send(ex, icon == null ? 404 : 200, "image/png", icon == null ? new byte[0] : Http.readAll(icon));
                return;
            }
            Method m = Api.class.getDeclaredMethod(path.replace('/', '_'), Http.class);
            Object answer;
            synchronized (api) {
                answer = m.invoke(api, new Http(ex));
            }
            Http.send(ex, 200, "application/json; charset=utf-8", gson.toJson(answer).getBytes(StandardCharsets.UTF_8));
        } catch (NoSuchMethodException e) {
            Http.send(ex, 404, "text/plain", ("no such call: " + path).getBytes(StandardCharsets.UTF_8));
        } catch (IllegalAccessException | InvocationTargetException | RuntimeException e) {
            Throwable cause = e instanceof InvocationTargetException ? e.getCause() : e;
            cause.printStackTrace();
            Http.send(ex, 500, "text/plain", String.valueOf(cause).getBytes(StandardCharsets.UTF_8));
        }
    }

    public static void main(String[] args) throws IOException {
        StandInServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("stand-in server at " + server.url());
    }
}
