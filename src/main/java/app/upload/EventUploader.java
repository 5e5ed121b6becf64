/*
 * Lazily created shared uploader that takes a batch of upload records, turns each record's data
 * into its string form, and hands the list to a new ReportSender on a cached-pool thread through
 * TaskExecutor.post.
 */
package app.upload;

import android.content.Context;

import ads.mediation.TaskExecutor;
import ads.mediation.BaseUploader;
import ads.mediation.ReportSender;
import ads.mediation.UploadRecord;

import java.util.ArrayList;
import java.util.List;

public final class EventUploader extends BaseUploader<UploadRecord> {
    public static EventUploader instance = null;

    public EventUploader(Context context) {
        super(context);
    }

    /**
     * Created once; later calls ignore their context argument.
     */
    public static EventUploader getInstance(Context context) {
        if (instance == null) {
            instance = new EventUploader(context);
        }

        return instance;
    }

    @Override
    public final void submit(final List<UploadRecord> list) {

        // The caller's list is captured rather than copied, and it is iterated on the pool thread
        // after submit returns.
        TaskExecutor.getInstance().post(new Runnable() {
            public void run() {
                List<String> arrayList = new ArrayList<>();
                for (UploadRecord uploadRecord : list) {
                    arrayList.add(uploadRecord.getData().toString());
                }
                (new ReportSender(context, arrayList)).start(0, null);
            }
        });
    }
}
