package app.ui;

import java.io.File;

public class FileUtils {

    public static boolean exists(File file) {
        return file != null && file.exists();
    }

    /**
     * Deletes a file, or a directory with everything in it.
     */
    public static boolean delete(File file) {
        if (file == null || !file.exists()) {
            return false;
        }
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        return file.delete();
    }

    /**
     * Renames the file within its directory; returns the renamed file, or the old one when the
     * rename fails.
     */
    public static File renameFile(File file, String newName) {
        File target = new File(file.getParentFile(), newName);
        return file.renameTo(target) ? target : file;
    }
}
