/*
 * Response body of the ip call: the address text and a code.
 */
package com.meltezo.adsdkgroup.loader;

public class VmIp {

    public String ip;
    public int code;
}
