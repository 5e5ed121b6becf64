/*
 * Returns the current music-stream volume, or -1 when the context or the AudioManager is
 * unavailable.
 */
package app.util;

import android.content.Context;
import android.media.AudioManager;

public class VolumeUtils {
    /**
     * 获取多媒体音量
     *
     * @return 音量
     */
    public static int getMusicVolume(Context mContext) {
        if (mContext == null) {
            return -1;
        }

        AudioManager audioManager = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);

        if (audioManager == null) {
            return -1;
        }
        return audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
    }
}
