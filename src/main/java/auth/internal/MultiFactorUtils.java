/*
 * Converts enrolled-factor records (zzaac) into public MultiFactorInfo objects. Only records with
 * a non-empty zze() value become a PhoneMultiFactorInfo; null records and all others map to null.
 * The list converter drops those nulls, so its result can be shorter than its input. It always
 * returns a new list, never null.
 */
package auth.internal;

import android.text.TextUtils;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.internal.firebase_auth_api.zzaac;
import com.google.firebase.auth.MultiFactorInfo;
import com.google.firebase.auth.PhoneMultiFactorInfo;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public abstract class MultiFactorUtils {
    public static MultiFactorInfo toMultiFactorInfo(zzaac enrolledFactor) {
        if (enrolledFactor == null) {
            return null;
        }
        if (!TextUtils.isEmpty(enrolledFactor.zze())) {
            // The test above already ensures zze() is non-empty, so checkNotEmpty passes its value
            // through unchanged.
            return new PhoneMultiFactorInfo(enrolledFactor.zzd(), enrolledFactor.zzc(), enrolledFactor.zza(), Preconditions.checkNotEmpty(enrolledFactor.zze()));
        }
        return null;
    }

    public static List toMultiFactorInfoList(List list) {
        if (list == null || list.isEmpty()) {
            // Null and empty input both give a fresh empty list.
            return new ArrayList();

        }

        List arrayList = new ArrayList();
        Iterator iterator = list.iterator();
        while (true) {
            if (iterator.hasNext()) {
                // Each element is cast to zzaac, so any other element type throws
                // ClassCastException.
                MultiFactorInfo info = toMultiFactorInfo((zzaac) iterator.next());
                if (info != null) {
                    arrayList.add(info);
                }
            } else {
                return arrayList;
            }
        }
    }

}
