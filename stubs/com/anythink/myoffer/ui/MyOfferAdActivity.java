// Stand-in for TopOn (AnyThink) MyOffer's ad screen (com.anythink.myoffer.ui.MyOfferAdActivity):
// plays the offer's cached video in the player view (f_2) with the control bar (c_2) over it, then
// shows the end card (a_2); it reports show, video start and end, click, close and show failure to
// the listener that the adapter registered in AdShowTracker, and hits the offer's tracking urls.
package com.anythink.myoffer.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import ads.mediation.TaskExecutor;
import adsdk.core.myoffer.network.base.AdShowTracker;
import app.myoffer.adui.ActivityStateListener;
import app.myoffer.adui.LoadingIndicator;
import app.myoffer.adui.VideoProgressListener;
import app.myoffer.handler.OfferHandler;
import app.track.ResourceCache;

import com.anythink.myoffer.model.OfferInfo;
import com.anythink.network.myoffer.MyOfferError;
import com.anythink.network.myoffer.MyOfferErrorCode;

import java.io.FileInputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class MyOfferAdActivity extends Activity {

    public static final String a = "MyOfferAdActivity";

    private OfferInfo offer;
    private com.anythink.myoffer.model.c_2 setting;
    private AdShowTracker.AdShowListener listener;
    private RelativeLayout root;
    private f_2 player;
    private c_2 controlBar;
    private View closeMark;
    private LoadingIndicator loading;
    private boolean clicking;
    private boolean shown;

    public static void a(Context context, String requestId, int format, OfferInfo offer, String placementId,
                         String offerId, String setting, long createTime) {
        Intent intent = new Intent(context, MyOfferAdActivity.class).putExtra("offer", offer)
                .putExtra("setting", setting).putExtra("listener", placementId + offerId + createTime);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        offer = getIntent().getParcelableExtra("offer");
        setting = com.anythink.myoffer.model.c_2.parse(getIntent().getStringExtra("setting"));
        listener = AdShowTracker.getInstance().getListener(getIntent().getStringExtra("listener"));
        root = new RelativeLayout(this);
        setContentView(root);
        FileInputStream video = offer == null ? null : ResourceCache.getInstance().getCachedStream(offer.getVideoUrl());
        if (video == null) {
            c(this, MyOfferErrorCode.get("40002", "Video not cached!"));
            return;
        }
        try {
            player = new f_2(this, video, new VideoProgressListener(this));
        } catch (Exception e) {
            c(this, MyOfferErrorCode.get("40002", String.valueOf(e.getMessage())));
            return;
        }
        root.addView(player, new RelativeLayout.LayoutParams(-1, -1));
        controlBar = new c_2(this, offer.getTitle(), new c_2.Listener() {
            @Override
            public void a() {
                MyOfferAdActivity.b(MyOfferAdActivity.this);
            }

            @Override
            public void b() {
                finish();
            }
        });
        controlBar.findViewWithTag("close").setVisibility(View.GONE);
        RelativeLayout.LayoutParams bottom = new RelativeLayout.LayoutParams(-1, -2);
        bottom.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        root.addView(controlBar, bottom);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (player != null) {
            player.q();
        }
        if (shown && listener != null) {
            listener.onClose();
        }
    }

    // hits each tracking url once, off the main thread
    public void e(String[] urls) {
        for (final String url : urls == null ? new String[0] : urls) {
            TaskExecutor.getInstance().post(new Runnable() {
                @Override
                public void run() {
                    try {
                        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                        connection.getResponseCode();
                        connection.disconnect();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    // the offer is clicked: open it (once at a time)
    public static void b(MyOfferAdActivity act) {
        if (act.clicking) {
            return;
        }
        if (act.listener != null) {
            act.listener.onClick();
        }
        OfferHandler.click(act, act.offer, new ActivityStateListener(act));
    }

    // the show failed
    public static void c(MyOfferAdActivity act, MyOfferError error) {
        if (act.listener != null) {
            act.listener.onShowFailed(error);
        }
        act.finish();
    }

    public static void f(MyOfferAdActivity act, boolean clicking) {
        act.clicking = clicking;
    }

    public static com.anythink.myoffer.model.c_2 g(MyOfferAdActivity act) {
        return act.setting;
    }

    // shown (the video started)
    public static void h(MyOfferAdActivity act) {
        act.shown = true;
        if (act.listener != null) {
            act.listener.onShow();
        }
    }

    public static void i(MyOfferAdActivity act) {
        if (act.listener != null) {
            act.listener.onVideoPlayStart();
        }
    }

    public static View j(MyOfferAdActivity act) {
        return act.closeMark;
    }

    public static int l(MyOfferAdActivity act) {
        return act.setting.closeTime();
    }

    // show the close mark
    public static void m(MyOfferAdActivity act) {
        act.closeMark = act.controlBar.findViewWithTag("close");
        act.closeMark.setVisibility(View.VISIBLE);
    }

    public static OfferInfo n(MyOfferAdActivity act) {
        return act.offer;
    }

    public static c_2 p(MyOfferAdActivity act) {
        return act.controlBar;
    }

    // the video is over: the end card
    public static void r(final MyOfferAdActivity act) {
        if (act.listener != null) {
            act.listener.onVideoPlayEnd();
        }
        act.root.addView(new a_2(act, act.offer.getTitle(), new a_2.Listener() {
            @Override
            public void a() {
                MyOfferAdActivity.b(act);
            }

            @Override
            public void b() {
                act.finish();
            }
        }), new RelativeLayout.LayoutParams(-1, -1));
    }

    public static f_2 s(MyOfferAdActivity act) {
        return act.player;
    }

    // the click is being handled
    public static void t(MyOfferAdActivity act) {
        act.loading = new LoadingIndicator(act.root);
    }

    // the click was handled: playing goes on
    public static void u(MyOfferAdActivity act) {
        if (act.loading != null) {
            act.loading.removeIndicator();
            act.loading = null;
        }
        if (act.player != null) {
            act.player.l();
        }
    }
}
