/*
 * Empty type whose only content is implementing the Keep interface.
 */
package com.meltezo.walk.js;

import com.android.base.proguard.Keep;

public class JsData implements Keep {}
