/*
 * Collects the settings for a CustomDialog. Each Builder setter stores one part and returns the
 * builder so the calls can be chained. buildCustomDialog hands the builder itself to the dialog,
 * which reads it in its onCreate.
 */
package com.xh.common.dialog

import android.content.Context
import android.view.Gravity
import android.view.View

object DialogProvider {

    /**
     * Collects the parts of a CustomDialog: title, message (with its gravity), whether back and
     * outside touch close it, and the negative button with its action.
     */
    class Builder {
        internal var title: CharSequence? = null
        internal var message: CharSequence? = null
        /**
         * Used when message() is never called. The message is hidden then anyway.
         */
        internal var messageGravity: Int = Gravity.CENTER
        /**
         * Back and outside touches close the dialog unless cancelable(false) is called.
         */
        internal var cancelable: Boolean = true
        internal var negativeText: CharSequence? = null
        internal var negativeListener: ((View) -> Unit)? = null

        fun title(title: CharSequence): Builder = apply { this.title = title }

        fun message(message: CharSequence, gravity: Int): Builder = apply {
            this.message = message
            this.messageGravity = gravity
        }

        fun cancelable(cancelable: Boolean): Builder = apply { this.cancelable = cancelable }

        /**
         * The button closes the dialog, then runs listener with the button's view.
         */
        fun negative(text: CharSequence, listener: (View) -> Unit): Builder = apply {
            this.negativeText = text
            this.negativeListener = listener
        }

        /**
         * The builder is passed by reference, not copied. Changes made before the dialog's first
         * show still reach it, and the caller must call show().
         */
        fun buildCustomDialog(context: Context): CustomDialog = CustomDialog(context, this)
    }
}
