/*
 * Receives f_2's player callbacks for one MyOfferAdActivity and turns them into activity steps.
 * Completion and the 25, 50 and 75 progress points pass the matching URL list from n's object to
 * the activity's e method. The position callback and e() both decide whether to call m, based on
 * the value from l. Errors go to the activity's c helper.
 */
package app.myoffer.adui;

import ads.mediation.AdLogger;

import com.anythink.myoffer.ui.MyOfferAdActivity;
import com.anythink.myoffer.ui.f_2;
import com.anythink.network.myoffer.MyOfferError;

public final class VideoProgressListener implements f_2.c_2 {
    public final MyOfferAdActivity activity;

    public VideoProgressListener(MyOfferAdActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a() {
        AdLogger.log(MyOfferAdActivity.a, "onVideoPlayStart...");
        MyOfferAdActivity.h(this.activity);
        MyOfferAdActivity.i(this.activity);


    }

    @Override
    public void b() {
        AdLogger.log(MyOfferAdActivity.a, "onVideoPlayEnd...");

    }

    @Override
    public void c() {
        AdLogger.log(MyOfferAdActivity.a, "onVideoPlayCompletion...");
        // completeUrls follows the same route as the progress lists in b(int).
        this.activity.e(MyOfferAdActivity.n(this.activity).completeUrls);

        // c and then d are called on p, each behind its own null check, and r runs whether or not
        // p is present.
        if (MyOfferAdActivity.p(this.activity) != null) {
            MyOfferAdActivity.p(this.activity).c();
        }

        if (MyOfferAdActivity.p(this.activity) != null) {
            MyOfferAdActivity.p(this.activity).d();
        }

        MyOfferAdActivity.r(this.activity);

    }

    @Override
    public void d() {

        // r also ends the completion callback c(), so both paths finish with the same activity
        // step.
        if (MyOfferAdActivity.s(this.activity) != null) {
            MyOfferAdActivity.s(this.activity).q();
        }

        MyOfferAdActivity.r(this.activity);
    }

    @Override
    public void e() {
        // Only an l of -1 triggers m here; a(int) handles values of l that are not negative.
        if (MyOfferAdActivity.l(this.activity) == -1) {
            MyOfferAdActivity.m(this.activity);
        }
        // b runs only when g is present and its a returns 1.
        if (MyOfferAdActivity.g(this.activity) != null && MyOfferAdActivity.g(this.activity).a() == 1) {
            MyOfferAdActivity.b(this.activity);
        }
    }

    /**
     * 正在播放的进度：25  50  75
     */
    @Override
    public void b(int i) {
        // Only the exact values 25, 50 and 75 do anything; any other value falls to default and is
        // ignored.
        switch (i) {
            case 25:
                AdLogger.log(MyOfferAdActivity.a, "onVideoProgress25.......");
                this.activity.e(MyOfferAdActivity.n(this.activity).progress25Urls);
                break;
            case 50:
                AdLogger.log(MyOfferAdActivity.a, "onVideoProgress50.......");

                this.activity.e(MyOfferAdActivity.n(this.activity).progress50Urls);

                break;
            case 75:
                AdLogger.log(MyOfferAdActivity.a, "onVideoProgress75.......");

                this.activity.e(MyOfferAdActivity.n(this.activity).progress75Urls);

                break;
            default:
                break;
        }
    }

    @Override
    public void a(int i) {
        // m is called once the reported position i reaches a non-negative l while j is null. For
        // example, with l at 5000, i of 4800 does nothing and i of 5000 calls m.
        if (MyOfferAdActivity.j(this.activity) == null
                && MyOfferAdActivity.l(this.activity) >= 0 && i >= MyOfferAdActivity.l(this.activity)) {
            MyOfferAdActivity.m(this.activity);
        }
    }


    @Override
    public void a(MyOfferError myOfferError) {
        MyOfferAdActivity.c(this.activity, myOfferError);

    }
}
