/*
 * Sign-in result that holds the user, extra user info and an optional OAuth credential, and is
 * parcelable through SignInResultCreator with field ids 1 to 3. The one-argument constructor
 * derives the extra info from the user's provider entries. The three-argument constructor stores
 * parcel values unchanged and is the one the creator calls.
 */
package firebase.auth.result;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import com.google.android.gms.common.internal.safeparcel.SafeParcelable;

import java.util.List;

import com.google.firebase.auth.AdditionalUserInfo;
import com.google.firebase.auth.AuthCredential;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.OAuthCredential;

@SafeParcelable.Class(creator = "DefaultAuthResultCreator")
public final class SignInResult implements AuthResult {
   @SafeParcelable.Field(
      getter = "getUser",
      id = 1
   )
   @NonNull
   public FirebaseUser user;
   @SafeParcelable.Field(
      getter = "getAdditionalUserInfo",
      id = 2
   )
   @Nullable
   public AdditionalUserInfoImpl additionalUserInfo;
   @SafeParcelable.Field(
      getter = "getOAuthCredential",
      id = 3
   )
   @Nullable
   public OAuthCredential oAuthCredential;
   public static final Parcelable.Creator<SignInResult> CREATOR = new SignInResultCreator();

   /**
    * Preconditions.checkNotNull throws NullPointerException for a null user before any provider
    * data is read.
    */
   public SignInResult(FirebaseUser user1) {
      this.user = Preconditions.checkNotNull(user1);
      List<ProviderUserInfo> providersData = this.user.providersData;
      this.additionalUserInfo = null;

      // the last provider entry with a non-empty email wins
      for(int i = 0; i < providersData.size(); ++i) {
         // Example: entries A with an email, B without one and C with an email give info built
         // from C's providerId and email.
         if (!TextUtils.isEmpty(providersData.get(i).email)) {
            this.additionalUserInfo = new AdditionalUserInfoImpl(providersData.get(i).providerId, providersData.get(i).email, user1.isNewUser);
         }
      }

      // When no entry has an email, the info carries only the new-user flag.
      if (this.additionalUserInfo == null) {
         this.additionalUserInfo = new AdditionalUserInfoImpl(user1.isNewUser);
      }

      this.oAuthCredential = user1.oAuthCredential;
   }

   public final void writeToParcel(@NonNull Parcel parcel, int flags) {
      int beginObjectHeader = SafeParcelWriter.beginObjectHeader(parcel);
      SafeParcelWriter.writeParcelable(parcel, 1, this.user, flags, false);
      // With the writeNull flag false, a null info or credential field is left out of the parcel
      // and read back as null by the creator.
      SafeParcelWriter.writeParcelable(parcel, 2, this.additionalUserInfo, flags, false);
      SafeParcelWriter.writeParcelable(parcel, 3, this.oAuthCredential, flags, false);
      SafeParcelWriter.finishObjectHeader(parcel, beginObjectHeader);
   }

   public final int describeContents() {
      return 0;
   }

   @Nullable
   public final com.google.firebase.auth.FirebaseUser getUser() {
      return this.user;
   }

   @Nullable
   public final AdditionalUserInfo getAdditionalUserInfo() {
      return this.additionalUserInfo;
   }

   @Nullable
   public final AuthCredential getCredential() {
      return this.oAuthCredential;
   }

   @SafeParcelable.Constructor
   public SignInResult(@SafeParcelable.Param(id = 1) @NonNull FirebaseUser user, @SafeParcelable.Param(id = 2) @Nullable AdditionalUserInfoImpl additionalUserInfo, @SafeParcelable.Param(id = 3) @Nullable OAuthCredential oAuthCredential) {
      this.user = user;
      this.additionalUserInfo = additionalUserInfo;
      this.oAuthCredential = oAuthCredential;
   }
}
