/*
 * Requests to the API path are routed by their query: cadastrarPromocao records a sign-up,
 * get_radio returns the whole radios array, and anything else is a config lookup by porta. Unknown
 * ports, promotions and image names get a 404 with a plain-text body, and image URLs in a config
 * are built from the request's Host header.
 */
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Stand-in for the radio panel and radio API servers (radio-panel.example, radio-api.example),
 * which can't be had here. An HTTPS server on 127.0.0.1:443 with the certificate of keys.sh: it
 * serves the radios of panel.json (config by port, and the radio list), the images of img/, and
 * records promotion sign-ups. Start it after Robolectric's setup, so that its TLS comes from the
 * provider the app uses.
 */
public class RadioPanel {

    private static final char[] PASSWORD = "stubpass".toCharArray();

    /** The sign-ups received, each as its decoded query parameters. */
    public final List<Map<String, String>> signUps = new ArrayList<>();

    /** The radios and promotions of panel.json, read at each request; a test may change them. */
    public final JSONObject data;
    private final HttpsServer server;

    public RadioPanel() throws Exception {
        data = new JSONObject(new String(Files.readAllBytes(Paths.get("stubs/panel.json")), StandardCharsets.UTF_8));
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (FileInputStream in = new FileInputStream("target/stub-keys.p12")) {
            keys.load(in, PASSWORD);
        }
        KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keyManagers.init(keys, PASSWORD);
        SSLContext tls = SSLContext.getInstance("TLS");
        tls.init(keyManagers.getKeyManagers(), null, null);
        server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(tls));
        server.createContext("/app/api-source-5.0.php", this::api);
        server.createContext("/app/img/", this::image);
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    private void api(HttpExchange exchange) throws IOException {
        Map<String, String> query = new HashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            String[] parts = pair.split("=", 2);
            query.put(URLDecoder.decode(parts[0], "UTF-8"), parts.length > 1 ? URLDecoder.decode(parts[1], "UTF-8") : "");
        }
        try {
            JSONArray radios = data.getJSONArray("radios");
            if (query.containsKey("cadastrarPromocao")) {
                signUp(exchange, query);
            } else if (query.containsKey("get_radio")) {
                send(exchange, 200, "application/json", radios.toString().getBytes(StandardCharsets.UTF_8));
            } else {
                config(exchange, radios, query.get("porta"));
            }
        } catch (JSONException e) {
            throw new IOException(e);
        }
    }

    /** The config of the radio on the given port, with its images as full URLs. */
    private void config(HttpExchange exchange, JSONArray radios, String porta) throws IOException, JSONException {
        String images = "https://" + exchange.getRequestHeaders().getFirst("Host") + "/app/img/";
        for (int i = 0; i < radios.length(); i++) {
            JSONObject radio = radios.getJSONObject(i);
            if (radio.getString("porta").equals(porta)) {
                JSONObject config = new JSONObject()
                        .put("radio_name", radio.getString("radio_name"))
                        .put("radio_genre", radio.getString("radio_genre"))
                        .put("radio_url", radio.getString("radio_url"))
                        .put("radio_image_url", images + radio.getString("radio_image"))
                        .put("background_image_url", images + radio.getString("radio_bg"));
                String body = new JSONObject().put("radio", new JSONArray().put(config)).toString();
                send(exchange, 200, "application/json", body.getBytes(StandardCharsets.UTF_8));
                return;
            }
        }
        send(exchange, 404, "text/plain", ("no radio on port " + porta).getBytes(StandardCharsets.UTF_8));
    }

    private void signUp(HttpExchange exchange, Map<String, String> query) throws IOException, JSONException {
        JSONArray promocoes = data.getJSONArray("promocoes");
        for (int i = 0; i < promocoes.length(); i++) {
            if (String.valueOf(promocoes.getJSONObject(i).getInt("id")).equals(query.get("id_promocao"))) {
                synchronized (signUps) {
                    signUps.add(query);
                }
                String message = query.get("nome") + ", sua inscrição na promoção " + query.get("id_promocao")
                        + " foi registrada com a resposta \"" + query.get("resposta") + "\".";
                String body = new JSONObject().put("mensagem", message).toString();
                send(exchange, 200, "application/json", body.getBytes(StandardCharsets.UTF_8));
                return;
            }
        }
        send(exchange, 404, "text/plain", "no such promotion".getBytes(StandardCharsets.UTF_8));
    }

    private void image(HttpExchange exchange) throws IOException {
        Path file = Paths.get("stubs/img").resolve(Paths.get(exchange.getRequestURI().getPath()).getFileName());
        if (Files.isRegularFile(file)) {
            send(exchange, 200, "image/png", Files.readAllBytes(file));
        } else {
            send(exchange, 404, "text/plain", "no such image".getBytes(StandardCharsets.UTF_8));
        }
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
