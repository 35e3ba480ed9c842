/*
 * Wraps XXPermissions so activities can check or request permission groups given as lists. The
 * camera and storage helpers build fixed lists and pass them to onRequestAllPermissions. That
 * method treats an empty list as granted; otherwise it calls requestAllPermissions, which turns
 * the library callback into onGranted and onDenied lambdas. Denials get a toast built from
 * permissionInfo, and a permanent denial also tries to open the permission settings page. A
 * separate helper clears the app's user data through ActivityManager.
 */
package com.xh.feedback.ext

import android.annotation.SuppressLint
import android.app.Activity
import android.app.ActivityManager
import android.content.Context
import android.os.Build
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.Permission
import com.hjq.permissions.XXPermissions

/**
 * onGranted runs only when every requested permission is granted. onDenied receives the
 * doNotAskAgain flag, and passing false for useDefDenied suppresses the default toasts and the
 * settings jump.
 */
fun XXPermissions.requestAllPermissions(
    permissionInfo: String,
    context: Context,
    useDefDenied: Boolean = true,
    onGranted: () -> Unit,
    onDenied: ((Boolean) -> Unit)? = null,
) {
    request(object : OnPermissionCallback {

        override fun onGranted(
            permissions: MutableList<String>,
            allGranted: Boolean
        ) {
            // When only some permissions are granted, this callback calls nothing, so a caller
            // waiting on onGranted gets no signal from here in that case.
            if (allGranted) {
                onGranted()
            }
        }

        override fun onDenied(
            permissions: MutableList<String>,
            doNotAskAgain: Boolean
        ) {
            super.onDenied(permissions, doNotAskAgain)
            // The caller's onDenied runs before the default handling, and it runs even when
            // useDefDenied is false.
            onDenied?.invoke(doNotAskAgain)
            if (!useDefDenied) {
                return
            }
            //如果是被永久拒绝就跳转到应用权限系统设置页面
            if (doNotAskAgain) {
                "被永久拒绝授权，请手动授予${permissionInfo}权限".toast()
                // Opening the permission settings page may throw, so it is wrapped rather than
                // left to crash; the toast above already tells the user what to do.
                kotlin.runCatching {
                    XXPermissions.startPermissionActivity(context, permissions)
                }.onFailure {
                    it.printStackTrace()
                }
            } else {
                "获取${permissionInfo}权限失败".toast()
            }
        }
    })
}


/**
 * 清除App数据
 */
@SuppressLint("ObsoleteSdkInt")
fun Context.clearApplicationUserData() {
    // as? yields null instead of throwing if the service is not an ActivityManager, and the safe
    // call below then skips the clear.
    val manager = getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager
    //最低适配19、4.4.2以上才能使用的哟~
    if (Build.VERSION.SDK_INT >= 19) {
        kotlin.runCatching {
            manager?.clearApplicationUserData()
        }.onFailure {
            it.printStackTrace()
        }
    }
}

/**
 * 请求相机的权限
 */
fun Activity.requestCameraPermission(
    onDeniedT: ((Boolean) -> Unit)? = null,
    onGrantedT: () -> Unit
) {
    this.onRequestAllPermissions(
        "相机",
        arrayListOf(Permission.CAMERA),
        true,
        onDeniedT,
        onGrantedT
    )
}

/**
 * 请求读写
 */
fun Activity.requestFilePermission(
    onDeniedT: ((Boolean) -> Unit)? = null,
    onGrantedT: () -> Unit
) {
    this.onRequestAllPermissions(
        "文件读写",
        arrayListOf(Permission.WRITE_EXTERNAL_STORAGE, Permission.READ_EXTERNAL_STORAGE),
        true,
        onDeniedT,
        onGrantedT
    )
}

/**
 * 请求全部的权限
 */
fun Activity.onRequestAllPermissions(
    permissionInfo: String,
    permissions: List<String>,
    useDefDenied: Boolean = true,
    onDeniedT: ((Boolean) -> Unit)? = null,
    onGrantedT: () -> Unit
) {
    // An empty list counts as fully granted, so emptyList() calls onGrantedT immediately and
    // XXPermissions is never asked.
    if (permissions.isEmpty()) {
        onGrantedT()
        return
    }
    XXPermissions.with(this)
        .permission(permissions)
        .requestAllPermissions(
            permissionInfo,
            this,
            useDefDenied,
            onGrantedT,
            onDeniedT
        )
}

/**
 * 判断是否同时获取权限
 */
fun Activity.isGrantedPermission(permissions: List<String>): Boolean {
    if (permissions.isEmpty()) {
        return true
    }

    return XXPermissions.isGranted(this, permissions)
}

/**
 * 是否有相机的权限
 */
fun Activity.hasCameraPermission(): Boolean {
    return isGrantedPermission(listOf(Permission.CAMERA))
}

/**
 * 是否有读写的权限
 */
fun Activity.hasFilePermission(): Boolean {
    return isGrantedPermission(listOf(Permission.WRITE_EXTERNAL_STORAGE, Permission.READ_EXTERNAL_STORAGE))
}
