package com.lannelio.fplan;

import android.os.Bundle;

import java.util.concurrent.atomic.AtomicBoolean;

public class PermissionsRequestActivity extends h.c_2 {

    private final int permissionRequestCode = 2;
    private AtomicBoolean isRequest = new AtomicBoolean(false);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_permissions_request);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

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
        b3.a_2.c(this, permissions, permissionRequestCode);
    }
}
