/*
 * Filters the requested permissions down to those not yet granted and asks the system only for
 * those. It reports one outcome per request through permissionSuccess or permissionFailed. The
 * request code is stored on the way out and matched when the system answers, so only the latest
 * request is tracked.
 */
package com.quarinia.hunan.permission;

import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.quarinia.hunan.base.BaseFragmentActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Activity that asks for runtime permissions and reports the outcome through IPermission.
 */
public abstract class PermissionActivity extends BaseFragmentActivity implements IPermission {

    protected int permissionRequestCode;

    /**
     * 权限申请
     */
    public void requestPermission(String[] permissions, int permissionRequestCode) {
        // Kept so onRequestPermissionsResult can ignore answers to other codes; a newer call
        // replaces it.
        this.permissionRequestCode = permissionRequestCode;
        List<String> denied = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                denied.add(permission);
            }
        }
        // When everything is already granted, no dialog is shown and success is reported at once,
        // inside this call; for example, asking for an already-granted camera permission reports
        // success without a prompt.
        if (denied.isEmpty()) {
            permissionSuccess(permissionRequestCode);
        } else {
            ActivityCompat.requestPermissions(this, denied.toArray(new String[0]), permissionRequestCode);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Results for any code other than the latest request are dropped without a callback.
        if (requestCode != permissionRequestCode) {
            return;
        }
        // One denied entry reports failure once and stops; success is reported only when no entry
        // was denied.
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                permissionFailed(requestCode);
                return;
            }
        }
        permissionSuccess(requestCode);
    }
}
