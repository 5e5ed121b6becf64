package app.ui;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.android.base.controller.BaseFragment;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

/**
 * A share card: the background image with the title, the text and a QR code of the link drawn
 * on it, shared as an image to WeChat (or to Moments).
 */
public class ShareCardUtils {

    public static void show(String title, String content, String url, int background, boolean moments, BaseFragment parent) {
        Bitmap card = drawCard(parent, title, content, url, background);
        if (card == null) {
            return;
        }
        if (moments) {
            ShareUtils.shareImageToTimeline(parent, ShareUtils.bitmapToUri(card));
        } else {
            ShareUtils.shareImageToWechat(parent, ShareUtils.bitmapToUri(card));
        }
    }

    public static Bitmap drawCard(BaseFragment parent, String title, String content, String url, int background) {
        Bitmap bg = BitmapFactory.decodeResource(parent.getResources(), background);
        int width = bg == null ? 720 : Math.max(bg.getWidth(), 360);
        int height = bg == null ? 1280 : Math.max(bg.getHeight(), 640);
        Bitmap card = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(card);
        canvas.drawColor(Color.WHITE);
        if (bg != null) {
            canvas.drawBitmap(bg, 0, 0, null);
        }
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.BLACK);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(width / 14f);
        canvas.drawText(title == null ? "" : title, width / 2f, height / 8f, paint);
        paint.setTextSize(width / 22f);
        canvas.drawText(content == null ? "" : content, width / 2f, height / 8f + width / 10f, paint);
        try {
            int size = width / 2;
            BitMatrix matrix = new QRCodeWriter().encode(url == null ? "" : url, BarcodeFormat.QR_CODE, size, size);
            int left = (width - size) / 2;
            int top = height - size - height / 10;
            for (int x = 0; x < size; x++) {
                for (int y = 0; y < size; y++) {
                    card.setPixel(left + x, top + y, matrix.get(x, y) ? Color.BLACK : Color.WHITE);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return card;
    }
}
