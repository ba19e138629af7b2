/*
 * Rebuilds a SignInResult from a parcel written by its writeToParcel, reading fields 1 to 3 by id
 * in any order.
 */
package firebase.auth.result;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

import com.google.firebase.auth.OAuthCredential;

public final class SignInResultCreator implements Parcelable.Creator {
   public final Object createFromParcel(Parcel parcel) {
      int end = SafeParcelReader.validateObjectHeader(parcel);
      AdditionalUserInfoImpl additionalUserInfo = null;
      OAuthCredential oAuthCredential = null;
      FirebaseUser user = null;

      // Reads one header per field until the position reaches the end found by
      // validateObjectHeader; absent fields stay null, and a repeated id keeps its last value.
      while(parcel.dataPosition() < end) {
         int header = SafeParcelReader.readHeader(parcel);
         switch(SafeParcelReader.getFieldId(header)) {
         case 1:
            user = SafeParcelReader.createParcelable(parcel, header, FirebaseUser.CREATOR);
            break;
         case 2:
            additionalUserInfo = SafeParcelReader.createParcelable(parcel, header, AdditionalUserInfoImpl.CREATOR);
            break;
         case 3:
            oAuthCredential = SafeParcelReader.createParcelable(parcel, header, OAuthCredential.CREATOR);
            break;
         default:
            // Unknown ids are skipped by their encoded size, so a parcel with extra fields can
            // still be read.
            SafeParcelReader.skipUnknownField(parcel, header);
         }
      }

      SafeParcelReader.ensureAtEnd(parcel, end);
      // The three-argument constructor is used, so nothing is re-derived from the user.
      return new SignInResult(user, additionalUserInfo, oAuthCredential);
   }

   public final Object[] newArray(int size) {
      return new SignInResult[size];
   }
}
