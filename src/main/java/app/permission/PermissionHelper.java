/*
 * Coordinates runtime permission requests for a BaseActivity through static state. There is a
 * bundle request for phone state, fine location and storage, plus per-permission request codes
 * whose callbacks wait in pendingCallbacks. The activity must forward onRequestPermissionsResult
 * and onActivityResult here. On the bundle path, requests are repeated or the user is sent to the
 * app settings screen, and afterPermissionGranted runs only once every result is granted. On
 * single-permission codes, the stored callback is taken once and told granted or denied. Attempt
 * counts and times live in static fields shared by all callers.
 */
package app.permission;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.util.SparseArray;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import app.ui.ToastUtil;
import app.check.StringUtils;

import com.android.base.controller.BaseActivity;
import com.tencent.bugly.crashreport.CrashReport;

import java.util.ArrayList;
import java.util.List;

public class PermissionHelper {
    /**
     * Time in milliseconds of the last bundle request. A call within 600 ms of it opens settings
     * instead of asking.
     */
    public static long lastRequestTime = 0;
    /**
     * Counts requestAllPermissions calls and is not reset in this class. From the seventh call on,
     * the method returns immediately without doing anything.
     */
    public static int requestCount = 0;
    /**
     * Each code tags both a permission request and a settings-screen launch, and also keys
     * pendingCallbacks, so results from either path reach the same switch case.
     */
    private static final int REQUEST_ALL_PERMISSIONS = 3000;
    private static final int REQUEST_CONTACTS = 3001;
    private static final int REQUEST_CALENDAR = 3002;
    private static final int REQUEST_CAMERA = 3003;
    private static final int REQUEST_LOCATION = 3004;

    /**
     * Callbacks keyed by request code. openAppSettingsForResult stores them and takeCallback
     * removes them. Storing again under the same code replaces the earlier callback.
     */
    public static SparseArray<PermissionCallback> pendingCallbacks = new SparseArray<>();


    /**
     * Returns false for a null activity and true for null or empty permissions. Null or empty
     * entries are skipped, so ("", CAMERA) depends only on CAMERA.
     */
    public static boolean checkPermissions(BaseActivity activity, String... permissions) {
        if (activity == null) {
            return false;
        }
        if (permissions != null) {
            for (String permission : permissions) {
                if (StringUtils.isNotEmpty(permission) && ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
        }
        return true;
    }

    public static void clearCallbacks() {
        if (pendingCallbacks != null) pendingCallbacks.clear();
    }

    public static void requestAllPermissions(BaseActivity baseActivity) {
        if ((++requestCount) > 6) {
            return;
        }
        // Below API 23 permissions are granted at install time, so the activity proceeds directly.
        if (Build.VERSION.SDK_INT >= 23) {
            long currentTime = System.currentTimeMillis();
            // A call more than 600 ms after the previous one asks the system for the missing
            // permissions. A quicker repeat instead opens app settings with a toast and reports a
            // caught exception to the crash reporter.
            if (currentTime - lastRequestTime > 600) {
                String[] permissions = {Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE};
                List<String> notGrantedPermissions = new ArrayList<>();
                for (String permission : permissions) {
                    if (!PermissionHelper.checkPermissions(baseActivity, permission)) {
                        notGrantedPermissions.add(permission);
                    }
                }
                // Only the missing permissions are requested. When all three are already granted,
                // the activity is told right away.
                if (notGrantedPermissions.isEmpty()) {
                    baseActivity.afterPermissionGranted();
                } else {
                    ActivityCompat.requestPermissions(baseActivity, notGrantedPermissions.toArray(new String[notGrantedPermissions.size()]), REQUEST_ALL_PERMISSIONS);
                }
            } else {
                PermissionHelper.openAppSettings(baseActivity, REQUEST_ALL_PERMISSIONS);
                ToastUtil.showLong("点击权限并打开\"电话\"、\"存储\"、\"位置\"权限");
                CrashReport.postCatchedException(new Exception("permission invoke time < 600ms"));
            }
            // The timestamp is updated on both branches, so repeated quick calls keep landing in
            // the settings branch.
            lastRequestTime = currentTime;
        } else {
            // no permission check required
            baseActivity.afterPermissionGranted();
        }
    }

    public static void onRequestPermissionsResult(BaseActivity baseActivity, int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_ALL_PERMISSIONS: {
                // Results are checked in order, and the first denial ends the loop. A permission
                // that can no longer show a rationale, as after a do-not-ask-again denial, sends
                // the user to settings. afterPermissionGranted runs only when every result is
                // granted.
                if (grantResults.length > 0) {
                    boolean shardPermissionGranted = true;

                    for (int i = 0; i < grantResults.length; i++) {
                        if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                            shardPermissionGranted = false;
                            if (!ActivityCompat.shouldShowRequestPermissionRationale(baseActivity, permissions[i])) {
                                PermissionHelper.openAppSettings(baseActivity, REQUEST_ALL_PERMISSIONS);
                                ToastUtil.showLong("点击权限并打开\"电话\"、\"存储\"、\"位置\"权限");
                                break;
                            } else {
                                shardPermissionGranted = false;
                                // Asks again once for the whole result, then the loop stops
                                // there.
                                requestAllPermissions(baseActivity);
                                break;
                            }
                        }
                    }
                    if (shardPermissionGranted) {
                        baseActivity.afterPermissionGranted();
                    }
                } else {
                    // empty results: request again
                    requestAllPermissions(baseActivity);
                }
                break;
            }
            // Single-permission codes read the rationale flag for the one permission tied to each
            // code. Only the first grant result is examined.
            case REQUEST_CONTACTS: {
                handleRequestResult(requestCode, grantResults, ActivityCompat.shouldShowRequestPermissionRationale(baseActivity, Manifest.permission.READ_CONTACTS));
                break;
            }
            case REQUEST_CALENDAR: {
                handleRequestResult(requestCode, grantResults, ActivityCompat.shouldShowRequestPermissionRationale(baseActivity, Manifest.permission.WRITE_CALENDAR));
                break;
            }
            case REQUEST_CAMERA: {
                handleRequestResult(requestCode, grantResults, ActivityCompat.shouldShowRequestPermissionRationale(baseActivity, Manifest.permission.CAMERA));
                break;
            }
            case REQUEST_LOCATION: {
                handleRequestResult(requestCode, grantResults, ActivityCompat.shouldShowRequestPermissionRationale(baseActivity, Manifest.permission.ACCESS_FINE_LOCATION));
                break;
            }
        }

    }

    public static void onActivityResult(BaseActivity baseActivity, int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            // Returning from settings for the bundle runs the request again, which also counts
            // toward the six-call limit.
            case REQUEST_ALL_PERMISSIONS: {
                PermissionHelper.requestAllPermissions(baseActivity);
            }
            break;
            // Single codes re-check the permission itself, since the settings screen returns no
            // grant results.
            case REQUEST_CONTACTS: {
                handleSinglePermission(baseActivity, requestCode, Manifest.permission.READ_CONTACTS);
            }
            break;
            case REQUEST_CALENDAR: {
                handleSinglePermission(baseActivity, requestCode, Manifest.permission.WRITE_CALENDAR);
            }
            break;
            case REQUEST_CAMERA: {
                handleSinglePermission(baseActivity, requestCode, Manifest.permission.CAMERA);
            }
            break;
            case REQUEST_LOCATION: {
                handleSinglePermission(baseActivity, requestCode, Manifest.permission.ACCESS_FINE_LOCATION);
            }
            break;
        }
    }

    /**
     * The callback is taken before checking, so it is delivered at most once; with no stored
     * callback, nothing is checked. useSystemSettings is true because this path follows the
     * settings screen.
     */
    public static void handleSinglePermission(BaseActivity baseActivity, int requestCode, String permission) {
        PermissionCallback permissionCallback = takeCallback(requestCode);
        if (permissionCallback != null) {
            if (PermissionHelper.checkPermissions(baseActivity, permission)) {
                permissionCallback.onGranted();
            } else {
                permissionCallback.onDenied(ActivityCompat.shouldShowRequestPermissionRationale(baseActivity, permission), true);
            }
        }
    }

    /**
     * Stores no callback, so any callback already kept for this code stays in place.
     */
    public static void openAppSettings(BaseActivity baseActivity, int requestCode) {
        openAppSettingsForResult(baseActivity, requestCode, null);
    }

    /**
     * The callback is stored before the screen opens, so onActivityResult can find it by request
     * code. A null activity does nothing and stores nothing.
     */
    public static void openAppSettingsForResult(BaseActivity baseActivity, int requestCode, PermissionCallback callback) {
        if (baseActivity == null) {
            return;
        }
        if (callback != null) {
            pendingCallbacks.put(requestCode, callback);
        }
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.fromParts("package", baseActivity.getPackageName(), null);
        intent.setData(uri);
        baseActivity.startActivityForResult(intent, requestCode);
    }

    /**
     * Removes and returns the callback for the code, or null if there is none; a second call for
     * the same code returns null.
     */
    public static PermissionCallback takeCallback(int requestCode) {
        PermissionCallback callback = pendingCallbacks.get(requestCode);
        pendingCallbacks.delete(requestCode);
        return callback;
    }

    /**
     * Granted means a non-empty result whose first entry is granted. An empty result, as when the
     * request is interrupted, counts as denied, and useSystemSettings is false because this comes
     * from the dialog.
     */
    public static void handleRequestResult(int requestCode, int[] grantResults, boolean showRationale) {
        PermissionCallback callback = takeCallback(requestCode);
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            if (callback != null) {
                callback.onGranted();
            }
        } else {
            if (callback != null) {
                callback.onDenied(showRationale, false);
            }
        }
    }
}
