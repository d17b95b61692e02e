/*
 * Groups the external storage write and read permissions into one shared array.
 */
package app.ui.common;

import android.Manifest;

public class StoragePermissions {

    public final static String[] STORAGE_PERMISSIONS = {
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE
    };
}
