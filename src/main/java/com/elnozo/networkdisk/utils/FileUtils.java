package com.elnozo.networkdisk.utils;

import android.graphics.Bitmap;
import android.os.Environment;

import com.elnozo.networkdisk.Control;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Files in the app's folder on external storage.
 */
public class FileUtils {

    /** Makes &lt;sd&gt;/&lt;appName&gt;/Cache if it is missing and returns it. */
    public static File createCacheDir() {
        File dir = new File(Environment.getExternalStorageDirectory().getPath() + "/" + Control.getInstance().getAppName() + "/Cache");
        dir.mkdirs();
        return dir;
    }

    /** Writes bitmap to file as a PNG; a null bitmap (no frame could be read) writes no file. */
    public static void saveBitmapFile(Bitmap bitmap, File file) throws IOException {
        if (bitmap == null) {
            return;
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
