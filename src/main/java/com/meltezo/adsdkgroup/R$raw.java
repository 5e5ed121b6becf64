/*
 * Holds a single integer identifier for the raw resource named zk_msg.
 */
package com.meltezo.adsdkgroup;

public final class R$raw {
    public static final int zk_msg = 2131623936;
}
