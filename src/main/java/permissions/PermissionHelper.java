package permissions;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * Asks for the runtime permissions the manifest declares that are not granted yet: voice chat
 * records audio, and the voice library's phone-state listener reads the call state.
 */
public class PermissionHelper {

    static final String[] RUNTIME_PERMISSIONS = {
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.READ_PHONE_STATE,
    };

    /**
     * Results come back to the activity's onRequestPermissionsResult with this code.
     */
    private static final int REQUEST_CODE = 1;

    public static void request(Activity activity) {
        List<String> missing = new ArrayList<>();
        for (String permission : RUNTIME_PERMISSIONS) {
            // Only permissions not yet granted are asked for.
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        // When all are granted, no request is made and no dialog appears.
        if (!missing.isEmpty()) {
            // Asynchronous: returns before the user answers.
            ActivityCompat.requestPermissions(activity, missing.toArray(new String[0]), REQUEST_CODE);
        }
    }
}
