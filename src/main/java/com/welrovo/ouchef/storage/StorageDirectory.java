/*
 * Lets CameraHelper pick an album base folder by platform level through one method.
 */
package com.welrovo.ouchef.storage;

import java.io.File;

public abstract class StorageDirectory {
    public abstract File getAlbumStorageDir(String albumName);
}
