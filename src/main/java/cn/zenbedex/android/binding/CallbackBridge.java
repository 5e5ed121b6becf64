package cn.zenbedex.android.binding;

import cn.zenbedex.android.binding.service.ClientCallback;
import cn.zenbedex.android.binding.service.DeviceInfoSource;

/**
 * Hands a source's ready or failed signal on to its EnvCollector.
 */
public class CallbackBridge implements ClientCallback {

    public final EnvCollector collector;

    public CallbackBridge(EnvCollector collector) {
        this.collector = collector;
    }

    @Override
    public void onSuccess(DeviceInfoSource source) {
        // Sources that are ready inside their constructor call back before EnvCollector has
        // stored them, and its getters answer null while no source is stored.
        if (collector.collector == null) {
            collector.collector = source;
        }
        EnvCollector.collectFrom(collector, source);
    }

    @Override
    public void onFailure(DeviceInfoSource source) {
        EnvCollector.reportFailureFrom(collector, source);
    }
}
