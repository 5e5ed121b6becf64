package com.meltezo.adsdkgroup.api;

/**
 * Answer of a GDT download ad's click URL: the apk link and the click id that the download
 * tracking URLs carry.
 */
public class VmApiGdt {
    public int ret;
    public Data data;

    public static class Data {
        public String clickid;
        public String dstlink;
    }
}
