// Stand-in for Firebase Authentication's PhoneMultiFactorInfo (not served): a phone second factor.
package com.google.firebase.auth;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Only the phone number is kept; Firebase's class also carries the factor's uid, display name and
 * enrollment time.
 */
public class PhoneMultiFactorInfo implements Parcelable {
    private final String phoneNumber;

    public PhoneMultiFactorInfo(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(phoneNumber);
    }

    public static final Parcelable.Creator<PhoneMultiFactorInfo> CREATOR = new Parcelable.Creator<PhoneMultiFactorInfo>() {
        public PhoneMultiFactorInfo createFromParcel(Parcel parcel) {
            return new PhoneMultiFactorInfo(parcel.readString());
        }

        public PhoneMultiFactorInfo[] newArray(int size) {
            return new PhoneMultiFactorInfo[size];
        }
    };
}
