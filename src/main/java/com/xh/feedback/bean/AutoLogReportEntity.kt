/*
 * Serializable holder for a nullable list of per-package upload address entries.
 */
package com.xh.feedback.bean

import java.io.Serializable

class AutoLogReportEntity : Serializable {

    companion object {
        private const val serialVersionUID: Long = -91L
    }

    var additionalAddresses : MutableList<AdditionalAddresses>? = null
}
