/*
 * Request body with no setters; the constructor's old and new file values are sent as OldFile and
 * NewFile.
 */
package com.welrovo.ouchef.model;

import com.google.gson.annotations.SerializedName;

public class FileRenameRequest {

    @SerializedName("OldFile")
    private String oldFile;
    @SerializedName("NewFile")
    private String newFile;

    public FileRenameRequest(String oldFile, String newFile){
        this.oldFile = oldFile;
        this.newFile = newFile;
    }
}
