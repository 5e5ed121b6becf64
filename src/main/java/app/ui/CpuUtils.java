package app.ui;

public class CpuUtils {

    public static int getCoreCount() {
        return Runtime.getRuntime().availableProcessors();
    }
}
