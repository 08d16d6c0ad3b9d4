/*
 * Builds and sends the wallpaper and ad requests. Each method creates a fresh NetworkClient and
 * ApiRequest, adds any parameters, and calls buildUrl so the common parameters are appended to the
 * url. It then hands the request to the client along with the caller's callback. Results arrive
 * only through that callback; nothing is returned or kept between calls. Page numbers are
 * concatenated as text onto the configured url prefixes.
 */
package com.tornebex.wallpaper.net.api;

import android.text.TextUtils;

import com.tornebex.wallpaper.config.ApiConfig;
import com.tornebex.wallpaper.net.request.ApiRequest;
import com.tornebex.wallpaper.net.entity.AdSwitchEntity;
import com.tornebex.wallpaper.net.entity.AdTypeEntity;
import com.king.common.download.config.DownloadConfig;
import com.king.common.net.NetworkClient;
import com.king.common.net.interior.BaseResponse;
import com.king.common.net.interior.DownloadListener;
import com.king.common.net.interior.ResponseCallback;

public class WallpaperApi {

    public void loadWallpaperPage(int page, ResponseCallback<BaseResponse<String>> callback) {
        NetworkClient client = new NetworkClient();
        // The page number is appended as text, so page 3 yields the configured prefix followed by
        // "3"; the newest list asks for page 0 first.
        ApiRequest apiRequest = new ApiRequest(ApiConfig.WALLPAPER_PAGE_URL+page);
        apiRequest.buildUrl();
        client.get(apiRequest,callback);
    }

    public void loadRecommendPage(int page, ResponseCallback<BaseResponse<String>> callback) {
        NetworkClient client = new NetworkClient();
        ApiRequest apiRequest = new ApiRequest(ApiConfig.RECOMMEND_PAGE_URL+page);
        apiRequest.buildUrl();
        client.get(apiRequest,callback);
    }

    public void loadCategories(ResponseCallback<BaseResponse<String>> callback) {
        NetworkClient client = new NetworkClient();
        ApiRequest apiRequest = new ApiRequest(ApiConfig.CATEGORIES_URL);
        apiRequest.buildUrl();
        client.get(apiRequest,callback);
    }

    public void loadCategoryPage(String category, int page, ResponseCallback<BaseResponse<String>> callback) {
        NetworkClient client = new NetworkClient();
        // The page goes into the url string, while the category goes into the params map rather
        // than the url.
        ApiRequest apiRequest = new ApiRequest(ApiConfig.CATEGORY_PAGE_URL+page);
        apiRequest.addParam("category",category);
        apiRequest.buildUrl();
        client.get(apiRequest,callback);
    }

    public void downloadFile(String url, DownloadListener callback) {
        // The file name is everything after the last slash. With no slash, lastIndexOf gives -1
        // and the whole url becomes the name; a url ending in "/" gives an empty name.
        String fileName = url.substring(url.lastIndexOf("/")+1);
        NetworkClient client = new NetworkClient();
        ApiRequest apiRequest = new ApiRequest(url);
        // The tag is the download prefix plus the file name, so ".../a.jpg" gives the prefix
        // followed by "a.jpg".
        apiRequest.setTag(DownloadConfig.FILE_PREFIX+fileName);
        apiRequest.buildUrl();
        // Progress and results go to a DownloadListener here rather than a ResponseCallback.
        client.download(apiRequest,callback);
    }

    public void loadAdSwitch(String channel, ResponseCallback<BaseResponse<AdSwitchEntity>> callback) {
        NetworkClient client = new NetworkClient();
        ApiRequest apiRequest = new ApiRequest(ApiConfig.AD_SWITCH_URL);
        apiRequest.addParam("channel",channel);
        apiRequest.buildUrl();
        client.get(apiRequest,callback);
    }

    public void reportAdEvent(String advChannel, String advPos, String advIndex, String act, ResponseCallback<BaseResponse<String>> callback) {
        NetworkClient client = new NetworkClient();
        ApiRequest apiRequest = new ApiRequest(ApiConfig.AD_REPORT_URL);
        apiRequest.addParam("adv_chl",advChannel);
        apiRequest.addParam("adv_pos",advPos);
        // adv_idx is sent only when it is non-empty; null or "" leaves the key out entirely.
        if (!TextUtils.isEmpty(advIndex)) {
            apiRequest.addParam("adv_idx",advIndex);
        }
        apiRequest.addParam("act",act);
        apiRequest.buildUrl();
        // This call posts its parameters as JSON, unlike the plain get and post calls.
        client.postJson(apiRequest,callback);
    }

    public void loadAdTypes(String advPos, ResponseCallback<BaseResponse<AdTypeEntity>> callback) {
        NetworkClient client = new NetworkClient();
        ApiRequest apiRequest = new ApiRequest(ApiConfig.AD_TYPES_URL);
        apiRequest.addParam("adv_pos",advPos);
        apiRequest.buildUrl();
        // Sent as a plain post, with the body parsed into an AdTypeEntity.
        client.post(apiRequest,callback);
    }
}
