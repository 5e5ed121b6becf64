/*
 * Shares images or text with fixed third-party messaging activities by sending ACTION_SEND intents
 * aimed at explicit components. saveBitmap writes an image as a JPEG to the external cache,
 * inserts it into the media store, and turns it into a content or file Uri. The share helpers then
 * build the intent, and startShare launches it from a Fragment. If the launch fails, a toast is
 * shown instead.
 */
package app.ui;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import com.android.base.application.BaseApp;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class ShareUtils {

    /**
     * Targets the timeline share activity, which has a different class name from the chat share
     * activity in wechatComponent.
     */
    public static ComponentName wechatTimelineComponent() {
        return new ComponentName(
            "com.tencent.mm",
            "com.tencent.mm.ui.tools.ShareToTimeLineUI");
    }

    public static ComponentName qqComponent() {
        return new ComponentName(
            "com.tencent.mobileqq",
            "com.tencent.mobileqq.activity.JumpActivity");
    }

    public static ComponentName wechatComponent() {
        return new ComponentName(
            "com.tencent.mm",
            "com.tencent.mm.ui.tools.ShareImgUI");
    }

    public static Uri bitmapToUri(Bitmap bitmap) {
        return saveBitmap(BaseApp.instance(), bitmap);
    }

    public static Intent imageIntent(Uri uri, ComponentName component) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/*");
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        intent.setComponent(component);
        return intent;
    }

    public static Intent textIntent(String text, ComponentName component) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, "EXTRA_SUBJECT");
        intent.putExtra(Intent.EXTRA_TEXT, text);
        intent.setComponent(component);
        return intent;
    }

    public static void toastNotInstalled(Intent intent) {
        // Matching uses ComponentName equality. The timeline component's class name differs from
        // wechatComponent's, so a failed timeline share gets the generic error message.
        if (qqComponent().equals(intent.getComponent())) {
            ToastUtil.show("没有安装QQ");
        } else if (wechatComponent().equals(intent.getComponent())) {
            ToastUtil.show("没有安装微信");
        } else {
            ToastUtil.show("分享出错啦");
        }
    }

    public static Uri saveBitmap(Context context, Bitmap bitmap) {
        // Returns null for a null context and for any IOException. bitmapToUri always passes the
        // application instance.
        if (context == null) return null;
        // The millisecond timestamp keeps file names distinct between calls, giving names like
        // share<millis>.jpg.
        String fileName = "share" + System.currentTimeMillis() + ".jpg";
        String path = context.getExternalCacheDir().getAbsolutePath() + File.separator;
        File dir = new File(path);
        if (!dir.exists()) dir.mkdir();
        File file = new File(dir, fileName);
        FileOutputStream outputStream = null;
        try {
            outputStream = new FileOutputStream(file);
            // JPEG quality is 60 out of 100. The stream is flushed and closed before the media
            // store and the scanner read the file.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 60, outputStream);
            outputStream.flush();
            outputStream.close();
            // Also copies the image into the system gallery. That insert is separate from the
            // returned Uri, which points at the cache file.
            MediaStore.Images.Media.insertImage(context.getContentResolver(), file.getAbsolutePath(), fileName, null);
            Uri uri;
            //由文件得到uri
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) { // FileProvider适配
                uri = FileProvider.getUriForFile(BaseApp.instance(), BaseApp.instance().getAuthority(), file);
            } else {
                uri = Uri.fromFile(file);
            }
            // Asks the media scanner to index the file behind the returned Uri.
            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri);
            context.sendBroadcast(intent);
            return uri;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            // The stream was already closed in the try block. Closing it again here covers the
            // case where an exception struck before that close.
            try {
                if (outputStream != null) {
                    outputStream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    public static void shareImage(final Fragment fragment, final Uri uri, final ComponentName component) {
        // A null fragment ends the call quietly, with no toast.
        if (fragment == null) return;
        Intent intent = imageIntent(uri, component);
        startShare(fragment, intent);
    }

    public static void shareImageToTimeline(final Fragment fragment, final Uri uri) {
        shareImage(fragment, uri, wechatTimelineComponent());
    }

    public static void shareImageToQq(final Fragment fragment, Uri uri) {
        shareImage(fragment, uri, qqComponent());
    }

    public static void shareImageToWechat(final Fragment fragment, final Uri uri) {
        shareImage(fragment, uri, wechatComponent());
    }

    public static void shareText(final Fragment fragment, final String text, final ComponentName component) {
        if (fragment == null) return;
        Intent intent = textIntent(text, component);
        startShare(fragment, intent);
    }

    public static void shareTextToQq(final Fragment fragment, final String text) {
        shareText(fragment, text, qqComponent());
    }

    public static void shareTextToWechat(final Fragment fragment, final String text) {
        shareText(fragment, text, wechatComponent());
    }

    /**
     * Any result for this request code comes back to the fragment's onActivityResult.
     */
    private static final int REQUEST_CODE_SHARE = 1090;

    public static void startShare(Fragment fragment, Intent intent) {
        try {
            // Launch failures, such as ActivityNotFoundException when the target app is absent,
            // become a toast chosen by the intent's component.
            fragment.startActivityForResult(intent, REQUEST_CODE_SHARE);
        } catch (Exception e) {
            toastNotInstalled(intent);
        }
    }
}
