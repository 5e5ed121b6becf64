package com.android.base.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.config.AppConfig;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 用于监听网络状态变化
 */
public class NetworkChangeReceiver extends BroadcastReceiver {

    /**
     * Shared by every receiver instance; listeners stay registered until removed, so each one must
     * call removeListener itself.
     */
    public static List<ChangeListener> listeners = new ArrayList<>();

    public NetworkChangeReceiver() {
    }

    public static boolean removeListener(ChangeListener listener) {
        return listeners.remove(listener);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Network state is refreshed before listeners run, so listeners that read it see the new
        // value.
        AppConfig.checkNetwork(context);
        Iterator<ChangeListener> iterator = new ArrayList<>(listeners).iterator();
        while (iterator.hasNext()) {
            ChangeListener listener = iterator.next();
            // Null entries are dropped from the shared list; the loop walks a copy, so
            // listeners may remove themselves during the loop.
            if (null == listener)
                listeners.remove(null);
            else listener.onChanged();
        }
    }

    public interface ChangeListener {

        void onChanged();
    }
}
