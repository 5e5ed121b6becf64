// Stand-in for TopOn (AnyThink) SDK internal: sends a batch of agent events to TopOn's event
// server, which is absent here: the batch is written to the log.
package ads.mediation;

import android.content.Context;

import java.util.List;

public class ReportSender {

    private final List<String> events;

    public ReportSender(Context context, List<String> events) {
        this.events = events;
    }

    public void start(int retry, Object callback) {
        AdLogger.log("ReportSender", "upload " + events.size() + " events: " + events);
    }
}
