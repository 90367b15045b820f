/*
 * Creates folder paths under the external storage root along with any missing parents. createFile
 * returns a File in the made folder but does not create the file itself.
 */
package com.fendevik.estimemall.utils;

import java.io.File;

/**
 * Folders and files below the external storage root.
 */
public class FileUtils {
    public static void createFolders(String root, String sub) {
        new File(SdcardUtils.getSDCardPathWithFileSeparators() + root + File.separator + sub).mkdirs();
    }

    public static File createFile(String folder, String name, String ext) {
        File dir = new File(SdcardUtils.getSDCardPathWithFileSeparators() + folder);
        dir.mkdirs();
        return new File(dir, name + ext);
    }
}
