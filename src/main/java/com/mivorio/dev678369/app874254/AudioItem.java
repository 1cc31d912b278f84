/*
 * Carries no data. Writing to a Parcel stores nothing, and reading back creates a fresh instance
 * through the private constructor, so parceling keeps only the object's type.
 */
package com.mivorio.dev678369.app874254;

import android.os.Parcel;
import android.os.Parcelable;

public final class AudioItem implements Parcelable {
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    /**
     * The constructor is private, so unparceling through this creator is the only way to obtain an
     * instance.
     */
    public static final Creator<AudioItem> CREATOR = new Creator() {
        @Override
        public final AudioItem createFromParcel(Parcel in) {
            return new AudioItem();
        }

        @Override
        public final Object[] newArray(int size) {
            return new AudioItem[size];
        }
    };

    private AudioItem() {

    }
}
