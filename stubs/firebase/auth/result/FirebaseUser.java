// Stand-in for Firebase Authentication's internal user (not served): the signed-in user as the sign-in result carries
// it: the account, its provider entries, whether it is new, and the provider's OAuth credential.
package firebase.auth.result;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.firebase.auth.OAuthCredential;

import java.util.ArrayList;
import java.util.List;

public final class FirebaseUser extends com.google.firebase.auth.FirebaseUser implements Parcelable {
   public final List<ProviderUserInfo> providersData;
   public final boolean isNewUser;
   public final OAuthCredential oAuthCredential;

   public FirebaseUser(String uid, String email, String displayName, Uri photoUrl, String phoneNumber, boolean anonymous,
                       List<ProviderUserInfo> providersData, boolean isNewUser, OAuthCredential oAuthCredential) {
      super(uid, email, displayName, photoUrl, phoneNumber, anonymous);
      this.providersData = providersData == null ? new ArrayList<ProviderUserInfo>() : providersData;
      this.isNewUser = isNewUser;
      this.oAuthCredential = oAuthCredential;
   }

   public int describeContents() {
      return 0;
   }

   public void writeToParcel(Parcel parcel, int flags) {
      parcel.writeString(getUid());
      parcel.writeString(getEmail());
      parcel.writeString(getDisplayName());
      parcel.writeParcelable(getPhotoUrl(), flags);
      parcel.writeString(getPhoneNumber());
      parcel.writeInt(isAnonymous() ? 1 : 0);
      parcel.writeTypedList(providersData);
      parcel.writeInt(isNewUser ? 1 : 0);
      parcel.writeParcelable(oAuthCredential, flags);
   }

   public static final Parcelable.Creator<FirebaseUser> CREATOR = new Parcelable.Creator<FirebaseUser>() {
      public FirebaseUser createFromParcel(Parcel parcel) {
         String uid = parcel.readString();
         String email = parcel.readString();
         String displayName = parcel.readString();
         Uri photoUrl = parcel.readParcelable(Uri.class.getClassLoader());
         String phoneNumber = parcel.readString();
         boolean anonymous = parcel.readInt() != 0;
         List<ProviderUserInfo> providersData = parcel.createTypedArrayList(ProviderUserInfo.CREATOR);
         boolean isNewUser = parcel.readInt() != 0;
         OAuthCredential oAuthCredential = parcel.readParcelable(OAuthCredential.class.getClassLoader());
         return new FirebaseUser(uid, email, displayName, photoUrl, phoneNumber, anonymous, providersData, isNewUser, oAuthCredential);
      }

      public FirebaseUser[] newArray(int size) {
         return new FirebaseUser[size];
      }
   };
}
