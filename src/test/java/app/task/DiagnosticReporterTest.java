package app.task;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import app.ad.constant.AdError2;
import app.config.AppConfig;
import backend.BackendServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DiagnosticReporterTest {

    final BackendServer server;

    public DiagnosticReporterTest() throws Exception {
        server = new BackendServer(0).start();
        System.setProperty(AppConfig.BACKEND, server.url());
    }

    @After
    public void stopBackend() {
        System.clearProperty(AppConfig.BACKEND);
        server.stop();
    }

    @Test
    public void sendsTheCrashReportToTheBackend() throws Exception {
        DiagnosticReporter.report(AdError2.LOAD_ERROR, "java.lang.IllegalStateException\n\tat a.b(C.java:1)");

        long end = System.currentTimeMillis() + 5000;
        while (server.diagnoses.isEmpty() && System.currentTimeMillis() < end) {
            Thread.sleep(10);
        }
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (thread instanceof DiagnosticReporter) {
                thread.join(5000);
            }
        }
        JSONObject report = new JSONObject(server.diagnoses.get(0));
        assertEquals("LOAD_ERROR", report.getString("type"));
        assertEquals("java.lang.IllegalStateException\n\tat a.b(C.java:1)", report.getString("stack"));
        assertEquals("android", report.getJSONObject("zc").getString("platform"));
    }
}
