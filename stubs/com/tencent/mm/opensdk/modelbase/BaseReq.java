// Stand-in for the WeChat OpenSDK's (com.tencent.mm.opensdk) BaseReq: a request the app sends to WeChat.
package com.tencent.mm.opensdk.modelbase;

public abstract class BaseReq {
}
