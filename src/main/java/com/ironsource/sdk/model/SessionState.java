/*
 * Keeps the flags, strings, item lists and maps of one session and passes them between components
 * as a Parcelable. writeToParcel and the private Parcel constructor must use the same field order;
 * the two maps travel as JSON strings and are rebuilt as string-to-string maps. The four item
 * lists are not written at all and come back empty. Both sides drop errors, and a failed read
 * restores every field to its defaults.
 */
package com.ironsource.sdk.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import static strings.StringDecoder.decode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

@Deprecated
public final class SessionState implements Parcelable {


    private ArrayList loadedItems;

    private ArrayList shownItems;

    /**
     * Includes names
     */
    private ArrayList namedItems;

    private ArrayList clickedItems;

    public boolean isActive;

    public int errorCode;

    public String title;
    public String id;
    public String url;

    public String state;

    public String status;

    private Map extras;

    public boolean isLoaded;

    public boolean isVisible;

    public Map<String, String> params;


    public static final Parcelable.Creator<SessionState> CREATOR = new Parcelable.Creator() {
        public SessionState createFromParcel(Parcel in) {
            return new SessionState(in);
        }

        public SessionState[] newArray(int size) {
            return new SessionState[size];
        }
    };

    /**
     * Each value is read with getString, so numbers or booleans come back as strings; on any
     * error, including a null or malformed string, the entries read so far are kept and the rest
     * are dropped.
     */
    private static Map parseJsonMap(String jsonString) {
        Map map = new HashMap();
        try {
            JSONObject jsonObject = new JSONObject(jsonString);
            Iterator<?> keys = jsonObject.keys();

            while (keys.hasNext()) {
                String key = (String) keys.next();
                String value = jsonObject.getString(key);
                map.put(key, value);

            }
        } catch (Throwable t) {
            t.printStackTrace();
        }

        return map;
    }

    public SessionState() {
        resetFields();
    }

    /**
     * Sets the defaults every constructor starts from: errorCode -1, visible true, loaded and
     * active false, empty collections, and state set to the same decoded string as status. title,
     * id and url are not touched here.
     */
    private void resetFields() {
        isActive = false;
        errorCode = -1;

        loadedItems = new ArrayList();
        shownItems = new ArrayList();
        namedItems = new ArrayList();
        clickedItems = new ArrayList();

        isVisible = true;
        isLoaded = false;

        status = decode(1173);
        state = status;
        extras = new HashMap();
        params = new HashMap();
    }

    @Override
    public int describeContents() {
        return 0;
    }


    /**
     * Each property, the last included, is followed by the separator; title, id, url and the named
     * and clicked lists are left out.
     */
    public String toString() {
        final String cPropSep = decode(1174);

        StringBuilder sb = new StringBuilder();

        try {
            sb.append(decode(1175)).append(isActive).append(cPropSep);
            sb.append(decode(1176)).append(errorCode).append(cPropSep);
            sb.append(decode(1177)).append(loadedItems).append(cPropSep);
            sb.append(decode(1178)).append(shownItems).append(cPropSep);
            sb.append(decode(1179)).append(state).append(cPropSep);
            sb.append(decode(1180)).append(status).append(cPropSep);
            sb.append(decode(1181)).append(extras).append(cPropSep);
            sb.append(decode(1182)).append(isVisible).append(cPropSep);
            sb.append(decode(1183)).append(isLoaded).append(cPropSep);
            sb.append(decode(1184)).append(params).append(cPropSep);
        } catch (Throwable t) {
        }

        return sb.toString();
    }


    public void addName(String name, boolean isStatus) {
        // Null or empty names are ignored and a name already present is not added again, so
        // namedItems holds each distinct name once.
        if (!TextUtils.isEmpty(name)) {

            if (namedItems.indexOf(name) == -1) {
                namedItems.add(name);
            }

        }
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {

        try {
            dest.writeByte((byte) (isActive ? 1 : 0));
            dest.writeInt(errorCode);
            dest.writeString(title);
            dest.writeString(id);
            dest.writeString(url);
            dest.writeString(state);
            dest.writeString(status);
            // The map is wrapped in a new JSONObject and written as its string form; the
            // constructor parses it back with parseJsonMap.
            dest.writeString(new JSONObject(extras).toString());
            dest.writeByte((byte) (isLoaded ? 1 : 0));
            dest.writeByte((byte) (isVisible ? 1 : 0));
            dest.writeString(new JSONObject(params).toString());

        } catch (Throwable t) {
        }
    }

    /**
     * resetFields runs first so the lists and maps exist even though the parcel does not carry the
     * lists.
     */
    private SessionState(Parcel in) {
        resetFields();

        try {
            isActive = in.readByte() != 0;
            errorCode = in.readInt();
            title = in.readString();
            id = in.readString();
            url = in.readString();
            state = in.readString();
            status = in.readString();
            extras = parseJsonMap(in.readString());

            isLoaded = in.readByte() != 0;
            isVisible = in.readByte() != 0;

            params = parseJsonMap(in.readString());

        } catch (Throwable t) {
            resetFields();
        }
    }

}
