/*
 * Decides whether a WebView URL belongs to an allowed service domain. A fixed host whitelist is
 * filled at construction and can grow through addSourceWhiteList. getDomainFromUrl reduces a URL
 * to its host or nearest listed parent domain. isUrlSupportingDomain passes only when that result
 * is itself in the list.
 */
package com.xh.feedback.webview

import com.xh.xhcore.common.http.strategy.LogUtils
import java.net.MalformedURLException
import java.net.URL

open class WebViewUrlFilter {

    /**
     * 服务域名白名单，用于进行域名匹配
     */
    private val sourceWhiteUrlSet = HashSet<String>()

    companion object{
        private const val TAG = "WebViewUrlFilter"
    }

    init {
        sourceWhiteUrlSet.add("oss-cn-hangzhou.aliyuncs.com")
        sourceWhiteUrlSet.add("aliyuncs.com")
        sourceWhiteUrlSet.add("site-a.example")
        sourceWhiteUrlSet.add("site-b.example")
        sourceWhiteUrlSet.add("site-c.example")
        sourceWhiteUrlSet.add("site-d.example")
        sourceWhiteUrlSet.add("staging.site-d.example")
        sourceWhiteUrlSet.add("site-e.example")
        sourceWhiteUrlSet.add("site-f.example")
        sourceWhiteUrlSet.add("site-g.example")
    }

    open fun isUrlSupportingDomain(url: String?): Boolean {
        LogUtils.d(TAG,"匹配Web url域名: $url")
        if (url == null || url.isEmpty()) {
            return false
        }
        var res = false
        val domain = getDomainFromUrl(url)
        // Matches only when the walk in getDomainFromUrl stopped on a listed name rather than
        // running out of dots.
        if (sourceWhiteUrlSet.contains(domain)) { // 匹配成功
            res = true
            LogUtils.d(TAG,"web url域名匹配")
        } else {
            LogUtils.d(TAG,"web url域名不匹配")
        }
        return res
    }

    /**
     * 获取url对应的域名
     *
     * @param strUrl         字符串Url
     */
    fun getDomainFromUrl(strUrl: String?): String {
        if (strUrl == null || strUrl.isEmpty()) {
            return ""
        }
        // A link that is no URL, such as tel: or javascript:, has no domain.
        val url = try { URL(strUrl) } catch (e: MalformedURLException) { return "" }
        var fullHost = url.host
        var index = fullHost.indexOf(".")
        // The host itself, or the nearest parent domain that is listed.
        while (index != -1 && !sourceWhiteUrlSet.contains(fullHost)) {
            // Drops the leftmost label: a.oss-cn-hangzhou.aliyuncs.com becomes
            // oss-cn-hangzhou.aliyuncs.com, which is listed, so the loop stops and that name is
            // returned.
            fullHost = fullHost.substring(index + 1, fullHost.length)
            index = fullHost.indexOf(".")
        }
        return fullHost
    }

    /**
     * Entries match exact host strings, and a listed parent also admits its subdomains through the
     * suffix walk.
     */
    fun addSourceWhiteList(host: String?) {
        if (host == null || host.isEmpty()) {
            return
        }
        if (!sourceWhiteUrlSet.contains(host)) {
            sourceWhiteUrlSet.add(host)
        }
    }
}
