/*
 * Parcelable item that carries no data: writeToParcel writes nothing and CREATOR builds a fresh
 * instance, so parcelled items cannot be told apart. The private constructor leaves CREATOR as the
 * only way to make one.
 */
package com.mivorio.dev678369.app876744;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A dummy item representing a piece of content.
 */
public final class AudioItem implements Parcelable {

    public final int describeContents()
    {
        return 0;
    }

    public final void writeToParcel(Parcel dest, int flags)
    {
    }
    private AudioItem()
    {
    }

    public static final Parcelable.Creator<AudioItem> CREATOR = new Parcelable.Creator<AudioItem>() {
        public final AudioItem createFromParcel(Parcel source)
        {
            return new AudioItem();
        }

        public final AudioItem[] newArray(int size)
        {
            return new AudioItem[size];
        }
    };
}
