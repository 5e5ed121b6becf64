// Stand-in for TopOn (AnyThink) com.anythink.core.api.ATAdInfo; the code also calls it
// b.b.b.c.a_2, app.mediation.base.model.AdInfo, ads.common.AdEventInfo, app.sdk.core.common.AdEventInfo.
package com.anythink.core.api;

public class ATAdInfo {
}
