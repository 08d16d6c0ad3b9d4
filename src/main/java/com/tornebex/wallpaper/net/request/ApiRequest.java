/*
 * Collects the url, tag, parameters and headers for one request and exposes them through the
 * RequestConfig getters. buildUrl rewrites url in place from its current value by appending the
 * common parameters, so it runs after the url is set and before the request is sent. The params
 * map is returned as is and stays separate from the url.
 */
package com.tornebex.wallpaper.net.request;

import com.tornebex.wallpaper.config.ApiConfig;
import com.king.common.net.RequestConfig;
import com.king.common.net.interior.CommonParams;
import com.king.common.net.interior.UrlBuilder;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

/**
 * Request data read by NetworkClient through RequestConfig. The base url is always
 * ApiConfig.BASE_URL.
 */
public class ApiRequest implements RequestConfig {

    private static final String TAG = "ApiRequest";

    private String baseUrl;
    private String url;
    private String tag;

    /**
     * TreeMap keeps parameters sorted by key, so getParams yields them in key order whatever order
     * they were added in.
     */
    private TreeMap<String,Object> params;
    private HashMap<String,String> headers;
    private TreeMap<String,List<File>> files;
    private CommonParams commonParams;

    public ApiRequest(String url) {
        this.baseUrl = ApiConfig.BASE_URL;
        params = new TreeMap<>();
        headers = new HashMap<>();
        files = new TreeMap<>();
        this.url = url;
        commonParams = new CommonParams();
    }

    @Override
    public String getBaseUrl() {
        return baseUrl;
    }

    @Override
    public String getUrl() {
        return url;
    }

    @Override
    public String getTag() {
        return tag;
    }

    @Override
    public Map<String, Object> getParams() {
        return params;
    }

    @Override
    public Map<String, String> getHeaders() {
        return headers;
    }

    /**
     * Adding a key that is already present overwrites its earlier value.
     */
    public void addParam(String key, Object value){
        params.put(key,value);
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    // Appends the common parameters to the request url
    public ApiRequest buildUrl(){
        // The common values are applied first, then each one is put into the url builder's
        // parameters, and the builder's string replaces url.
        commonParams.apply();
        UrlBuilder urlBuilder = new UrlBuilder(url);
        Set<Map.Entry<String, String>> paramSet = commonParams.toMap().entrySet();
        for (Map.Entry<String,String> entry :paramSet) {
            urlBuilder.params().put(entry.getKey(),entry.getValue());
        }
        url = urlBuilder.toString();
        return this;
    }

}
