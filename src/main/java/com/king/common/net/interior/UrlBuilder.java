/*
 * Fill params() and then call toString; the map keeps insertion order, so parameters appear in the
 * order they were put.
 */
package com.king.common.net.interior;

import android.net.Uri;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Appends query parameters to a url, absolute or relative, that may already carry some.
 */
public class UrlBuilder {

    private final String url;
    private final Map<String, String> params = new LinkedHashMap<>();

    public UrlBuilder(String url) {
        this.url = url;
    }

    public Map<String, String> params() {
        return params;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder(url);
        // E.g. url a/b?x=1 with q set to red car gives a/b?x=1&q=red%20car; with no params the url
        // comes back unchanged.
        char separator = url.contains("?") ? '&' : '?';
        for (Map.Entry<String, String> param : params.entrySet()) {
            builder.append(separator).append(Uri.encode(param.getKey())).append('=').append(Uri.encode(param.getValue()));
            separator = '&';
        }
        return builder.toString();
    }
}
