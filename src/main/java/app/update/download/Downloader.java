/*
 * Fetches a URL through RetrofitClient on an IO scheduler and streams the body to a file. Progress
 * goes out as Handler messages, which ProgressHandler turns into DownloadListener calls. Once a
 * body arrives, the listener gets onReady, then onLoading at most about once a second when the
 * length is known, then onSuccess or onFailure. A request error gives only onFailure. download
 * sets the listener and the handler before subscribing, since the subscriber's callbacks read
 * both.
 */
package app.update.download;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import app.ui.RxSchedulers;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.ResponseBody;

/**
 * 获取文件并保存
 */
public class Downloader {
    /**
     * Buffer size in bytes; each read copies at most this many bytes into the file.
     */
    private static final int LEN = 2048;

    /**
     * Turns message codes back into listener calls. READY and FAILED carry their value in obj;
     * LOADING and SUCCESS carry theirs in the message's Bundle.
     */
    public static class ProgressHandler extends Handler {
        private static final int PROGRESS_READY = 0;
        private static final int PROGRESS_SUCCESS = 1;
        private static final int PROGRESS_LOADING = 2;
        private static final int PROGRESS_FAILED = 3;
        public DownloadListener listener;

        public ProgressHandler(Downloader manager) {
            this.listener = manager.getManager();
        }

        @Override
        public void handleMessage(Message msg) {
            // The listener is copied from the Downloader when the handler is built; if it is null,
            // every message is dropped.
            if (listener == null) {
                return;
            }
            Bundle bundle = msg.getData();
            switch (msg.what) {
                case PROGRESS_READY:
                    listener.onReady((long) msg.obj);
                    break;
                case PROGRESS_LOADING:
                    listener.onLoading(bundle.getLong("current_length"),
                            bundle.getLong("total_length"));
                    break;
                case PROGRESS_SUCCESS:
                    listener.onSuccess((File) bundle.getSerializable("file_key"));
                    break;
                case PROGRESS_FAILED:
                    listener.onFailure((String) msg.obj);
                    break;
                default:
                    break;
            }

        }
    }

    /**
     * Static, so the one-second throttle is shared by every Downloader, and concurrent downloads
     * throttle each other.
     */
    public static long lastUpdateTime;

    public DownloadListener manager;
    public Handler handler;

    public void download(String url, String saveDir, String fileName, DownloadListener manager) {
        this.manager = manager;
        // Built with the no-argument Handler constructor on the calling thread, so listener calls
        // run on that thread's Looper, not on the IO thread doing the write. The calling thread
        // must have a Looper.
        handler = new ProgressHandler(this);

        DownloadApi service = RetrofitClient.getInstance().create(DownloadApi.class);
        service.downloadFile(url)
                .subscribeOn(RxSchedulers.ioScheduler())
                .observeOn(RxSchedulers.ioScheduler())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        // The whole file is written synchronously inside onNext. writeToFile
                        // reports its own success or failure, so onComplete has nothing to add.
                        writeToFile(responseBody, saveDir, fileName);
                    }

                    @Override
                    public void onError(Throwable e) {
                        Message message = Message.obtain();
                        message.what = ProgressHandler.PROGRESS_FAILED;
                        message.obj = e.toString();
                        handler.sendMessage(message);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    public final void writeToFile(ResponseBody responseBody, String saveDir, String fileName) {
        int len;
        int current = 0;
        byte[] buffer = new byte[LEN];
        InputStream is = null;
        OutputStream os = null;
        try {
            // contentLength is -1 when the server sends no length. READY goes out before the
            // stream opens, so the listener learns the total first.
            long total = responseBody.contentLength();
            Message message = Message.obtain();
            message.what = ProgressHandler.PROGRESS_READY;
            message.obj = total;
            handler.sendMessage(message);
            is = responseBody.byteStream();
            File dir = new File(saveDir);
            if (!dir.exists()) {
                dir.mkdirs();
            }
            File targetFile = new File(saveDir, fileName);
            // An older file of the same name, such as a failed partial, is deleted so the write
            // starts from empty.
            if (targetFile.exists()) {
                targetFile.delete();
            }
            os = new FileOutputStream(targetFile);
            Bundle bundle = new Bundle();
            while ((len = is.read(buffer)) != -1) {
                current += len;
                os.write(buffer, 0, len);
                // 进度只在总长度已知时上报，且最多每秒一次
                if (total > 0) {
                    // A chunk is reported only if a second has passed since the last report or the
                    // last byte has arrived. Example: with a total of 10000 and reads ending at
                    // 0.4 s and 1.2 s, only the second is reported, and the read that brings
                    // current to 10000 always is. With an unknown total, no progress is sent.
                    if (current < total
                            && System.currentTimeMillis() - lastUpdateTime < 1000) {
                        continue;
                    }
                    lastUpdateTime = System.currentTimeMillis();
                    message = Message.obtain();
                    message.what = ProgressHandler.PROGRESS_LOADING;
                    bundle.putLong("current_length", current);
                    bundle.putLong("total_length", total);
                    message.setData(bundle);
                    handler.sendMessage(message);
                }
            }
            os.flush();

            // SUCCESS is sent only after the loop ends and the stream is flushed; the streams are
            // closed afterwards in finally.
            message = Message.obtain();
            message.what = ProgressHandler.PROGRESS_SUCCESS;
            bundle.putSerializable("file_key", targetFile);
            message.setData(bundle);
            handler.sendMessage(message);
        } catch (Exception e) {
            // Any exception while opening, reading or writing becomes a FAILED message with the
            // exception's text. A READY already sent is not taken back.
            Message message = Message.obtain();
            message.what = ProgressHandler.PROGRESS_FAILED;
            message.obj = e.toString();
            handler.sendMessage(message);
        } finally {
            try {
                if (os != null) {
                    os.close();
                }
                if (is != null) {
                    is.close();
                }
            } catch (IOException e) {
                // 关闭失败时忽略
            }
        }
    }

    public DownloadListener getManager() {
        return manager;
    }

    /**
     * Called by ProgressHandler. DownloadTask implements it and forwards each call to its own
     * caller's listener.
     */
    public interface DownloadListener {
        void onReady(long total);

        void onLoading(long current, long total);

        void onSuccess(File file);

        void onFailure(String error);
    }
}
