package com.google.android.gms.internal.firebase_auth_api;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

/**
 * Stand-in for Firebase Auth's credential sign-in request (sign-in service, not served): a
 * provider id, its token, the tenant and a flag, carried as a safe parcel.
 */
public class zzaay extends AbstractSafeParcelable {
    public static final Parcelable.Creator<zzaay> CREATOR = new Parcelable.Creator<zzaay>() {
        @Override
        public zzaay createFromParcel(Parcel parcel) {
            int end = SafeParcelReader.validateObjectHeader(parcel);
            zzaay request = new zzaay(null, null, null);
            while (parcel.dataPosition() < end) {
                int header = SafeParcelReader.readHeader(parcel);
                switch (SafeParcelReader.getFieldId(header)) {
                    case 1: request.providerId = SafeParcelReader.createString(parcel, header); break;
                    case 2: request.token = SafeParcelReader.createString(parcel, header); break;
                    case 3: request.tenantId = SafeParcelReader.createString(parcel, header); break;
                    case 4: request.flag = SafeParcelReader.readBoolean(parcel, header); break;
                    default: SafeParcelReader.skipUnknownField(parcel, header);
                }
            }
            SafeParcelReader.ensureAtEnd(parcel, end);
            return request;
        }

        @Override
        public zzaay[] newArray(int size) {
            return new zzaay[size];
        }
    };

    private String providerId;
    private String token;
    private String tenantId;
    private boolean flag;

    public zzaay(String providerId, String token, String tenantId) {
        this.providerId = providerId;
        this.token = token;
        this.tenantId = tenantId;
    }

    public String getProviderId() {
        return providerId;
    }

    public String getToken() {
        return token;
    }

    public void zze(boolean flag) {
        this.flag = flag;
    }

    public void zzf(String tenantId) {
        this.tenantId = tenantId;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        int header = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeString(parcel, 1, providerId, false);
        SafeParcelWriter.writeString(parcel, 2, token, false);
        SafeParcelWriter.writeString(parcel, 3, tenantId, false);
        SafeParcelWriter.writeBoolean(parcel, 4, flag);
        SafeParcelWriter.finishObjectHeader(parcel, header);
    }
}
