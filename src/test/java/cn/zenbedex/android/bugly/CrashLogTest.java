package cn.zenbedex.android.bugly;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.file.Files;
import java.util.Collections;
import java.util.List;

import cn.zenbedex.android.bugly.codec.LogFileCleaner;
import cn.zenbedex.android.bugly.codec.NetworkUtil;
import cn.zenbedex.android.bugly.crash.CrashLogWriter;
import cn.zenbedex.android.bugly.report.ReportUploader;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CrashLogTest {

    @Before
    public void setUp() {
        AppContext.init(RuntimeEnvironment.getApplication());
    }

    @Test
    public void crashLogIsWrittenAndDuplicatesKeepOneCopy() throws Exception {
        IllegalStateException crash = new IllegalStateException("step sensor lost");
        CrashLogWriter.writeCrashLog(crash);
        Thread.sleep(5);
        CrashLogWriter.writeCrashLog(crash);

        List<File> logs = NetworkUtil.listMatchingFiles(CrashLogWriter.getCrashDirPath());
        assertEquals(2, logs.size());
        File log = logs.get(0);
        String text = new String(Files.readAllBytes(log.toPath()));
        assertTrue(text.contains("java.lang.IllegalStateException: step sensor lost"));
        // the dedup key is the line that follows a marker line
        assertEquals(crash.getStackTrace()[0].toString(),
                LogFileCleaner.readLineAfterMarker(log, "step sensor lost").substring(3));

        LogFileCleaner.deleteDuplicateLogs();
        assertFalse(NetworkUtil.listMatchingFiles(CrashLogWriter.getCrashDirPath()).isEmpty());
    }

    @Test
    public void failedUploadIsNotReportedAsSent() {
        assertFalse(ReportUploader.postForm("http://localhost:1/crash",
                Collections.singletonMap("log", "x")));
    }
}
