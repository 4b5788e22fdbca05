// Stand-in for the nabinbhandari android-permissions library (Permissions), which the registry does not
// serve. Written from this project's calls: check(...) calls handler.onGranted() at once when every
// permission is already held; otherwise it asks the user through the activity's result registry and calls
// onGranted() when all are then granted, or shows a "Permission denied" toast when any is refused.
package com.nabinbhandari.android.permissions;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.PackageManager;
import android.widget.Toast;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.ActivityResultRegistry;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

public class Permissions {

    /** Request options; this project always passes null (defaults). */
    public static class Options {
    }

    private static final AtomicInteger NEXT_KEY = new AtomicInteger();
    private static final int REQUEST_CODE = 6740;

    /**
     * @param rationale shown by nobody here: the project always passes null
     * @param options   ditto
     */
    public static void check(final Context context, String[] permissions, String rationale,
                             Options options, final PermissionHandler handler) {
        final List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            handler.onGranted();
            return;
        }

        // Unlike the library, which asks through its own activity started from any context, this
        // needs an Activity in the context chain; for a plain Activity the handler is never
        // called, and with none the request is refused.
        Activity activity = findActivity(context);
        if (activity instanceof ComponentActivity) {
            ActivityResultRegistry registry = ((ComponentActivity) activity).getActivityResultRegistry();
            @SuppressWarnings("unchecked")
            final ActivityResultLauncher<String[]>[] launcher = new ActivityResultLauncher[1];
            launcher[0] = registry.register("permissions_check#" + NEXT_KEY.getAndIncrement(),
                    new ActivityResultContracts.RequestMultiplePermissions(),
                    (Map<String, Boolean> result) -> {
                        launcher[0].unregister();
                        boolean allGranted = true;
                        for (String permission : missing) {
                            Boolean granted = result.get(permission);
                            if (granted == null || !granted) {
                                allGranted = false;
                                break;
                            }
                        }
                        if (allGranted) {
                            handler.onGranted();
                        } else {
                            denied(context);
                        }
                    });
            launcher[0].launch(missing.toArray(new String[0]));
        } else if (activity != null) {
            // A plain Activity gives no way to hear the answer: ask, and the next check sees the result.
            ActivityCompat.requestPermissions(activity, missing.toArray(new String[0]), REQUEST_CODE);
        } else {
            // Nothing can show the system prompt from here.
            denied(context);
        }
    }

    private static void denied(Context context) {
        Toast.makeText(context, "Permission denied.", Toast.LENGTH_SHORT).show();
    }

    private static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
