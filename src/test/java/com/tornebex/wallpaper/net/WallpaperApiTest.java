/*
 * Calls WallpaperApi directly against the stub server and checks what reaches its callbacks. It
 * covers paged and category data parsed from the response's data json, a form post and a JSON
 * post, server error codes and HTTP failures sent to onError, and file downloads written under
 * DownloadConfig.FILE_PREFIX. Result records what a ResponseCallback receives, and its await waits
 * through TestSupport.waitFor until a value or an error has arrived. The download tests pass their
 * own DownloadListener, which stores into one-element arrays because the anonymous classes can
 * only capture effectively final locals.
 */
package com.tornebex.wallpaper.net;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.king.common.download.config.DownloadConfig;
import com.king.common.net.interior.BaseResponse;
import com.king.common.net.interior.DownloadListener;
import com.king.common.net.interior.ErrorBody;
import com.king.common.net.interior.ResponseCallback;
import com.tornebex.stubserver.StubServer;
import com.tornebex.wallpaper.TestSupport;
import com.tornebex.wallpaper.net.api.WallpaperApi;
import com.tornebex.wallpaper.net.entity.AdTypeEntity;
import com.tornebex.wallpaper.net.entity.WallpaperCategoryEntity;
import com.tornebex.wallpaper.net.entity.WallpaperEntity;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.ObjectOutputStream;
import java.nio.file.Files;
import java.util.Map;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** WallpaperApi through NetworkClient against the stub server. */
@RunWith(RobolectricTestRunner.class)
public class WallpaperApiTest {

    /**
     * Kept so tests can read the reports the server received and the bytes it serves.
     */
    private StubServer server;

    /** What a callback received. */
    static class Result<T> extends ResponseCallback<T> {
        /**
         * value and error are set by whichever callback runs. completed is kept apart, because
         * onComplete can arrive after the value.
         */
        T value;
        ErrorBody.ErrorInfo error;
        boolean completed;

        @Override
        public void onSuccess(T t) {
            value = t;
        }

        @Override
        public void onError(ErrorBody.ErrorInfo errorInfo) {
            error = errorInfo;
        }

        @Override
        public void onComplete() {
            completed = true;
        }

        Result<T> await() {
            // Returns this, so a call can go straight on to value or error.
            TestSupport.waitFor("an answer", () -> value != null || error != null);
            return this;
        }
    }

    @Before
    public void setUp() {
        server = TestSupport.server();
    }

    @Test
    public void getSendsItsParamsAndReadsThePage() throws Exception {
        Result<BaseResponse<String>> result = new Result<>();
        new WallpaperApi().loadCategoryPage("city", 0, result);
        // getDataJson holds the page as JSON array text, which WallpaperEntity parses into data.
        WallpaperEntity page = new WallpaperEntity(new JSONArray(result.await().value.getDataJson()));
        assertTrue(page.data.size() > 0);
        for (int i = 0; i < page.data.size(); i++) {
            assertEquals("city", page.data.get(i).category);
        }
        // Waited for separately, since await returns as soon as onSuccess has set the value.
        TestSupport.waitFor("the completion", () -> result.completed);
    }

    @Test
    public void aCategorySerializesAlone() throws Exception {
        Result<BaseResponse<String>> result = new Result<>();
        new WallpaperApi().loadCategories(result);
        WallpaperCategoryEntity categories = new WallpaperCategoryEntity(new JSONArray(result.await().value.getDataJson()));
        // ObjectOutputStream throws NotSerializableException if the category or anything it
        // references cannot be serialized, and that fails the test.
        new ObjectOutputStream(new ByteArrayOutputStream()).writeObject(categories.data.get(0));
    }

    @Test
    public void formPostAndJsonPostReachTheServer() {
        Result<BaseResponse<AdTypeEntity>> type = new Result<>();
        new WallpaperApi().loadAdTypes("1006", type);
        // The answer's data is read as an AdTypeEntity, and the server's pid for that position is
        // compared.
        assertEquals("stub_csj_feed", type.await().value.getData(AdTypeEntity.class).pid);

        Result<BaseResponse<String>> report = new Result<>();
        // With an empty third argument, the report must reach the server without an adv_idx key.
        new WallpaperApi().reportAdEvent("gdt", "1006", "", "adv_click", report);
        report.await();
        // The last report is the one just sent, since await returned only after its answer.
        Map<String, String> last = server.reports().get(server.reports().size() - 1);
        assertEquals("adv_click", last.get("act"));
        assertEquals("1006", last.get("adv_pos"));
        assertTrue(!last.containsKey("adv_idx"));
    }

    @Test
    public void aServerCodeThatIsNotSuccessReachesOnError() {
        Result<BaseResponse<String>> result = new Result<>();
        new WallpaperApi().loadCategoryPage("no-such", 0, result);
        // A success-less code in the response body reaches onError with the server's own code and
        // message.
        assertEquals(404, result.await().error.code);
        assertEquals("no such category", result.error.message);

        Result<BaseResponse<String>> end = new Result<>();
        new WallpaperApi().loadWallpaperPage(99, end);
        // A page past the end also reaches onError, with code -1 and an empty message.
        assertEquals(-1, end.await().error.code);
        assertEquals("", end.error.message);
    }

    @Test
    public void anHttpFailureReachesOnError() {
        Result<BaseResponse<String>> result = new Result<>();
        new WallpaperApi().loadWallpaperPage(-1, result);
        // The HTTP status itself becomes the error code.
        assertEquals(400, result.await().error.code);
    }

    @Test
    public void downloadWritesTheServedBytesInTwoRanges() throws Exception {
        // The download folder must exist before the file is written; mkdirs does nothing if it is
        // already there.
        new File(DownloadConfig.FILE_PREFIX).mkdirs();
        // Holds the last downloaded and total counts that onProgress reported.
        long[] progress = new long[2];
        String[] done = new String[1];
        ErrorBody.ErrorInfo[] error = new ErrorBody.ErrorInfo[1];
        new WallpaperApi().downloadFile(server.url() + "img/w03.png", new DownloadListener() {
            @Override
            public void onProgress(long downloaded, long total) {
                progress[0] = downloaded;
                progress[1] = total;
            }

            @Override
            public void onComplete(String savePath) {
                done[0] = savePath;
            }

            @Override
            public void onError(ErrorBody.ErrorInfo errorInfo) {
                error[0] = errorInfo;
            }
        });
        // Waiting on either outcome lets an error end the wait; the checks below then fail with
        // what arrived.
        TestSupport.waitFor("the download", () -> done[0] != null || error[0] != null);
        byte[] served = server.image("w03.png");
        assertEquals(DownloadConfig.FILE_PREFIX + "w03.png", done[0]);
        assertArrayEquals(served, Files.readAllBytes(new File(done[0]).toPath()));
        assertEquals(served.length, progress[1]);
        // Only a lower bound is checked for the downloaded count, while the total must equal the
        // served length.
        assertTrue(progress[0] >= served.length);
    }

    @Test
    public void aMissingFileOrSavePathReachesTheDownloadListenerAsAnError() {
        ErrorBody.ErrorInfo[] error = new ErrorBody.ErrorInfo[1];
        DownloadListener listener = new DownloadListener() {
            @Override
            public void onProgress(long downloaded, long total) {
            }

            @Override
            public void onComplete(String savePath) {
                // A success is recorded as a marker error, so an unexpected completion still ends
                // the wait and then fails the message checks.
                error[0] = new ErrorBody.ErrorInfo(0, "completed");
            }

            @Override
            public void onError(ErrorBody.ErrorInfo errorInfo) {
                error[0] = errorInfo;
            }
        };
        new WallpaperApi().downloadFile(server.url() + "img/none.png", listener);
        TestSupport.waitFor("the error", () -> error[0] != null);
        // A file the server does not have reaches onError with the HTTP status 404.
        assertEquals(404, error[0].code);
        assertNotEquals("completed", error[0].message);

        // A save path that cannot be opened as a file.
        new File(DownloadConfig.FILE_PREFIX + "w05.png").mkdirs();
        // Cleared so the wait sees only the second download's outcome.
        error[0] = null;
        new WallpaperApi().downloadFile(server.url() + "img/w05.png", listener);
        TestSupport.waitFor("the save path error", () -> error[0] != null);
        assertNotEquals("completed", error[0].message);
    }
}
