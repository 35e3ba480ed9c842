/*
 * Shows short or long toasts through ToastUtil using the application context held by
 * XhBaseApplication; both public methods pass a duration of 0 or 1 into one private method.
 */
package com.xh.feedback.helper

import android.util.Log
import com.xh.view.ToastUtil
import com.xh.xhcore.common.base.XhBaseApplication

/**
 * @desc toast
 */
object ToastHelper {
    private const val TAG = "ToastHelper"
    private const val DURATION_SHORT = 0
    private const val DURATION_LONG = 1

    @JvmStatic
    fun showToast(msg: CharSequence, center: Boolean = false) {
        return showToast(msg, DURATION_SHORT, center)
    }

    @JvmStatic
    fun showLongToast(msg: CharSequence, center: Boolean = false) {
        return showToast(msg, DURATION_LONG, center)
    }

    private fun showToast(message: CharSequence, duration: Int, center: Boolean = false) {
        val mContext = XhBaseApplication.mContext
        // With no context, the toast is dropped and only an error is logged, so calls made before
        // that context is set show nothing.
        when (mContext != null) {
            true -> ToastUtil.showToast(mContext, message, duration, center)
            false -> Log.e(TAG, "XhBaseApplication.mContext is null")
        }
    }
}
