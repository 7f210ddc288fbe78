/*
 * Tests the app's utilities: download counting from saved task lists, a URL availability check,
 * the preferences wrapper, video thumbnails with a file cache, and S3 clients aimed at a
 * configurable endpoint. A JDK HTTP server on a free local port runs around each test. It records
 * every request as method, path, body and session token, so the S3 tests can see what was sent.
 * The last two tests need a separate S3-compatible server, whose address comes from the
 * s3.endPoint system property.
 */
package com.elnozo.networkdisk.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Looper;

import com.amazonaws.mobileconnectors.s3.transferutility.TransferListener;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferState;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferUtility;
import com.amazonaws.services.s3.AmazonS3Client;
import com.amazonaws.services.s3.model.ObjectMetadata;
import com.elnozo.networkdisk.Control;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.util.DataSource;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class UtilsTest {
    private HttpServer server;
    private String base;
    private final List<String> requests = new ArrayList<>();

    /** A server on this machine: /ok answers 200, anything else 404; PUTs are kept and answered with
     * the MD5 ETag that S3 gives. */
    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system pick a free port, and base is then built from the port actually
        // bound.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            String body = new String(exchange.getRequestBody().readAllBytes());
            // String.valueOf turns a missing header into the text "null", so startsWith cannot
            // throw on requests without it.
            if (String.valueOf(exchange.getRequestHeaders().getFirst("x-amz-content-sha256")).startsWith("STREAMING")) {
                body = unchunk(body);
            }
            String token = exchange.getRequestHeaders().getFirst("x-amz-security-token");
            requests.add(exchange.getRequestMethod() + " " + exchange.getRequestURI().getPath() + " " + body + " " + token);
            // Every PUT succeeds whatever its path, so uploads pass. Other methods succeed only on
            // /ok.
            boolean ok = exchange.getRequestURI().getPath().equals("/ok") || exchange.getRequestMethod().equals("PUT");
            exchange.getResponseHeaders().add("ETag", "\"" + md5(body) + "\"");
            // Length -1 means the reply has no body.
            exchange.sendResponseHeaders(ok ? 200 : 404, -1);
            exchange.close();
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** Signed streaming upload: "size;chunk-signature=..\r\n" data "\r\n", ending with a 0 chunk. */
    private static String unchunk(String body) {
        StringBuilder data = new StringBuilder();
        int at = 0;
        while (true) {
            int lineEnd = body.indexOf("\r\n", at);
            // The size is the hex text before the semicolon. For
            // "2;chunk-signature=x\r\nhi\r\n0;chunk-signature=y\r\n\r\n", the first pass reads 2
            // and copies "hi" from just after the line end, and the next header gives 0, so "hi"
            // is returned.
            int size = Integer.parseInt(body.substring(at, body.indexOf(';', at)), 16);
            if (size == 0) {
                return data.toString();
            }
            data.append(body, lineEnd + 2, lineEnd + 2 + size);
            // The final +2 skips the CRLF that ends each chunk's data, leaving at on the next
            // chunk header.
            at = lineEnd + 2 + size + 2;
        }
    }

    private static String md5(String body) {
        try {
            // Signum 1 keeps the number positive, and %032x pads leading zeros so the hex is
            // always 32 characters.
            return String.format("%032x", new java.math.BigInteger(1, java.security.MessageDigest.getInstance("MD5").digest(body.getBytes())));
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    @After
    public void stopServer() {
        // Delay 0 stops the server without waiting for open exchanges.
        server.stop(0);
    }

    @Test
    public void downloadCounterCountsOnlyOngoingTasksOfTheUser() {
        Activity activity = Robolectric.buildActivity(Activity.class).get();
        // The counter reads the JSON list saved under downloadFileList plus its user id, so u2's
        // list is ignored, and with no list it gives 0. Two of u1's three tasks are ongoing, which
        // gives 2.
        DownloadThreadPoolManager manager = new DownloadThreadPoolManager(Control.getInstance().preferences, "u1");
        assertEquals(0, manager.getRunningThreadNumber(activity));
        Control.getInstance().preferences.edit()
                .putString("downloadFileListu1", "[{\"fileTaskState\":\"ongoing\"},{\"fileTaskState\":\"finish\"},{\"fileTaskState\":\"ongoing\"}]")
                .putString("downloadFileListu2", "[{\"fileTaskState\":\"ongoing\"}]").apply();
        assertEquals(2, manager.getRunningThreadNumber(activity));
    }

    @Test
    public void linkCheckAnswersWhetherTheUrlServes() {
        assertTrue(HttpUtils.judgeDownloadUriAvailable(base + "/ok"));
        assertFalse(HttpUtils.judgeDownloadUriAvailable(base + "/missing"));
        // With the server stopped the connection fails, and the check answers false instead of
        // throwing.
        server.stop(0);
        assertFalse(HttpUtils.judgeDownloadUriAvailable(base + "/ok"));
    }

    @Test
    public void preferencesKeepRemoveAndAreShared() {
        AppSharedPreferences preferences = AppSharedPreferences.getInstance(Control.getInstance());
        // Two calls give the very same object.
        assertSame(preferences, AppSharedPreferences.getInstance(Control.getInstance()));
        preferences.set("a", "1");
        preferences.set("b", "2");
        assertEquals("1", preferences.get("a"));
        // remove takes several keys at once. A removed key reads back as the empty string, not
        // null.
        preferences.remove("a", "b");
        assertEquals("", preferences.get("a"));
        assertEquals("", preferences.get("b"));
    }

    @Test
    public void videoThumbnailsAreTheFirstFrameAndCachedUnderTheirKey() throws Exception {
        Bitmap frame = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        // The retriever's first frame (Robolectric keeps getFrameAtTime() at time 1).
        ShadowMediaMetadataRetriever.addFrame("/sdcard/a.mp4", 1, frame);
        // A local path is read directly, and the 4×4 frame registered for it comes back with width
        // 4.
        assertEquals(4, VideoUtils.getVideoThumb("/sdcard/a.mp4").getWidth());
        ShadowMediaMetadataRetriever.addFrame(base + "/v.mp4", new HashMap<>(), 1, frame);
        // The cache file is the key plus .png, in the Cache folder under the app name on external
        // storage.
        File cached = new File(Environment.getExternalStorageDirectory(), Control.getInstance().getAppName() + "/Cache/k1.png");
        assertEquals(4, VideoUtils.getNetVideoBitmap(base + "/v.mp4", "k1").getWidth());
        assertTrue(cached.exists());
        // Once cached, the key alone gives the picture: a URL without frames is not read.
        assertNotNull(VideoUtils.getNetVideoBitmap(base + "/none.mp4", "k1"));
    }

    @Test
    public void unreadableVideoCachesNoThumbnail() {
        ShadowMediaMetadataRetriever.addException(DataSource.toDataSource(base + "/bad.mp4", new HashMap<>()),
                new IllegalArgumentException("unreadable"));
        assertNull(VideoUtils.getNetVideoBitmap(base + "/bad.mp4", "k2"));
        ShadowMediaMetadataRetriever.addFrame(base + "/v.mp4", new HashMap<>(), 1, Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888));
        assertEquals(4, VideoUtils.getNetVideoBitmap(base + "/v.mp4", "k2").getWidth());
    }

    @Test
    public void s3ClientsSendToTheConfiguredEndpoint() {
        // The endpoint is written before getS3Client is called, so the client's PUT reaches the
        // local server.
        Control.getInstance().preferences.edit().putString("endPoint", base).apply();
        S3TransferUtility.getS3Client().putObject("disk", "a.txt", new ByteArrayInputStream("hi".getBytes()), null);
        // The default client's record ends with an empty token, while the session client below
        // sends tok with its PUT.
        assertEquals("PUT /disk/a.txt hi ", requests.get(0));
        AmazonS3Client session = AmazonS3ClientUtils.getS3Client("tok", "id", "secret", base);
        session.putObject("disk", "b.txt", new ByteArrayInputStream("yo".getBytes()), null);
        assertEquals("PUT /disk/b.txt yo tok", requests.get(1));
        assertNotNull(AmazonS3ClientUtils.getTransferUtility("tok", "id", "secret", base, Control.getInstance()));
    }

    @Test
    public void sessionClientPutsAndGetsOnAnS3ServerOnThisMachine() throws Exception {
        String endPoint = System.getProperty("s3.endPoint");
        // The message says what is needed when the property is not set.
        assertNotNull("s3.endPoint: build/test.sh starts s3rver and sets it", endPoint);
        AmazonS3Client client = AmazonS3ClientUtils.getS3Client("tok", "S3RVER", "S3RVER", endPoint);
        client.putObject("disk", "c.txt", new ByteArrayInputStream("round trip".getBytes()), null);
        // Reading the object back through the same client shows that the put stored what was sent.
        assertEquals("round trip", new String(client.getObject("disk", "c.txt").getObjectContent().readAllBytes()));
    }

    @Test
    public void transferUtilityUploadsAndDownloadsOnAnS3ServerOnThisMachine() throws Exception {
        // The transfer utility gets its endpoint from the same endPoint preference as the default
        // client.
        Control.getInstance().preferences.edit().putString("endPoint", System.getProperty("s3.endPoint")).apply();
        File up = File.createTempFile("upload", ".txt");
        Files.writeString(up.toPath(), "transferred");
        File down = new File(up.getParent(), "down.txt");
        TransferUtility utility = S3TransferUtility.getInstance(Control.getInstance());
        States upload = new States();
        // The transfer does not finish within this call. States gathers its state changes, and
        // completed() waits for an end state.
        utility.upload("disk", "d.txt", up, new ObjectMetadata(), null, upload);
        assertTrue(upload.completed());
        States download = new States();
        utility.download("disk", "d.txt", down, download);
        assertTrue(download.completed());
        assertEquals("transferred", Files.readString(down.toPath()));
    }

    /** Keeps the states that a transfer reports on the main looper. */
    static class States extends ArrayList<TransferState> implements TransferListener {
        @Override
        public void onStateChanged(int id, TransferState state) {
            // Every reported state is kept in order, so checks can search the whole history.
            add(state);
        }

        @Override
        public void onProgressChanged(int id, long bytesCurrent, long bytesTotal) {
        }

        @Override
        public void onError(int id, Exception ex) {
            // An error is kept as FAILED so that completed() stops waiting at once instead of
            // using up its rounds.
            add(TransferState.FAILED);
        }

        /** Idles the main looper until the transfer has ended; whether it completed. */
        boolean completed() throws InterruptedException {
            // At most 200 rounds of 50 ms, about ten seconds, are run. Each round idles the main
            // looper so the callbacks queued there can run and add their states.
            for (int i = 0; i < 200 && !contains(TransferState.COMPLETED) && !contains(TransferState.FAILED); i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
            }
            // Running out of rounds gives false, the same as a failure.
            return contains(TransferState.COMPLETED);
        }
    }
}
