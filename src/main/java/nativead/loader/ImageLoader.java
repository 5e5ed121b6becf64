/*
 * Downloads images over HTTP on a background executor, decodes them downsampled with
 * BitmapSampler, keeps them in a process-wide soft-reference cache keyed by URL, and reports the
 * result to an ImageLoadListener. A cache hit answers at once on the calling thread. A download
 * answers later through a Handler on the main looper: success comes after the bitmap is cached,
 * and failure comes on a non-200 status or any Throwable.
 */
package nativead.loader;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import ads.mediation.TaskExecutor;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;

public final class ImageLoader {

    public static ImageLoader instance;
    /**
     * 内存缓存引用
     */
    public HashMap<String, SoftReference<Bitmap>> bitmapCache = new HashMap<String, SoftReference<Bitmap>>();

    public Handler mainHandler;



    public ImageLoader() {
        // Bound to the main looper so listener callbacks from the worker run on the UI thread.
        mainHandler = new Handler(Looper.getMainLooper());
    }

    public static ImageLoader getInstance() {
        if (instance == null) {
            instance = new ImageLoader();
        }
        return instance;
    }

    /**
     * The size is passed to the sampler as both target width and height and is not part of the
     * cache key, so a hit returns whatever was decoded first for that URL.
     */
    public final void loadBitmap(final String url, final int size, final ImageLoadListener listener) {
        SoftReference<Bitmap> reference;
        // The map is shared with worker threads, so every access locks on it; soft values let the
        // GC reclaim bitmaps, after which the URL is downloaded again.
        synchronized (bitmapCache) {
            reference = bitmapCache.get(url);
        }
        // get() is checked because a soft reference can be cleared while it is still held in the
        // map.
        if(reference!=null&&reference.get()!=null){
            listener.onLoadSuccess(reference.get());
            return;
        }

        TaskExecutor.getInstance().post(new Runnable() {
            @Override
            public void run() {
                InputStream inputStream = null;
                try {
                    HttpURLConnection urlConnection = (HttpURLConnection) new URL(url).openConnection();
                    urlConnection.setRequestMethod("GET");

                    int readTimeout = 30 * 1000;
                    int connectionTimeout = 30 * 1000;
                    urlConnection.setReadTimeout(readTimeout);
                    urlConnection.setConnectTimeout(connectionTimeout);
                    urlConnection.connect();

                    if (urlConnection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                        inputStream = urlConnection.getInputStream();
                        // The whole body is read into memory first because the bytes are decoded
                        // twice.
                        final byte[] buffer = new byte[2048];
                        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                        int length = 0;
                        while ((length = inputStream.read(buffer)) != -1) {
                            byteArrayOutputStream.write(buffer, 0, length);
                        }
                        final byte[] bytes = byteArrayOutputStream.toByteArray();


                        BitmapFactory.Options options = new BitmapFactory.Options();
                        // The first decode only fills outWidth and outHeight, which the sampler
                        // needs; the second decode uses the computed inSampleSize.
                        options.inJustDecodeBounds = true;
                        BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
                        options.inSampleSize = BitmapSampler.calculateInSampleSize(options, size, size);
                        options.inJustDecodeBounds = false;
                        final Bitmap reducedImageBitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);


                        final SoftReference<Bitmap> reference = new SoftReference<Bitmap>(reducedImageBitmap);
                        // 加入缓存;
                        synchronized (bitmapCache) {
                            bitmapCache.put(url,reference);
                        }
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                if(listener!=null) {
                                    listener.onLoadSuccess(reference.get());
                                }
                            }
                        });
                        byteArrayOutputStream.close();
                    }else{
                        // Any status other than 200 counts as failure, with no retry.
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                if(listener!=null) {
                                    listener.onLoadFailed();
                                }
                            }
                        });
                    }

                } catch (final Throwable t) {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if(listener!=null) {
                                listener.onLoadFailed();
                            }
                        }
                    });
                } finally {
                    // Closing in finally releases the stream on both the success and the exception
                    // paths.
                    if (inputStream != null) {
                        try {
                            inputStream.close();
                        } catch (Exception ex) {
                        }
                    }
                }
            }
        });
    }

    public interface ImageLoadListener{
        void onLoadSuccess(Bitmap bitmap);
        void onLoadFailed();
    }
}
