/*
 * Requests runtime permissions on behalf of a fragment and runs a caller-supplied action only when
 * every requested permission comes back granted. A request stores the action in a shared field and
 * launches the system prompt. The result callback then either runs that action or shows a dialog
 * for the first denied permission. That dialog can send the user to the system settings screen for
 * this app.
 */
package com.navercorp.android.selective.livecommerceviewer.common.ui

import android.Manifest
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import androidx.activity.result.contract.ActivityResultContracts
import androidx.annotation.StringRes
import androidx.fragment.app.Fragment
import com.navercorp.android.selective.livecommerceviewer.common.ui.dialog.common.CommonDialogFragment
import com.navercorp.android.selective.livecommerceviewer.tools.ViewerLogger
import app.solrera.constants.AppResources

class PermissionCheckHelper(
    private val fragment: Fragment
) {
    companion object {
        private val TAG = PermissionCheckHelper::class.java.simpleName
    }

    // Normal Permission Check
    private val permissionCheck = fragment.registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) {
        onCheckPermissions(it)
    }
    /**
     * Only one action is held at a time, so a second request made before the first result arrives
     * replaces the first action.
     */
    private var permissionGrantAction: (() -> Unit)? = null

    /**
     * 권한 체크 요청
     */
    fun requestPermission(permission: String, grantAction: () -> Unit) {
        requestPermissions(arrayOf(permission), grantAction)
    }

    /**
     * 권한 체크 요청
     */
    fun requestPermissions(permissions: Array<String>, grantAction: () -> Unit) {
        // An empty array returns before the field is written, so any earlier action stays stored.
        if (permissions.isEmpty()) {
            ViewerLogger.logError(TAG, "checkPermission error. permission is empty")
            return
        }

        permissionGrantAction = grantAction

        // If launching throws, the failure is only logged and the stored action waits for a later
        // result.
        runCatching {
            permissionCheck.launch(permissions)
        }.onFailure {
            ViewerLogger.logError(TAG, "checkPermission error. permission: $permissions", it)
            getPermissionMessageRes()
        }
    }

    /**
     * 권한별 메시지 가져옴
     */
    @StringRes
    private fun getPermissionMessageRes(permission: String = ""): Int {
        // For example, CAMERA maps to the camera message, while the empty default and any unlisted
        // permission map to the default message.
        return when (permission) {
            Manifest.permission.READ_EXTERNAL_STORAGE -> AppResources.ErrorCodes.permissionStorageMessage
            Manifest.permission.CAMERA -> AppResources.ErrorCodes.permissionCameraMessage
            else -> AppResources.ErrorCodes.permissionDefaultMessage
        }
    }

    /**
     * 권한 체크 콜백
     */
    private fun onCheckPermissions(results: Map<String, Boolean>) {
        // An empty map, such as one from a dismissed prompt, drops the action without running it.
        if (results.isEmpty()) {
            permissionGrantAction = null
            return
        }
        // Iteration stops at the first denial. For example, {CAMERA=true, RECORD_AUDIO=false}
        // shows one dialog, for RECORD_AUDIO, and the return leaves the whole method.
        results.forEach { (permission, isGranted) ->
            if (!isGranted) {
                showPermissionDeniedDialog(permission)
                permissionGrantAction = null
                return
            }
        }

        // This is reached only when every entry is true.
        permissionGrantAction?.invoke()
    }

    /**
     * 시스템 권한 설정으로 이동
     */
    private fun startAppDetailsSettings() {
        runCatching {
            val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).apply {
                flags = Intent.FLAG_ACTIVITY_NEW_TASK
                data = Uri.parse("package:${fragment.activity?.packageName}")
            }
            fragment.startActivity(intent)
        }.onFailure {
            ViewerLogger.logError(TAG, "showDeviceSetting error, it")
            // This fallback opens the general application list; its startActivity is not wrapped,
            // so an exception here propagates.
            val intent = Intent(Settings.ACTION_MANAGE_APPLICATIONS_SETTINGS)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            fragment.startActivity(intent)
        }
    }

    /**
     * 권한 설정 안내 다이얼로그 표시
     */
    private fun showPermissionDeniedDialog(permission: String) {
        // The negative button opens the system settings screen, and the positive button only
        // closes the dialog.
        val dialog = CommonDialogFragment.Builder()
            .setHeaderTextRes(AppResources.ErrorCodes.permissionDialogTitle)
            .setBodyTextRes(getPermissionMessageRes(permission))
            .setButtonType(CommonDialogFragment.Builder.ButtonType.SINGLE_CLOSE)
            .setNegativeButtonRes(AppResources.ErrorCodes.goToSettings) { _, _ ->
                startAppDetailsSettings()
            }
            .setPositiveButtonRes(AppResources.ErrorCodes.positiveButtonText)
            .build()
        dialog.showInFragmentManager(fragment.childFragmentManager)
    }
}
