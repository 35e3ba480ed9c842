/*
 * Base activity that makes sure a set of runtime permissions is granted, asking the user again and
 * again until every permission is granted or some is permanently denied. After creation,
 * setupPermission waits for the resumed state and then either calls afterPermissionGranted or
 * calls beforePermissionGranted and requests the permissions. A plain denial loops back into
 * setupPermission. A permanent denial shows a dialog that leads either to the app settings page or
 * to finishing the activity. Coming back from settings re-checks the grants and either succeeds or
 * starts the loop again.
 */
package com.xh.common.base

import android.Manifest
import android.app.Dialog
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import androidx.activity.result.contract.ActivityResultContracts
import androidx.annotation.CallSuper
import androidx.lifecycle.lifecycleScope
import com.xh.feedback.ext.isGrantedPermission
import com.xh.feedback.ext.onRequestAllPermissions
import com.xh.feedback.ext.toast
import com.xh.view.XHAlertDialog
import com.xh.xhcore.common.base.XhBaseActivity
import com.xh.xhcore.common.base.XhBasePresenter

abstract class AbsPermissionActivity<V, T : XhBasePresenter<V>> : XhBaseActivity<V, T>() {

    // 一次性请求所有可选权限
    open fun getPermissionsToRequest(): List<String>  {
        // Subclasses override this to change the set. It is read only once, through the lazy
        // permissions field, so an override must return its final list on first access.
        return arrayListOf(
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.CAMERA
        )
    }

    /**
     * Maps permissions to the labels shown to the user. READ_EXTERNAL_STORAGE has no entry, so it
     * is never named in messages.
     */
    private val permissionMap = hashMapOf<String, String>().apply {
        put(Manifest.permission.WRITE_EXTERNAL_STORAGE, "访问存储空间")
        put(Manifest.permission.READ_PHONE_STATE, "读取手机状态")
        put(Manifest.permission.ACCESS_FINE_LOCATION, "获取位置")
        put(Manifest.permission.CAMERA, "打开相机")
    }

    @CallSuper
    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        // Starts the check once per creation. The real work waits until the activity is resumed.
        setupPermission()
    }

    // 如果不能获取全部权限就保持弹窗，一直到永久拒绝
    open fun setupPermission() {
        // Suspends until the lifecycle is RESUMED, so the request and its dialogs only appear
        // while the activity is in the foreground.
        lifecycleScope.launchWhenResumed {
            if (isGrantedPermission(permissions)) {
                // 已经有全部权限
                afterPermissionGranted()
            } else {
                // 没有全部权限
                beforePermissionGranted()
                // 可选权限没有获取到，则循环询问,直到全部权限被永久拒绝
                onRequestAllPermissions("获取权限", permissions, false, onDeniedT = { isSomePermanentlyDenied ->
                    // 如果有拒绝选项继续询问
                    if (isSomePermanentlyDenied) {
                        onSomePermanentlyDenied()
                    } else {
                        // A plain denial restarts setupPermission, which launches a fresh
                        // coroutine that asks again.
                        onPermissionDenied()
                    }
                }, onGrantedT = { afterPermissionGranted() })
            }
        }
    }

    /*
      * 权限被永久拒绝
      * */
    open fun onSomePermanentlyDenied() {
        // Names come from the whole requested list, not only from the permissions that were
        // denied.
        val denyPermission = getPermissionNames(permissions)
        val msg = "如果没有「${denyPermission}」相关权限，此应用可能无法正常工作。"
        XHAlertDialog(this).showNoTitleDialog(msg, "取消", "确定", object : XHAlertDialog.DialogActionListener {
            override fun onPositiveAction(dialog: Dialog?) {
                dialog?.dismiss()
                // 跳转到系统设置手动开启
                openAppSettings()
            }

            override fun onNegativeAction(dialog: Dialog?) {
                dialog?.dismiss()
                // Declining to open settings closes the activity instead of continuing without
                // permissions.
                finish()
            }

            override fun onReportAction(dialog: Dialog?) {
                dialog?.dismiss()
            }
        }, false)
    }

    /*
    * 有选项被拒绝
    * */
    open fun onPermissionDenied() {
        setupPermission()
    }

    // 获取权限之后
    @CallSuper
    open fun afterPermissionGranted() {
    }

    @CallSuper
    open fun beforePermissionGranted() {
    }

    private fun openAppSettings() {
        //直接跳转到对应app设置页
        try {
            val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).setData(Uri.fromParts("package", packageName, null))
            // The outcome is handled by startSettingRequest once the user returns from settings.
            startSettingRequest.launch(intent)
        } catch (thr: Throwable) {
            // The settings screen cannot be launched: the user is told to grant the permissions by hand.
            thr.printStackTrace()
            "请手动授予「${getPermissionNames(permissions)}」权限".toast()
        }
    }

    /**
     * Registered as a field initializer, so registration happens before the activity is started,
     * as the Activity Result API requires.
     */
    private val startSettingRequest = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        if(isGrantedPermission(permissions)){
            afterPermissionGranted()
        }else{
            setupPermission()
        }
    }

    // 拒绝权限描述
    private fun getPermissionNames(permissions: List<String>): String {
        val permission = StringBuilder()
        val permissionSet = getPermissionNameSet(permissions)
        // Joins the labels with commas and no trailing separator. For the default list this gives
        // three labels. Their order follows HashSet iteration and is not fixed.
        for ((index, name) in permissionSet.withIndex()) {
            if (index > 0) {
                permission.append(",$name")
            } else {
                permission.append(name)
            }
        }
        return permission.toString()
    }

    private fun getPermissionNameSet(permissions: List<String>): Collection<String> {
        val permissionSet = HashSet<String>()
        for (permission in permissions) {
            val permissionName = permissionMap[permission]
            // Permissions without a label are skipped, and duplicate labels collapse in the set.
            if (permissionName.isNullOrEmpty()) {
                continue
            }
            permissionSet.add(permissionName)
        }
        return permissionSet
    }

    // 可选权限字段：在 getPermissionsToRequest()中声明的权限
    private val permissions by lazy { getPermissionsToRequest() }
}
