/*
 * Defines two entry points that draw an ad's CAdData into a parent ViewGroup, one for an Activity
 * host and one for a BaseFragment host.
 */
package app.ad.render;

import android.app.Activity;
import android.view.ViewGroup;

import com.android.base.controller.BaseFragment;
import com.meltezo.adsdkgroup.model.CAdData;

/**
 * 渲染广告，每个不同的广告类型继承该类。
 */
public abstract class AdRenderer {

    public abstract void renderInActivity(CAdData adData, Activity activity, ViewGroup parent);

    public abstract void renderInFragment(CAdData adData, BaseFragment fragment, ViewGroup parent);

}
