/*
 * User profile model: nickname, mobile number, photo url and a creation time held as a long.
 */
package com.meltezo.walk.remote.model;

import com.meltezo.walk.model.BaseVm;

public class VmUserInfo extends BaseVm {
    public String nickName;
    public String mobile;
    public String photoUrl;
    public long createTime;
}
