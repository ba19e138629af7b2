// Stand-in for Firebase Authentication's OAuthCredential (not served): a provider's tokens.
package com.google.firebase.auth;

import android.os.Parcel;
import android.os.Parcelable;

public class OAuthCredential extends AuthCredential {
    final String provider;
    final String token;
    final String secret;

    OAuthCredential(String provider, String token, String secret) {
        this.provider = provider;
        this.token = token;
        this.secret = secret;
    }

    public String getProvider() {
        return provider;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // Only provider, token and secret are written, in the order CREATOR reads them; the
        // library's parcel holds more fields.
        parcel.writeString(provider);
        parcel.writeString(token);
        parcel.writeString(secret);
    }

    public static final Parcelable.Creator<OAuthCredential> CREATOR = new Parcelable.Creator<OAuthCredential>() {
        public OAuthCredential createFromParcel(Parcel parcel) {
            return new OAuthCredential(parcel.readString(), parcel.readString(), parcel.readString());
        }

        public OAuthCredential[] newArray(int size) {
            return new OAuthCredential[size];
        }
    };
}
