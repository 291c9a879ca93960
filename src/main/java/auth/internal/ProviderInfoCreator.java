/*
 * Parcelable creator that rebuilds a zzp from a SafeParcel-encoded parcel. It reads two strings
 * and a boolean by field id and passes them to the zzp constructor; newArray makes a typed zzp
 * array of the requested size.
 */
package auth.internal;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.firebase.auth.internal.zzp;

public final class ProviderInfoCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        boolean flag = false;
        String first = null;
        String second = null;
        // Fields may arrive in any order. Ids 1 and 2 fill the strings and id 3 fills the flag;
        // any other id is skipped. A missing field leaves its string null or its flag false.
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            int fieldId = SafeParcelReader.getFieldId(header);
            if (fieldId == 1) {
                first = SafeParcelReader.createString(parcel, header);
            } else if (fieldId == 2) {
                second = SafeParcelReader.createString(parcel, header);
            } else if (fieldId != 3) {
                SafeParcelReader.skipUnknownField(parcel, header);
            } else {
                flag = SafeParcelReader.readBoolean(parcel, header);
            }
        }
        // Checks that reading stopped exactly at the end position taken from the object header.
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new zzp(first, second, flag);
    }

    @Override
    public final Object[] newArray(int i) {
        return new zzp[i];
    }
}
