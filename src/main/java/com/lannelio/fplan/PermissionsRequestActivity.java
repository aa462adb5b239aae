/*
 * Shows a layout, asks once for fine and coarse location permission, and closes itself when the
 * answer for its own request code arrives. The request fires from onResume, guarded by a flag so
 * the resume that follows the system permission dialog does not ask again.
 */
package com.lannelio.fplan;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import java.util.concurrent.atomic.AtomicBoolean;

public class PermissionsRequestActivity extends AppCompatActivity {

    private final int permissionRequestCode = 2;
    /**
     * Instance state, so a newly created activity starts false and asks anew.
     */
    private AtomicBoolean isRequest = new AtomicBoolean(false);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_permissions_request);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Results for other request codes are ignored and leave the activity open.
        if (requestCode == permissionRequestCode) {
            finish();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        if (isRequest.get()) return;

        isRequest.set(true);

        var permissions = new String[]{"android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION"};
        ActivityCompat.requestPermissions(this, permissions, permissionRequestCode);
    }
}
