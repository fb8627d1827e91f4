/*
 * Parcelable value holding a download's progress percentage, the amount downloaded and the total,
 * in the megabyte units the download services set, sent to local broadcast listeners as an Intent
 * extra.
 */
package com.evmevel.silprodabas.download;

import android.os.Parcel;
import android.os.Parcelable;

public class Download implements Parcelable {
    public static final Parcelable.Creator<Download> CREATOR = new DownloadCreator();
    private int downloaded;
    private int progress;
    private int total;

    /**
     * Reads fields in the same order writeToParcel writes them, progress, downloaded, total;
     * changing one order without the other mixes up the values.
     */
    Download(Parcel parcel) {
        this.progress = parcel.readInt();
        this.downloaded = parcel.readInt();
        this.total = parcel.readInt();
    }

    public void setDownloaded(int downloaded) {
        this.downloaded = downloaded;
    }

    public Download() {
    }

    public int getDownloaded() {
        return this.downloaded;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public int getTotal() {
        return this.total;
    }

    public int getProgress() {
        return this.progress;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeInt(this.progress);
        parcel.writeInt(this.downloaded);
        parcel.writeInt(this.total);
    }
}
