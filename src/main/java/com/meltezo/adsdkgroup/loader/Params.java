/*
 * Builds request parameter maps by chaining put calls on a fresh instance; null values are
 * skipped, and params returns the live map itself.
 */
package com.meltezo.adsdkgroup.loader;

import java.util.HashMap;
import java.util.Map;

public class Params {

    public final HashMap<String, Object> map  = new HashMap<>();

    public static Params instance() {
        return new Params();
    }

    public Map<String,Object> params() {
        return map;
    }

    public Params put(String key, Object value) {
        if (value != null){
            map.put(key,value);
        }
        return this;
    }
}
