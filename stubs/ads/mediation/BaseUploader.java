// Stand-in for TopOn (AnyThink) SDK internal: the base of its batch uploaders; a subclass sends
// each batch of records (submit).
package ads.mediation;

import android.content.Context;

import java.util.List;

public abstract class BaseUploader<T> {

    public Context context;

    public BaseUploader(Context context) {
        this.context = context;
    }

    public abstract void submit(List<T> records);
}
