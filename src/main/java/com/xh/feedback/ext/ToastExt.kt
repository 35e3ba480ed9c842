/*
 * Int receivers resolve a string resource through XhBaseApplication.mContext and forward it to the
 * String overloads. Those, and the CharSequence overloads, pass non-null text and the center flag
 * to ToastHelper. A null context or null text at any step makes the call a silent no-op.
 */
package com.xh.feedback.ext

import com.xh.feedback.helper.ToastHelper
import com.xh.xhcore.common.base.XhBaseApplication

/**
 * 显示字符串资源
 */
fun Int.toast(center: Boolean = false) {
    XhBaseApplication.mContext?.getText(this)?.toString()?.toast(center)
}

/**
 * 基础显示
 */
fun String?.toast(center: Boolean = false) {
    this?.apply { ToastHelper.showToast(this, center) }
}

/**
 * 长时间显示字符串资源
 */
fun Int.longToast(center: Boolean = false) {
    XhBaseApplication.mContext?.getText(this)?.toString()?.longToast(center)
}

/**
 * 基础显示
 */
fun String?.longToast(center: Boolean = false) {
    this?.apply { ToastHelper.showLongToast(this, center) }
}

/**
 * 基础显示
 */
fun CharSequence?.toast(center: Boolean = false) {
    this?.apply { ToastHelper.showToast(this, center) }
}

/**
 * 基础显示
 */
fun CharSequence?.longToast(center: Boolean = false) {
    this?.apply { ToastHelper.showLongToast(this, center) }
}
