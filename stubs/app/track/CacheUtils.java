// Stand-in for TopOn (AnyThink) MyOffer internal: where the offers' resources are cached, the cache
// key of a url, and whether an offer's video is cached.
package app.track;

import android.content.Context;

import ads.mediation.AdEnvironment;

import com.anythink.myoffer.model.OfferInfo;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

public final class CacheUtils {

    public static String getCacheDir() {
        Context context = AdEnvironment.getInstance().getContext();
        return context == null ? null : context.getCacheDir() + File.separator + "myoffer";
    }

    public static String hashKey(String key) {
        try {
            byte[] md5 = MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, md5));
        } catch (Exception e) {
            return String.valueOf(key.hashCode() & 0x7fffffff);
        }
    }

    public static boolean isValid(OfferInfo offer) {
        InputStream video = ResourceCache.getInstance().getCachedStream(offer.getVideoUrl());
        if (video == null) {
            return false;
        }
        try {
            video.close();
        } catch (IOException ignored) {
        }
        return true;
    }
}
