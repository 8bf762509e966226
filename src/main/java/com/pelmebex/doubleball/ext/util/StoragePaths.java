/*
 * Both public methods recompute the folder on every call, choosing external or internal storage
 * from the current mount state. Callers should not assume two calls return the same folder.
 */
package com.pelmebex.doubleball.ext.util;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * The app's storage folder: its external files dir when external storage is mounted, otherwise
 * its internal files dir. The folder is created if it does not exist yet.
 */
public class StoragePaths {

    private static File storageDir(Context context) {
        File dir;
        // The state is read again on each call, so the choice follows the storage as it is mounted
        // or removed.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            dir = context.getExternalFilesDir(null);
        } else {
            dir = context.getFilesDir();
        }
        if (!dir.exists()) {
            // mkdirs also creates any missing parent folders.
            dir.mkdirs();
        }
        return dir;
    }

    /**
     * Returns the folder's path string rather than the File.
     */
    public static String getStorageRoot(Context context) {
        return storageDir(context).getPath();
    }

    /**
     * Downloaded apks are kept in the storage folder itself.
     */
    public static File getDownloadDir(Context context) {
        return storageDir(context);
    }
}
