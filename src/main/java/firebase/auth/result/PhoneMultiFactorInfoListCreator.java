/*
 * Rebuilds a PhoneMultiFactorInfoList from a parcel by scanning field headers up to the object's
 * end, keeping field 1 and skipping every other field.
 */
package firebase.auth.result;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

import java.util.ArrayList;

import com.google.firebase.auth.PhoneMultiFactorInfo;

public final class PhoneMultiFactorInfoListCreator implements Parcelable.Creator {
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        ArrayList<PhoneMultiFactorInfo> phoneInfos = null;
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            if (SafeParcelReader.getFieldId(header) != 1) {
                SafeParcelReader.skipUnknownField(parcel, header);
                continue;
            }
            // If field 1 appears more than once, the last copy wins; if it never appears, null is
            // passed on and the constructor turns it into an empty list.
            phoneInfos = SafeParcelReader.createTypedList(parcel, header, PhoneMultiFactorInfo.CREATOR);
        }
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new PhoneMultiFactorInfoList(phoneInfos);
    }

    public final Object[] newArray(int size) {
        return new PhoneMultiFactorInfoList[size];
    }
}
