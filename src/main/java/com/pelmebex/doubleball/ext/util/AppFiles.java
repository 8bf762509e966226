/*
 * Picks a per-app storage directory once and caches it in a static field, then reads bundled
 * assets as text and writes or checks files in that directory. writeFile and fileExists both call
 * initStorageDir first, so the directory is chosen on first use and reused for the rest of the
 * process.
 */
package com.pelmebex.doubleball.ext.util;

import android.content.res.AssetManager;
import android.os.Build;
import android.os.Environment;

import com.pelmebex.doubleball.ext.constant.LotteryApplication;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;

public class AppFiles {
    /**
     * Null until the first initStorageDir call; after that it is never reassigned.
     */
    private static String storageDir;

    private static void initStorageDir() {
        if (null != storageDir) {
            return;
        }

        // The external app-specific documents folder is used only on API 19 or above with mounted
        // storage; otherwise the internal files directory is used.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT
                && Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            storageDir = LotteryApplication.getInstance()
                    .getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS).getPath();
        } else {
            storageDir = LotteryApplication.getInstance().getFilesDir().getPath();
        }
    }

    public static String readAsset(String fileName) {
        StringBuilder result = new StringBuilder();

        try {
            AssetManager assets = LotteryApplication.getInstance().getAssets();
            BufferedReader reader = new BufferedReader(new InputStreamReader(assets.open(fileName)));

            String line;
            // readLine strips line terminators, so a two-line asset "a\nb" comes back as "ab".
            while ((line = reader.readLine()) != null) {
                result.append(line);
            }
            reader.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return result.toString();
    }
    
    public static void writeFile(String filename, String data) {
        initStorageDir();

        File file = new File(storageDir, filename);
        // Deleting first means the append-mode stream starts on an empty file, so the call
        // replaces any previous content. data.getBytes() encodes with the platform default
        // charset.
        if (file.exists()) {
            file.delete();
        }
        
        try (FileOutputStream outputStream = new FileOutputStream(file, true)) {
            outputStream.write(data.getBytes());
            outputStream.flush();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static boolean fileExists(String name) {
        initStorageDir();

        File file = new File(storageDir + File.separatorChar + name);
        return file.exists();
    }
}
