package nativead.loader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;

import app.nativead.binding.ShowThenImageRoundBinder;

import com.anythink.nativead.views.RoundImageView;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ImageLoaderTest {

  private HttpServer server;
  private String base;

  @Before
  public void startServer() throws Exception {
    ByteArrayOutputStream png = new ByteArrayOutputStream();
    Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
    final byte[] body = png.toByteArray();
    server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
    server.createContext("/icon.png", exchange -> {
      exchange.sendResponseHeaders(200, body.length);
      try (OutputStream out = exchange.getResponseBody()) {
        out.write(body);
      }
    });
    server.createContext("/missing.png", exchange -> {
      exchange.sendResponseHeaders(404, -1);
      exchange.close();
    });
    server.start();
    base = "http://127.0.0.1:" + server.getAddress().getPort();
  }

  @After
  public void stopServer() {
    server.stop(0);
  }

  private void waitForVisibility(RoundImageView view, int visibility) throws InterruptedException {
    for (int i = 0; i < 100 && view.getVisibility() != visibility; i++) {
      Thread.sleep(50);
      shadowOf(Looper.getMainLooper()).idle();
    }
  }

  @Test
  public void loadedImageIsShownAndAFailedOneHidden() throws Exception {
    RoundImageView shown = new RoundImageView(RuntimeEnvironment.getApplication());
    shown.setVisibility(View.INVISIBLE);
    ImageLoader.getInstance().loadBitmap(base + "/icon.png", 4, new ShowThenImageRoundBinder(null, shown));
    waitForVisibility(shown, View.VISIBLE);
    assertEquals(View.VISIBLE, shown.getVisibility());
    assertNotNull(((BitmapDrawable) shown.getDrawable()).getBitmap());

    RoundImageView failed = new RoundImageView(RuntimeEnvironment.getApplication());
    ImageLoader.getInstance().loadBitmap(base + "/missing.png", 4, new ShowThenImageRoundBinder(null, failed));
    waitForVisibility(failed, View.GONE);
    assertEquals(View.GONE, failed.getVisibility());
  }
}
