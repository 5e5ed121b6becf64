package com.player;

import android.content.Context;
import android.widget.RelativeLayout;

import app.core.stats.Quad;

/**
 * @Class BaseEndpageView
 * @Description 公用的webView的实现广告的基本请求部件
 */

public abstract class BaseEndpageView extends RelativeLayout {

    public EndpageListener endpageListener;

    //构造
    public BaseEndpageView(Context c)
    {
        this(c,-1);
    }

    public BaseEndpageView(Context c,int size)
    {
        super(c);
    }

    //请求链接
    public void notifyEndpageUrl(String url) {
        EndpageListener listener = endpageListener;
        if (listener != null) {
            listener.onPageRequest(url, //
                    Quad.create(), true);
        }
    }

    //返回剧终
    public void notifyEndpage() {
        EndpageListener listener = endpageListener;
        if (listener != null) {
            listener.onEndpage();
        }
    }

    public void setEndpageListener(EndpageListener endpageListener) {
        this.endpageListener = endpageListener;
    }

    public static interface EndpageListener {

        public void onPageRequest(String url, Quad quad, boolean finishFlag);

        public void onEndpage();
    }

}
