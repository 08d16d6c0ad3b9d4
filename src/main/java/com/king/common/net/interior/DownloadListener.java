/*
 * Callbacks for a download: running byte counts, the saved path on success, or an error.
 */
package com.king.common.net.interior;

public interface DownloadListener {

    void onProgress(long downloaded, long total);

    void onComplete(String savePath);

    void onError(ErrorBody.ErrorInfo errorInfo);
}
