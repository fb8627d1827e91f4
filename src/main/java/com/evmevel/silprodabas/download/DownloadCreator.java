/*
 * Rebuilds each Download from a Parcel by passing the parcel to Download's own constructor, and
 * makes typed arrays of the requested size for the Parcelable machinery.
 */
package com.evmevel.silprodabas.download;

import android.os.Parcel;
import android.os.Parcelable;

class DownloadCreator implements Parcelable.Creator<Download> {

    @Override
    public Download createFromParcel(Parcel parcel) {
        return new Download(parcel);
    }

    @Override
    public Download[] newArray(int size) {
        return new Download[size];
    }
}
