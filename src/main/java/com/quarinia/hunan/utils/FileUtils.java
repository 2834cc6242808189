package com.quarinia.hunan.utils;

import java.io.File;

/**
 * Local file helpers.
 */
public class FileUtils {

    /**
     * Deletes a file, or a directory with everything in it. A missing file is ignored.
     */
    public static void deleteLocal(File file) {
        if (file == null || !file.exists()) {
            return;
        }
        if (file.isDirectory()) {
            File[] children = file.listFiles();
            if (children != null) {
                for (File child : children) {
                    deleteLocal(child);
                }
            }
        }
        file.delete();
    }
}
