/*
 * Builds the dialog from a DialogProvider.Builder when it is first created. Each text view shows
 * its part or is hidden when that part is null. Tapping the negative button closes the dialog and
 * then runs the builder's listener.
 */
package com.xh.common.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.xh.feedback.R

/**
 * Dialog with a title, a message and a negative button, made by DialogProvider.Builder. Parts the
 * builder did not get stay hidden.
 */
class CustomDialog internal constructor(context: Context, private val builder: DialogProvider.Builder) :
    Dialog(context, R.style.input_comment_dialog) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_custom)
        // One flag covers both the back key and touches outside the dialog.
        setCancelable(builder.cancelable)
        setCanceledOnTouchOutside(builder.cancelable)

        // The !! throws if dialog_custom lacks this id.
        showText(findViewById<TextView>(R.id.custom_dialog_title_tv)!!, builder.title)
        val messageTv = findViewById<TextView>(R.id.custom_dialog_message_tv)!!
        showText(messageTv, builder.message)
        messageTv.gravity = builder.messageGravity
        val negativeTv = findViewById<TextView>(R.id.custom_dialog_negative_tv)!!
        showText(negativeTv, builder.negativeText)
        negativeTv.setOnClickListener { view ->
            dismiss()
            builder.negativeListener?.invoke(view)
        }
    }

    private fun showText(textView: TextView, text: CharSequence?) {
        textView.text = text
        // Only null hides the view; an empty text still shows an empty view.
        textView.visibility = if (text == null) View.GONE else View.VISIBLE
    }
}
