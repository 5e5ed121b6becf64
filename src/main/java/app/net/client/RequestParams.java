package app.net.client;

import java.util.HashMap;
import java.util.Map;

/**
 * A fresh parameter map per request. Null values are skipped: Retrofit refuses them in query and
 * field maps (App.userId() is null before login).
 */
public class RequestParams {

    public final Map<String, Object> params = new HashMap<>();

    public static RequestParams create() {
        return new RequestParams();
    }

    public RequestParams put(String key, Object value) {
        if (value != null) {
            params.put(key, value);
        }
        return this;
    }

    public Map<String, Object> getParams() {
        return params;
    }
}
