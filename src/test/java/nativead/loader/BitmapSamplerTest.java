package nativead.loader;

import static org.junit.Assert.assertEquals;

import android.graphics.BitmapFactory;

import org.junit.Test;

public class BitmapSamplerTest {

    @Test
    public void aWideImageIsSampledDownToTheRequestedPixelBudget() {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.outWidth = 1000;
        options.outHeight = 100;
        // 100000 pixels are more than four times 100x100: every second pixel, 500x50, fits
        assertEquals(2, BitmapSampler.calculateInSampleSize(options, 100, 100));
    }
}
