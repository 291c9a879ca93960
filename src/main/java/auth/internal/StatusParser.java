package auth.internal;

import android.text.TextUtils;

import com.google.android.gms.common.api.Status;

import java.util.Arrays;
import java.util.List;

import strings.StringDecoder;

/**
 * Turns an error string of the form "code" plus a separator plus "message" into a Status whose
 * code is taken from a fixed table of known names.
 */
public abstract class StatusParser {
    /**
     * Empty or null input gives code 17499 with no message. Otherwise the part before the first
     * separator is the key and the rest, if any, is the message.
     */
    public static Status parseStatus(String errorString) {
        boolean zIsEmpty = TextUtils.isEmpty(errorString);
        if (!zIsEmpty) {
            String strA = StringDecoder.decode(19872);
            // The limit of 2 keeps any later separators inside the message, so the message is
            // never cut short.
            String[] strArrSplit = errorString.split(strA, 2);
            // Only the key is trimmed before lookup, so padding around the separator cannot stop a
            // match.
            strArrSplit[0] = strArrSplit[0].trim();
            if (strArrSplit.length > 1 && strArrSplit[1] != null) {
                strArrSplit[1] = strArrSplit[1].trim();
            }
            List<String> listAsList = Arrays.asList(strArrSplit);
            // With no separator there is a single element and the message passed on is null.
            return listAsList.size() > 1 ? mapStatusCode(listAsList.get(0), listAsList.get(1)) : mapStatusCode(listAsList.get(0), null);
        }
        return new Status(17499);
    }

    /**
     * Maps a key to a status code. A key that is not in the table keeps 17499 and folds the key
     * into the message.
     */
    private static Status mapStatusCode(String str, String str2) {
        String str3;
        int i;
        // The hash only narrows the candidate; the code applies only on an exact match.
        switch (str.hashCode()) {
            case -2130504259:
                str3 = StringDecoder.decode(19950);
                i = 18001;
                break;
            case -2065866930:
                str3 = StringDecoder.decode(19949);
                i = 17033;
                break;
            case -2014808264:
                str3 = StringDecoder.decode(19948);
                i = 17057;
                break;
            case -2005236790:
                str3 = StringDecoder.decode(19947);
                i = 17091;
                break;
            case -2001169389:
                str3 = StringDecoder.decode(19946);
                i = 17004;
                break;
            case -1944433728:
                str3 = StringDecoder.decode(19945);
                i = 17068;
                break;
            case -1800638118:
                str3 = StringDecoder.decode(19944);
                i = 17052;
                break;
            case -1774756919:
                str3 = StringDecoder.decode(19943);
                i = 17061;
                break;
            case -1699246888:
                str3 = StringDecoder.decode(19942);
                i = 18009;
                break;
            case -1603818979:
                str3 = StringDecoder.decode(19941);
                i = 18006;
                break;
            case -1587614300:
                str3 = StringDecoder.decode(19940);
                i = 17029;
                break;
            case -1583894766:
                str3 = StringDecoder.decode(19939);
                i = 17030;
                break;
            case -1458751677:
                str3 = StringDecoder.decode(19938);
                i = 17034;
                break;
            case -1421414571:
                str3 = StringDecoder.decode(19937);
                i = 17044;
                break;
            case -1345867105:
                str3 = StringDecoder.decode(19936);
                i = 17021;
                break;
            case -1340100504:
                str3 = StringDecoder.decode(19935);
                i = 17079;
                break;
            case -1232010689:
                str3 = StringDecoder.decode(19934);
                i = 17046;
                break;
            case -1202691903:
                str3 = StringDecoder.decode(19933);
                i = 17087;
                break;
            case -1112393964:
                str3 = StringDecoder.decode(19932);
                i = 17008;
                break;
            case -1063710844:
                str3 = StringDecoder.decode(19931);
                i = 17085;
                break;
            case -974503964:
                str3 = StringDecoder.decode(19930);
                i = 17094;
                break;
            case -863830559:
                str3 = StringDecoder.decode(19929);
                i = 17064;
                break;
            case -828507413:
                str3 = StringDecoder.decode(19928);
                i = 17016;
                break;
            case -749743758:
                str3 = StringDecoder.decode(19927);
                i = 17084;
                break;
            case -736207500:
                str3 = StringDecoder.decode(19926);
                i = 17035;
                break;
            case -646022241:
                str3 = StringDecoder.decode(19925);
                i = 17014;
                break;
            case -595928767:
                str3 = StringDecoder.decode(19924);
                i = 17020;
                break;
            case -505579581:
                str3 = StringDecoder.decode(19923);
                i = 18010;
                break;
            case -380728810:
                str3 = StringDecoder.decode(19922);
                i = 18004;
                break;
            case -333672188:
                str3 = StringDecoder.decode(19921);
                i = 17006;
                break;
            case -294485423:
                str3 = StringDecoder.decode(19920);
                i = 17062;
                break;
            case -217128228:
                str3 = StringDecoder.decode(19919);
                i = 17088;
                break;
            case -122667194:
                str3 = StringDecoder.decode(19918);
                i = 17082;
                break;
            case -75433118:
                str3 = StringDecoder.decode(19917);
                i = 17011;
                break;
            case -52772551:
                str3 = StringDecoder.decode(19916);
                i = 18011;
                break;
            case -40686718:
                str3 = StringDecoder.decode(19915);
                i = 17026;
                break;
            case 15352275:
                str3 = StringDecoder.decode(19914);
                i = 17011;
                break;
            case 210308040:
                str3 = StringDecoder.decode(19913);
                i = 17089;
                break;
            case 269327773:
                str3 = StringDecoder.decode(19912);
                i = 17032;
                break;
            case 278802867:
                str3 = StringDecoder.decode(19911);
                i = 17041;
                break;
            case 408411681:
                str3 = StringDecoder.decode(19910);
                i = 17074;
                break;
            case 423563023:
                str3 = StringDecoder.decode(19909);
                i = 17081;
                break;
            case 429251986:
                str3 = StringDecoder.decode(19908);
                i = 17095;
                break;
            case 483847807:
                str3 = StringDecoder.decode(19907);
                i = 17007;
                break;
            case 491979549:
                str3 = StringDecoder.decode(19906);
                i = 17017;
                break;
            case 492072102:
                str3 = StringDecoder.decode(19905);
                i = 17065;
                break;
            case 492515765:
                str3 = StringDecoder.decode(19904);
                i = 18007;
                break;
            case 530628231:
                str3 = StringDecoder.decode(19903);
                i = 18008;
                break;
            case 542728406:
                str3 = StringDecoder.decode(19902);
                i = 17006;
                break;
            case 582457886:
                str3 = StringDecoder.decode(19901);
                i = 17086;
                break;
            case 605031096:
                str3 = StringDecoder.decode(19900);
                i = 17075;
                break;
            case 745638750:
                str3 = StringDecoder.decode(19899);
                i = 17083;
                break;
            case 786916712:
                str3 = StringDecoder.decode(19898);
                i = 17049;
                break;
            case 799258561:
                str3 = StringDecoder.decode(19897);
                i = 17071;
                break;
            case 819646646:
                str3 = StringDecoder.decode(19896);
                i = 17002;
                break;
            case 844240628:
                str3 = StringDecoder.decode(19895);
                i = 17058;
                break;
            case 886186878:
                str3 = StringDecoder.decode(19894);
                i = 17078;
                break;
            case 895302372:
                str3 = StringDecoder.decode(19893);
                i = 17093;
                break;
            case 922685102:
                str3 = StringDecoder.decode(19892);
                i = 17031;
                break;
            case 989000548:
                str3 = StringDecoder.decode(19891);
                i = 17010;
                break;
            case 1034932393:
                str3 = StringDecoder.decode(19890);
                i = 17004;
                break;
            case 1072360691:
                str3 = StringDecoder.decode(19889);
                i = 17000;
                break;
            case 1094975491:
                str3 = StringDecoder.decode(19888);
                i = 17009;
                break;
            case 1107081238:
                str3 = StringDecoder.decode(19887);
                i = 17020;
                break;
            case 1113992697:
                str3 = StringDecoder.decode(19886);
                i = 18003;
                break;
            case 1141576252:
                str3 = StringDecoder.decode(19885);
                i = 17051;
                break;
            case 1199811910:
                str3 = StringDecoder.decode(19884);
                i = 17043;
                break;
            case 1226505451:
                str3 = StringDecoder.decode(19883);
                i = 17025;
                break;
            case 1308491624:
                str3 = StringDecoder.decode(19882);
                i = 18002;
                break;
            case 1388786705:
                str3 = StringDecoder.decode(19881);
                i = 17008;
                break;
            case 1433767024:
                str3 = StringDecoder.decode(19880);
                i = 17005;
                break;
            case 1442968770:
                str3 = StringDecoder.decode(19879);
                i = 17042;
                break;
            case 1494923453:
                str3 = StringDecoder.decode(19878);
                i = 17028;
                break;
            case 1497901284:
                str3 = StringDecoder.decode(19877);
                i = 17010;
                break;
            case 1803454477:
                str3 = StringDecoder.decode(19876);
                i = 17040;
                break;
            case 1898790704:
                str3 = StringDecoder.decode(19875);
                i = 17045;
                break;
            case 2063209097:
                str3 = StringDecoder.decode(19874);
                i = 17090;
                break;
            case 2082564316:
                str3 = StringDecoder.decode(19873);
                i = 17073;
                break;
            // A hash that is not in the table leaves str3 null, and the equals check below then
            // always fails.
            default:
                str3 = null;
                i = 17499;
                break;
        }
        // This guards against a different key whose hash collides with a listed one. That key is
        // treated as unknown.
        if (!str.equals(str3)) {
            i = 17499;
        }
        // A known key gives its code with the message alone. An unknown key gives 17499 with the
        // key, joined to the message when there is one, so the key is not lost.
        return i == 17499 ? str2 != null ? new Status(17499, str + StringDecoder.decode(19951) + str2) : new Status(17499, str) : new Status(i, str2);
    }
}
