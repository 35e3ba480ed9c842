package com.xh.xhcore.common.http;

import java.net.URI;

/**
 * Helper of the stand-ins for the platform's HTTP and upload libraries (not a class of the platform).
 * System property {@code xh.hosts}, read at each call: comma-separated {@code host=baseUrl} pairs,
 * e.g. {@code feedback.example=http://127.0.0.1:8080,files.example=http://127.0.0.1:8080}. A URL
 * whose host is listed gets the base URL in place of its scheme, host and port (path and query
 * stay); any other URL, or every URL while the property is unset, is used as written.
 */
public final class HostSetting {
    public static final String PROPERTY = "xh.hosts";

    private HostSetting() {
    }

    public static String rewrite(String url) {
        String hosts = System.getProperty(PROPERTY);
        if (hosts == null || hosts.trim().isEmpty() || url == null) {
            return url;
        }
        URI uri;
        try {
            uri = URI.create(url);
        } catch (IllegalArgumentException e) {
            return url;
        }
        if (uri.getHost() == null) {
            return url;
        }
        for (String pair : hosts.split(",")) {
            int eq = pair.indexOf('=');
            if (eq > 0 && pair.substring(0, eq).trim().equalsIgnoreCase(uri.getHost())) {
                String base = pair.substring(eq + 1).trim().replaceAll("/+$", "");
                String rest = uri.getRawPath() == null ? "" : uri.getRawPath();
                if (uri.getRawQuery() != null) {
                    rest += "?" + uri.getRawQuery();
                }
                return base + rest;
            }
        }
        return url;
    }
}
