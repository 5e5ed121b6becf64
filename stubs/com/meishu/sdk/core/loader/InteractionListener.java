// Stand-in for Meishu SDK com.meishu.sdk.core.loader.InteractionListener.
package com.meishu.sdk.core.loader;

public interface InteractionListener {
    void onAdClicked();
}
