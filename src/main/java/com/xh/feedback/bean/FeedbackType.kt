package com.xh.feedback.bean

/**
 * type is the numeric code; no entry uses 3, and DEFAULT has an empty name.
 */
enum class FeedbackType(
    val type: Int,
    val typeName: String
) {
    //默认
    DEFAULT(0, ""),
    //建议
    SUGGESTION(1, "提个建议"),
    //出错
    ERROR(2, "出错误啦"),
    //资源问题
    RESOURCE_ERROR(4, "资料错误"),
    //其他问题
    OTHER(5, "其他")
}
