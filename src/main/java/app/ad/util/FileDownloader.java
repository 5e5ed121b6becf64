/*
 * Streams a URL's response body to a file on an RxJava IO thread and reports ready, progress,
 * success and failure through a Handler, so listener calls run on the Handler's thread rather than
 * the IO thread. download stores the listener, builds the ProgressHandler that copies it, then
 * subscribes; writeToFile sends code 0 with the length, code 2 for throttled progress, then code 1
 * with the file, or code 3 on any exception. Progress throttling uses one static timestamp shared
 * by every instance.
 */
package app.ad.util;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import app.ui.RxSchedulers;
import app.update.download.RetrofitClient;
import app.update.download.DownloadApi;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.ResponseBody;

public class FileDownloader {
    /**
     * Static, so concurrent downloads throttle each other's progress messages.
     */
    public static long lastProgressTime;

    public Handler handler;
    public DownloadListener2 listener;

    public static class ProgressHandler extends Handler {
        public DownloadListener2 listener;

        public ProgressHandler(FileDownloader downloader) {
            // The listener is copied here, so it must be set before this handler is built; a later
            // change on the downloader is not seen.
            listener = downloader.getListener();
        }

        @Override
        public void handleMessage(Message msg) {
            if (listener == null) return;

            Bundle data = msg.getData();
            // Codes: 0 is ready with the length in obj, 1 is success with the File in the bundle,
            // 2 is progress with both lengths in the bundle, 3 is failure with the error text in
            // obj.
            switch (msg.what) {
                case 0: //准备
                    listener.onReady((long) msg.obj);
                    break;
                case 1: //完成
                    listener.onSuccess((File) data.getSerializable("file_key"));
                    break;
                case 2: //进度
                    listener.onLoading(data.getLong("current_length"), data.getLong("total_length"));
                    break;
                case 3: //失败
                    listener.onFailure((String) msg.obj);
                    break;
            }
        }
    }

    public FileDownloader() {

    }

    public DownloadListener2 getListener() {
        return listener;
    }

    public void download(String url, final String dir, final String fileName, DownloadListener2 listener) {
        this.listener = listener;
        // The no-argument Handler binds to the calling thread's Looper, so download must be called
        // on a thread that has one, such as the main thread.
        this.handler = new ProgressHandler(this);

        Observable<ResponseBody> observable = RetrofitClient.getInstance()
                .create(DownloadApi.class).downloadFile(url)
                .subscribeOn(RxSchedulers.ioScheduler())
                .observeOn(RxSchedulers.ioScheduler());
        // onNext does the whole blocking write on the IO scheduler; request errors reach onError
        // and become code 3 messages.
        observable.subscribe(new Observer<ResponseBody>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(ResponseBody value) {
                writeToFile(value, dir, fileName);
            }

            @Override
            public void onError(Throwable e) {
                Message msg = Message.obtain();
                msg.what = 3;
                msg.obj = e.toString();
                handler.sendMessage(msg);
            }

            @Override
            public void onComplete() {

            }
        });
    }

    public final void writeToFile(ResponseBody body, String dir, String fileName) {
        InputStream inputStream = null;
        OutputStream outputStream = null;
        try {
            // contentLength is -1 when the length is unknown; ready still reports it, but then no
            // progress messages are sent.
            long totalLength = body.contentLength();

            Message msg = Message.obtain();
            msg.what = 0;
            msg.obj = totalLength;
            handler.sendMessage(msg);

            inputStream = body.byteStream();
            File dirFile = new File(dir);
            if (!dirFile.exists()) {
                dirFile.mkdirs();
            }
            File file = new File(dir, fileName);
            if (file.exists()) {
                file.delete();
            }
            outputStream = new FileOutputStream(file);
            byte[] bytes = new byte[2 * 1024];
            int currentLength = 0;
            int n;
            // The same Bundle is set on every progress message and on the success message.
            Bundle data = new Bundle();

            while ((n = inputStream.read(bytes)) != -1) {
                currentLength += n;
                outputStream.write(bytes, 0, n);

                if (totalLength > 0) {
                    // Progress goes out when the count reaches the total or at least 1000 ms have
                    // passed since the last report; a 10 MB file read in 2 KB chunks reports about
                    // once a second plus once at the end.
                    if (currentLength >= totalLength || System.currentTimeMillis() - lastProgressTime >= 1000) {
                        lastProgressTime = System.currentTimeMillis();
                        Message message = Message.obtain();
                        message.what = 2;
                        data.putLong("current_length", currentLength);
                        data.putLong("total_length", totalLength);
                        message.setData(data);
                        handler.sendMessage(message);
                    }
                }
            }
            outputStream.flush();

            Message message = Message.obtain();
            message.what = 1;
            data.putSerializable("file_key", file);
            message.setData(data);
            handler.sendMessage(message);
        } catch (Exception e) {
            Message msg1 = Message.obtain();
            msg1.what = 3;
            msg1.obj = e.toString();
            handler.sendMessage(msg1);
        } finally {
            try {
                if (outputStream != null) {
                    outputStream.close();
                }
                if (inputStream != null) {
                    inputStream.close();
                }
            } catch (IOException e) {

            }
        }
    }

    public interface DownloadListener2 {
        void onReady(long totalLength);

        void onLoading(long currentLength, long totalLength);

        void onSuccess(File file);

        void onFailure(String error);
    }
}
