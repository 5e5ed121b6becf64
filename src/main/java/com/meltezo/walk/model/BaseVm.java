/*
 * Base for the app's data models: toString renders any subclass as JSON through the shared Gson
 * instance, so logging a model prints all its serialized fields.
 */
package com.meltezo.walk.model;

import app.ui.GsonHolder;

import com.android.base.proguard.Keep;

public abstract class BaseVm implements Keep {

    public final static int PAGE_END = -1;
    public final static int PAGE_FIRST = 0;

    @Override
    public String toString() {
        return GsonHolder.getGson().toJson(this);
    }
}
