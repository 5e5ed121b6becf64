/*
 * Forwards each volume-change broadcast for the music stream to the registered listeners. It
 * passes the current music volume read through VolumeUtils, not any value carried by the intent.
 * Listeners sit in one static list shared by every receiver instance, so a registration lasts
 * until removeListener is called.
 */
package com.meltezo.adsdkgroup.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;

import app.util.VolumeUtils;

import java.util.ArrayList;
import java.util.List;

public class VolumeChangeReceiver extends BroadcastReceiver {

    public static List<VolumeListener> volumeListeners = new ArrayList<>();

    @Override
    public void onReceive(Context context, Intent intent) {
        // -1 is the default when the extra is absent, and it never equals STREAM_MUSIC, so such
        // broadcasts are ignored.
        int streamType = intent.getIntExtra("android.media.EXTRA_VOLUME_STREAM_TYPE", -1);
        if(streamType == AudioManager.STREAM_MUSIC) {
            int volume = VolumeUtils.getMusicVolume(context);
            for (VolumeListener volumeListener : volumeListeners) {
                if(volumeListener == null){
                    removeListener(volumeListener);
                    continue;
                }
                volumeListener.onVolumeChanged(volume);
            }
        }
    }

    public static boolean addListener(VolumeListener listener){
        if(!volumeListeners.contains(listener)){
            volumeListeners.add(listener);
        }
        return true;
    }

    public static boolean removeListener(VolumeListener listener){
        return volumeListeners.remove(listener);
    }

    public interface VolumeListener {
        void onVolumeChanged(int vol);
    }
}
