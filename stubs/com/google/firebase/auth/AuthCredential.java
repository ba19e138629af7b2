// Stand-in for Firebase Authentication's AuthCredential (not served): names its provider.
package com.google.firebase.auth;

import android.os.Parcel;
import android.os.Parcelable;

public abstract class AuthCredential implements Parcelable {
    public abstract String getProvider();

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(getProvider());
    }
}
