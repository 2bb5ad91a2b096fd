/*
 * Places an album in a dcim folder directly under the external storage root, for example
 * root/dcim/camera for the album camera.
 */
package com.welrovo.ouchef.storage;

import android.os.Environment;

import java.io.File;

public final class DcimDirectory extends StorageDirectory {
    @Override
    public File getAlbumStorageDir(final String albumName) {
        return new File(Environment.getExternalStorageDirectory() + "/dcim/" + albumName);
    }
}
