// Stand-in for TopOn (AnyThink) MyOffer internal: the click handler of an offer: reports its
// start, opens the offer's landing page off the caller's thread and reports its end.
package app.myoffer.handler;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.anythink.myoffer.model.OfferInfo;

public class OfferHandler {

    public interface StateListener {
        void onStart();

        void onEnd();
    }

    public static void click(final Context context, final OfferInfo offer, final StateListener listener) {
        listener.onStart();
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (!TextUtils.isEmpty(offer.getLandingUrl())) {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(offer.getLandingUrl()));
                        context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    listener.onEnd();
                }
            }
        }).start();
    }
}
