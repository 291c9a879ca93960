package values;

import com.evrivel.ue4.R;

/** Ids of the app's string resources that the plugins read. */
public final class StringResourceIds {

    /** The app's web client id for Google sign-in. */
    public static int webClientId = R.string.web_client_id;

    private StringResourceIds() {
    }
}
