// Stand-in for the OneWay ad SDK's internal HTTP request (app.net.HttpRequest): sends a JSON body
// to a url and reads the answer. The walk.backend setting (app.config.AppConfig.backend) points
// the url's host at the backend stand-in.
package app.net;

import app.config.AppConfig;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.json.JSONObject;

public class HttpRequest {

    private final String url;
    private String method = "GET";
    private JSONObject body;

    public HttpRequest(String url) {
        this.url = AppConfig.backend(url);
    }

    public void setBody(JSONObject body) {
        this.body = body;
    }

    public void setMethod(String method) {
        this.method = method;
    }

    // the answer's text; an HTTP error status throws
    public String execute() throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setRequestMethod(method);
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            if (body != null) {
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(body.toString().getBytes(StandardCharsets.UTF_8));
                }
            }
            if (connection.getResponseCode() >= 400) {
                throw new IOException("HTTP " + connection.getResponseCode() + " " + url);
            }
            try (InputStream in = connection.getInputStream()) {
                return new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
        } finally {
            connection.disconnect();
        }
    }
}
