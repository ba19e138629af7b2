// Stand-in for Firebase Authentication's internal AdditionalUserInfo (not served): what a sign-in adds about the user:
// the provider, the e-mail it gave, and whether the account is new.
package firebase.auth.result;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.firebase.auth.AdditionalUserInfo;

public final class AdditionalUserInfoImpl implements AdditionalUserInfo, Parcelable {
   public final String providerId;
   public final String email;
   public final boolean isNewUser;

   public AdditionalUserInfoImpl(String providerId, String email, boolean isNewUser) {
      this.providerId = providerId;
      this.email = email;
      this.isNewUser = isNewUser;
   }

   public AdditionalUserInfoImpl(boolean isNewUser) {
      this(null, null, isNewUser);
   }

   public String getProviderId() {
      return providerId;
   }

   public boolean isNewUser() {
      return isNewUser;
   }

   public int describeContents() {
      return 0;
   }

   public void writeToParcel(Parcel parcel, int flags) {
      parcel.writeString(providerId);
      parcel.writeString(email);
      parcel.writeInt(isNewUser ? 1 : 0);
   }

   public static final Parcelable.Creator<AdditionalUserInfoImpl> CREATOR = new Parcelable.Creator<AdditionalUserInfoImpl>() {
      public AdditionalUserInfoImpl createFromParcel(Parcel parcel) {
         return new AdditionalUserInfoImpl(parcel.readString(), parcel.readString(), parcel.readInt() != 0);
      }

      public AdditionalUserInfoImpl[] newArray(int size) {
         return new AdditionalUserInfoImpl[size];
      }
   };
}
