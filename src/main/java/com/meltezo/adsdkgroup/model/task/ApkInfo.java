/*
 * Plain holder pairing an app icon Drawable with its display name.
 */
package com.meltezo.adsdkgroup.model.task;

import android.graphics.drawable.Drawable;

public class ApkInfo {
    public Drawable appIcon;
    public String appName;

}
