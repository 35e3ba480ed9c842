/*
 * Pairs a package name with an optional list of upload address strings.
 */
package com.xh.feedback.bean

data class AdditionalAddresses(
    var packageName : String,
    var uploadAddress : MutableList<String>?
)
