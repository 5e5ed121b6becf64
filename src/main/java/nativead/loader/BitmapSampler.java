/*
 * Computes a power-of-two decode sample size from bounds already read into BitmapFactory.Options,
 * so a bitmap decodes no larger than needed; a target dimension of zero is derived from the
 * image's aspect ratio.
 */
package nativead.loader;

import android.graphics.BitmapFactory;

public final class BitmapSampler {
    public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        int height = options.outHeight;
        int width = options.outWidth;
        int inSampleSize = 1;
        if (reqWidth > 0 || reqHeight > 0) {
            if (height > reqHeight || width > reqWidth) {
                if (reqWidth > 0 && reqHeight == 0) {
                    reqHeight = (height * reqWidth) / width;
                }
                if (reqHeight > 0 && reqWidth == 0) {
                    reqWidth = (width * reqHeight) / height;
                }
                int halfHeight = height / 2;
                int halfWidth = width / 2;
                // Example: 4000x3000 at 500x500 halves 1500 and 2000 until 1500/4 = 375 ends the
                // loop, giving 4; the pixel cap of 1,000,000 then holds, since 12,000,000/16 =
                // 750,000.
                while (halfHeight / inSampleSize > reqHeight) {
                    int scaledWidth = halfWidth / inSampleSize;
                    if (scaledWidth <= reqWidth) {
                        break;
                    }
                    inSampleSize *= 2;
                }
                // The second pass keeps doubling while the sampled pixel count exceeds four times
                // the target area.
                long maxPixels = reqWidth * reqHeight * 4;
                long totalPixels = (width * height) / (inSampleSize * inSampleSize);
                while (totalPixels > maxPixels) {
                    totalPixels /= 4;
                    inSampleSize *= 2;
                    if (totalPixels <= maxPixels) {
                        break;
                    }
                }
            }
        }
        return inSampleSize;
    }

}
