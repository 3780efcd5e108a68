/*
 * Asks for coarse and fine location access each time the activity resumes, until a permission
 * request comes back with any denial. onResume calls requestMissingPermissions, which uses
 * getPermissionsToRequest to filter the list and then starts the system prompt. The answer arrives
 * in onRequestPermissionsResult, which checks it with allGranted. On a denial it shows a dialog
 * that can open the app's system settings page through openAppSettings, and it clears
 * shouldRequestPermissions so that later resumes stop asking. The back key closes the activity
 * directly.
 */
package com.dorronor.shbstaff.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.shahuniao.waimaistaff.R;

import java.util.ArrayList;
import java.util.List;

public class LocationPermissionActivity extends BaseActivity implements ActivityCompat.OnRequestPermissionsResultCallback {
    /**
     * 所需的全部权限
     */
       protected String[] permissions = new String[]{
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION
    };

    /**
     * Request code checked in onRequestPermissionsResult; results carrying any other code are
     * ignored there.
     */
    private static final int REQUEST_PERMISSION_CODE = 0;
    /**
     * Starts true, and the only assignment in this class sets it to false, so once a denial comes
     * back this instance never asks again on resume.
     */
    private boolean shouldRequestPermissions = true;
    @Override
    public void initLayout() {

    }

    /**
     * 请求缺少的权限
     */
    private void requestMissingPermissions(String... missingPermissions) {
        List<String> permissionsToRequest = getPermissionsToRequest(missingPermissions);
        // An empty list means nothing needs asking, so no prompt is shown and no result callback
        // follows.
        if (permissionsToRequest != null && permissionsToRequest.size() >= 1) {
            ActivityCompat.requestPermissions(this, permissionsToRequest.toArray(new String[permissionsToRequest.size()]), REQUEST_PERMISSION_CODE);
            return;
        }
    }
    /**
     * 获取需要申请的权限列表
     */
    private List<String> getPermissionsToRequest(String... permissions) {
        // The returned list is never null. It holds each input permission that is not granted,
        // plus any granted one for which shouldShowRequestPermissionRationale reports true; with
        // both location permissions granted and no rationale flagged, it is empty.
        List<String> permissionsToRequest = new ArrayList<>();
        for (String permission : permissions) {
            int permissionCheck = ContextCompat.checkSelfPermission(this, permission);
            if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
                permissionsToRequest.add(permission);
            } else {
                //已经是授权状态
                if (ActivityCompat.shouldShowRequestPermissionRationale(this, permission)) {
                    permissionsToRequest.add(permission);
                }
            }
        }
        return permissionsToRequest;
    }

    /**
     * 权限被拒绝时的提示对话框
     */
    private void showPermissionDialog(){
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View view = LayoutInflater.from(this).inflate(R.layout.check_persmission_layout, null);
        TextView title = view.findViewById(com.dorronor.gaode_map.R.id.title);
        TextView message = view.findViewById(R.id.message_tv);
        TextView cancel = view.findViewById(R.id.cancel);
        TextView ok = view.findViewById(R.id.ok);
        String notifyTitle = getResources().getString(R.string.notifyTitle);
        title.setText(notifyTitle);
        String notifyMsg = getResources().getString(R.string.notifyMsg);
        message.setText(notifyMsg);
        builder.setView(view);
        // Back or a touch outside closes the dialog without opening settings, the same as the
        // cancel button.
        builder.setCancelable(true);
        final AlertDialog dialog = builder.create();
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissed first, so the dialog is gone when the user comes back from the
                // settings page.
                dialog.dismiss();
                openAppSettings();
            }
        });
        dialog.show();
    }
    /**
     * 启动应用的设置
     */
    private void openAppSettings() {
        // Opens the system details page for this package, where permissions can be switched on by
        // hand; it is started with startActivity, so no result returns here.
        Intent mIntent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri mUri = Uri.parse("package:" + getPackageName());
        mIntent.setData(mUri);
        startActivity(mIntent);

    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back closes the activity at once; every other key keeps the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Returns false at the first entry that is not PERMISSION_GRANTED, so {GRANTED, DENIED} gives
     * false. An empty array gives true, so a request that returns no results shows no dialog.
     */
    private boolean allGranted(int[] grantResults) {
        for (int grantResult : grantResults) {
            if (grantResult != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == REQUEST_PERMISSION_CODE) {
            if (!allGranted(grantResults)) {
                // A single denial is enough to show the dialog and turn off further automatic
                // requests, for example fine location denied while coarse is granted.
                showPermissionDialog();
                //标识此时需要取消请求权限
                shouldRequestPermissions = false;
            }
        }
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume while the flag is still true.
        if (shouldRequestPermissions){
            requestMissingPermissions(permissions);
        }
    }
}
