package com.android.base.proguard;

/** Marker for classes whose members are read by name (Gson models, JS bridge), kept from shrinking. */
public interface Keep {
}
