package cn.zenbedex.android.binding.service;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.text.TextUtils;

/**
 * Base of the id sources: keeps the context and the callback, and a log of what went wrong that
 * the collector hands on with its result.
 */
public abstract class BaseInfoCollector implements DeviceInfoSource {

    public final Context context;
    public final ClientCallback callback;
    private final StringBuilder log = new StringBuilder();

    public BaseInfoCollector(Context context, ClientCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    public void addLine(String line) {
        log.append(line).append('\n');
    }

    public void addError(Exception e) {
        addLine(String.valueOf(e));
    }

    @Override
    public String getLogText() {
        return log.toString();
    }

    @Override
    public void release() {
    }

    public String resolvePackageName() {
        ApplicationInfo appInfo = context.getApplicationInfo();
        if (appInfo != null && !TextUtils.isEmpty(appInfo.packageName)) {
            return appInfo.packageName;
        }
        return context.getPackageName();
    }
}
