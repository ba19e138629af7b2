/*
 * Parcelable wrapper around a list of PhoneMultiFactorInfo entries. The list is written as
 * SafeParcelable field 1 and rebuilt by PhoneMultiFactorInfoListCreator, which must read the same
 * field id.
 */
package firebase.auth.result;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import com.google.android.gms.common.internal.safeparcel.SafeParcelable;

import java.util.ArrayList;
import java.util.List;

import com.google.firebase.auth.PhoneMultiFactorInfo;

@SafeParcelable.Class(
        creator = "MultiFactorInfoListCreator"
)
public final class PhoneMultiFactorInfoList extends AbstractSafeParcelable {

    public static final Parcelable.Creator<PhoneMultiFactorInfoList> CREATOR = new PhoneMultiFactorInfoListCreator();
    @SafeParcelable.Field(
            id = 1,
            getter = "getPhoneMultiFactorInfoList"
    )
    public final List<PhoneMultiFactorInfo> phoneInfos;

    @SafeParcelable.Constructor
    public PhoneMultiFactorInfoList(@SafeParcelable.Param(
            id = 1
    ) List<PhoneMultiFactorInfo> phoneInfos) {
        // A null list, as when the parcel lacked field 1, becomes an empty list, so phoneInfos is
        // never null.
        this.phoneInfos = phoneInfos == null ? new ArrayList<>() : phoneInfos;
    }

    public void writeToParcel(Parcel parcel, int flags) {
        int beginObjectHeader = SafeParcelWriter.beginObjectHeader(parcel);
        // Each entry is written through its own Parcelable writer; since the list is never null
        // here, the omit-null flag has no effect.
        SafeParcelWriter.writeTypedList(parcel, 1, this.phoneInfos, false);
        SafeParcelWriter.finishObjectHeader(parcel, beginObjectHeader);
    }
}
