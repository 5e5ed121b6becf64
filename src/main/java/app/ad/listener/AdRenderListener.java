/*
 * Load listener that can also report a render failure, together with the container and the request
 * config involved.
 */
package app.ad.listener;

import android.view.ViewGroup;

import com.meltezo.adsdkgroup.config.BaseAdRequestConfig;

public interface AdRenderListener<AD> extends AdLoadListener<AD>{
    void onAdRenderFail(ViewGroup viewGroup, BaseAdRequestConfig baseAdRequestConfig);
}
