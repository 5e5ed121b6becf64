/*
 * Account model pairing a level with a nested UserInfo that holds nickname, avatar, credit and
 * gold balances and an invitation-code flag.
 */
package com.meltezo.walk.remote.model;

import com.meltezo.walk.model.BaseVm;

public class VmAccount extends BaseVm {
    public UserInfo userInfo;
    public int level;

    public static class UserInfo extends BaseVm {
        public String nickName;
        public String avatar;
        public int credit;
        public int gold;
        public boolean hasFillInvitationCode;
    }
}
