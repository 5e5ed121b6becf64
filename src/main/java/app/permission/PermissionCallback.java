package app.permission;

public interface PermissionCallback {

    void onGranted();

    /**
     * @param showRationale     whether a rationale for the permission should be shown
     * @param useSystemSettings true when the result comes back from the app settings screen
     */
    void onDenied(boolean showRationale, boolean useSystemSettings);
}
