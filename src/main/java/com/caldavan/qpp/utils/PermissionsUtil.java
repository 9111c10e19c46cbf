/*
 * Checks runtime permissions and asks the system only for those not yet granted.
 * checkAndRequestPermission gets a Context from an Activity or support Fragment and filters the
 * array through checkPermission. It then passes the rest to the owner's requestPermissions, so the
 * user's answer arrives in that owner's permission callback.
 */
package com.caldavan.qpp.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

public class PermissionsUtil {

    /**
     * <h3>PermissionsUtil</h3>
     * <p>检查权限</p>
     *
     * @return 结果为true则表示已授予权限
     */
    public static boolean checkPermission(Context context, String permission) {
        // Any result other than PERMISSION_GRANTED counts as not granted.
        int result = ContextCompat.checkSelfPermission(context, permission);
        return result == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * <h3>PermissionsUtil</h3>
     * <p>检查并请求权限（此方法在Android M(API 23)或以上版本才有意义）</p>
     *
     * @param o               请求权限的对象（Activity、Fragment）
     * @param permissions     一个需要请求的多权限数组
     * @param requestCode     请求码
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    public static boolean checkAndRequestPermission(Object o, String[] permissions, int requestCode) {
        // A null or empty array is rejected, so true never means that nothing was asked for.
        if (permissions == null || permissions.length == 0)
            throw new IllegalArgumentException(String[].class.getName() + " is null");
        //Fragment不是Context，需取其所在的Activity
        Context context = o instanceof Fragment ? ((Fragment) o).getActivity() : (Context) o;
        List<String> permissionToReq = new ArrayList<>();
        //添加待授权列表
        for (int i = 0; i < permissions.length; i++) {
            // Granted entries are dropped; a missing permission listed twice is requested twice.
            if (!checkPermission(context,permissions[i]))
                permissionToReq.add(permissions[i]);
        }
        //待授权列表不为空，则请求授权
        if (permissionToReq.size() > 0) {
                if (o instanceof Activity) {
                    ((Activity) o).requestPermissions(permissionToReq.toArray(new String[permissionToReq.size()]), requestCode);
                } else if (o instanceof Fragment) {
                    ((Fragment) o).requestPermissions(permissionToReq.toArray(new String[permissionToReq.size()]), requestCode);
                } else {
                    // Only a plain Context that is not an Activity reaches here, because an owner
                    // that is not a Context already failed the cast above.
                    throw new IllegalArgumentException(o.getClass().getName() + " is not supported");
                }
                // false means a request is pending, so the caller should wait for the callback.
                return false;
        }
        // Reached only when every listed permission is already granted.
        return true;
    }
}
