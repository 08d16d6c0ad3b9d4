package com.king.common.net;

import java.util.Map;

/**
 * What NetworkClient reads of a request. A download's save path travels as the request's tag.
 */
public interface RequestConfig {

    String getBaseUrl();

    String getUrl();

    String getTag();

    Map<String, Object> getParams();

    Map<String, String> getHeaders();

    default String getSavePath() {
        return getTag();
    }
}
