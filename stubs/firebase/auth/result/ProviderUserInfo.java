// Stand-in for Firebase Authentication's internal provider entry (not served): one provider's entry of a signed-in
// user: the provider and the e-mail it gave.
package firebase.auth.result;

import android.os.Parcel;
import android.os.Parcelable;

public final class ProviderUserInfo implements Parcelable {
   public final String providerId;
   public final String email;

   public ProviderUserInfo(String providerId, String email) {
      this.providerId = providerId;
      this.email = email;
   }

   public int describeContents() {
      return 0;
   }

   public void writeToParcel(Parcel parcel, int flags) {
      parcel.writeString(providerId);
      parcel.writeString(email);
   }

   public static final Parcelable.Creator<ProviderUserInfo> CREATOR = new Parcelable.Creator<ProviderUserInfo>() {
      public ProviderUserInfo createFromParcel(Parcel parcel) {
         return new ProviderUserInfo(parcel.readString(), parcel.readString());
      }

      public ProviderUserInfo[] newArray(int size) {
         return new ProviderUserInfo[size];
      }
   };
}
