package com.meltezo.adsdkgroup.activity;

/**
 * Plays the video of an own ZK reward ad (CAdVideoZK, cached under "zkVideo").
 */
public class ZkRewardVideoActivity extends ApiRewardVideoActivity {

    @Override
    public String cacheKey() {
        return "zkVideo";
    }
}
