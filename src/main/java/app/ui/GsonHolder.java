/*
 * Holds one shared Gson instance for the app, plus a typed fromJson shortcut that parses through
 * it.
 */
package app.ui;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParser;

import java.lang.reflect.Modifier;

public class GsonHolder {

    /**
     * Fields marked final, static, transient or volatile are skipped both when writing and when
     * reading JSON.
     */
    public static Gson gson = new GsonBuilder()
        .excludeFieldsWithModifiers(Modifier.FINAL, Modifier.STATIC, Modifier.TRANSIENT, Modifier.VOLATILE)
        .create();

    public static Gson getGson() {
        return gson;
    }

    public static <T> T fromJson(String json, Class<T> cls) {
        return gson.fromJson(json, cls);
    }

    static {
        new JsonParser();
    }

}
