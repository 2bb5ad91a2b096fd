/*
 * Value object for one gallery photo that can be passed between Android components as a
 * Parcelable. It holds where the image comes from (local file path, URL, file name or a File),
 * whether it is selected in the grid, and added, modified and deleted flags. writeToParcel and the
 * Parcel constructor must read and write the same fields in the same order. The file field is not
 * written to the Parcel, so a copy rebuilt from a Parcel always has a null file.
 */
package com.welrovo.ouchef.ui.home.addeditdish.gallery;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.File;

public class PhotoDataModel implements Parcelable {
    /**
     * Android uses this factory to rebuild instances and arrays when the object comes out of an
     * Intent or Bundle.
     */
    public static final Creator<PhotoDataModel> CREATOR = new Creator<PhotoDataModel>() {
        @Override
        public PhotoDataModel createFromParcel(Parcel source) {
            return new PhotoDataModel(source);
        }

        @Override
        public PhotoDataModel[] newArray(int size) {
            return new PhotoDataModel[size];
        }
    };
    /**
     * Identifier set by callers through setUniqueId; it is written first in the Parcel.
     */
    private int uniqueId;
    /**
     * Position value kept for callers; nothing in this class orders photos by it.
     */
    private int sequence;
    private String url;
    /**
     * Drives the highlighted state of a grid cell and is toggled by the photo adapter when the
     * user taps.
     */
    private boolean selected;
    private String filePath;
    private String webUrl;
    private boolean added;
    private boolean modified;
    private boolean deleted;
    private String fileName;
    /**
     * Kept only in memory: writeToParcel skips it.
     */
    private File file;
    private String subtitle;

    /**
     * Starts every string field as "" rather than null, so callers such as the grid binder can
     * call length() on the file path.
     */
    public PhotoDataModel() {
        this.url = "";
        this.filePath = "";
        this.webUrl = "";
        this.fileName = "";
        this.subtitle = "";
    }

    /**
     * Chains to the no-argument constructor first, so every string field other than subtitle stays
     * "".
     */
    public PhotoDataModel(File file, String subtitle) {
        this();
        this.file = file;
        this.subtitle = subtitle;
    }

    /**
     * Fields are read in exactly the order writeToParcel writes them. A boolean comes back as true
     * for any non-zero byte. file is not read and stays null.
     */
    protected PhotoDataModel(Parcel in) {
        this.uniqueId = in.readInt();
        this.sequence = in.readInt();
        this.url = in.readString();
        this.selected = in.readByte() != (byte) 0;
        this.filePath = in.readString();
        this.webUrl = in.readString();
        this.added = in.readByte() != (byte) 0;
        this.modified = in.readByte() != (byte) 0;
        this.deleted = in.readByte() != (byte) 0;
        this.fileName = in.readString();
        this.subtitle = in.readString();
    }

    public int getSequence() {
        return this.sequence;
    }

    public void setSequence(int sequence) {
        this.sequence = sequence;
    }

    public String getUrl() {
        return this.url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public boolean isSelected() {
        return this.selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public String getFilePath() {
        return this.filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    /**
     * Returns this, so the added flag can be set while a new instance is being built in one
     * expression.
     */
    public PhotoDataModel setAdded(boolean added) {
        this.added = added;
        return this;
    }

    public void setModified(boolean modified) {
        this.modified = modified;
    }

    public void setDeleted(boolean deleted) {
        this.deleted = deleted;
    }

    public boolean isAdded() {
        return this.added;
    }

    public boolean isModified() {
        return this.modified;
    }

    public boolean isDeleted() {
        return this.deleted;
    }

    public String getFileName() {
        return this.fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public File getFile() {
        return this.file;
    }

    public String getSubtitle() {
        return this.subtitle;
    }

    public int getUniqueId() {
        return this.uniqueId;
    }

    public void setUniqueId(int uniqueId) {
        this.uniqueId = uniqueId;
    }

    public String toString() {
        return "PhotoDataModel{seq=" + this.sequence +
                ", url='" + this.url + '\'' +
                ", isSelected=" + this.selected +
                ", filePath='" + this.filePath + '\'' +
                ", webUrl='" + this.webUrl + '\'' +
                ", isAdd=" + this.added +
                ", isModify=" + this.modified +
                ", isDelete=" + this.deleted +
                ", fileName='" + this.fileName + '\'' +
                ", file=" + this.file +
                ", ss='" + this.subtitle + '\'' +
                ", ID=" + this.uniqueId +
                '}';
    }

    /**
     * 0 means the Parcel holds no file descriptors.
     */
    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.uniqueId);
        dest.writeInt(this.sequence);
        dest.writeString(this.url);
        // Each boolean is stored as a single byte, 1 for true and 0 for false, to match the
        // reader's non-zero check.
        dest.writeByte(this.selected ? (byte) 1 : (byte) 0);
        dest.writeString(this.filePath);
        dest.writeString(this.webUrl);
        dest.writeByte(this.added ? (byte) 1 : (byte) 0);
        dest.writeByte(this.modified ? (byte) 1 : (byte) 0);
        dest.writeByte(this.deleted ? (byte) 1 : (byte) 0);
        dest.writeString(this.fileName);
        dest.writeString(this.subtitle);
    }
}
