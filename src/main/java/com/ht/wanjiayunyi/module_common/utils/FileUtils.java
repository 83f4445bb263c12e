package com.ht.wanjiayunyi.module_common.utils;

import android.content.Context;
import android.util.Base64;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The app's file folders, and reading and writing whole files.
 */
public class FileUtils {
    private static String tempImageDirectory = "";

    /**
     * Makes the folder for temporary images in the app's own storage.
     */
    public static void initFileManage(Context context) {
        File dir = new File(context.getFilesDir(), "temp_image");
        dir.mkdirs();
        tempImageDirectory = dir.getAbsolutePath() + File.separator;
    }

    public static String getTempImageStorageDirectory() {
        return tempImageDirectory;
    }

    public static byte[] File2byte(File file) {
        byte[] buffer = new byte[(int) file.length()];
        try (FileInputStream in = new FileInputStream(file)) {
            int read = 0;
            while (read < buffer.length) {
                int n = in.read(buffer, read, buffer.length - read);
                if (n < 0) {
                    break;
                }
                read += n;
            }
        } catch (IOException e) {
            return null;
        }
        return buffer;
    }

    /**
     * Writes the decoded image to fileName; null when it can't be written.
     */
    public static File base64StrToImage(String base64, String fileName) {
        File file = new File(fileName);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(Base64.decode(base64, Base64.DEFAULT));
        } catch (IOException | IllegalArgumentException e) {
            return null;
        }
        return file;
    }
}
