/*
 * Places an album inside the shared public Pictures folder of external storage, for example
 * Pictures/camera.
 */
package com.welrovo.ouchef.storage;

import android.os.Environment;

import java.io.File;

public final class PicturesDirectory extends StorageDirectory {

    @Override
    public File getAlbumStorageDir(final String albumName) {
        return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), albumName);
    }
}
