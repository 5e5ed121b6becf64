/*
 * Persists key-value data in the default MMKV store through its SharedPreferences-style editor,
 * and keeps Rememberable objects as Gson JSON strings under the key each object reports. init must
 * run before any other call, since every read and write goes through MMKV.defaultMMKV().
 */
package com.android.base.helper;

import android.content.Context;
import android.content.SharedPreferences;

import app.ui.GsonHolder;

import com.android.base.proguard.Keep;
import com.tencent.mmkv.MMKV;

/**
 * 数据存取
 */
public class ChMmkv {

    /**
     * @return 可写入操作的Editor
     */
    public static SharedPreferences.Editor edit() {
        return MMKV.defaultMMKV().edit();
    }

    ///////////// 实现Rememberable接口类，存取更方便 ///////////////////

    /**
     * 参数可以是null，意思是忘掉一个不存在的Rememberable
     *
     * @return 忘记后，返回这个对象
     */
    public static <M extends Rememberable> M forgetRememberable(M rememberable) {
        if (rememberable == null) return rememberable;
        // Only the stored entry is removed; the object's own fields stay as they were.
        removeKey(rememberable.getKey());
        return rememberable;
    }

    public static void removeKey(String key) {
        if (key == null) return;
        edit().remove(key).apply();
    }

    public interface Rememberable extends Keep {
        String getKey();
    }

    public static String getString(String key, String defaultValue) {
        return MMKV.defaultMMKV().getString(key, defaultValue);
    }

    public static boolean getBoolean(String key, boolean defaultValue) {
        return MMKV.defaultMMKV().getBoolean(key, defaultValue);
    }

    public static int getInt(String key, int defaultValue) {
        return MMKV.defaultMMKV().getInt(key, defaultValue);
    }

    public static void init(Context context) {
        MMKV.initialize(context);
    }

    /**
     * 参数可以是null，意思是不存
     *
     * @return 存储后，返回这个对象
     */
    public static <M extends Rememberable> M saveRememberable(M rememberable) {
        if (rememberable == null) return null;
        // The key comes from the object itself, so two objects reporting the same key overwrite
        // each other's entry.
        String key = rememberable.getKey();
        String value = GsonHolder.getGson().toJson(rememberable);
        edit().putString(key, value).apply();
        return rememberable;
    }

    public static <M extends Rememberable> M loadRememberable(Class<M> classType) {
        if (classType == null) return null;
        // Looks up under the fully qualified class name, so a saved object is found only when its
        // getKey returns that same name.
        return loadFromKey(classType.getName(), classType);
    }

    public static <M extends Rememberable> M loadFromKey(String cacheKey, Class<M> classType) {
        if (classType == null || cacheKey == null) return null;
        try {
            // A missing key reads as "{}", which Gson turns into a fresh instance with default
            // field values rather than null; null comes back only for null arguments or when
            // parsing throws.
            return GsonHolder.getGson().fromJson(getString(cacheKey, "{}"), classType);
        } catch (Exception e) {
        }
        return null;
    }

}
