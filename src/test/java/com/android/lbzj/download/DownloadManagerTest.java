/*
 * Runs a download through DownloadManager against a loopback HTTP server that each test starts for
 * itself, and checks both the download row and the package record kept for it. The server's daemon
 * thread reads each request, then blocks on the answer semaphore before sending a 1000-byte body.
 * The test therefore chooses when each response goes out and can observe the running and paused
 * states before any data arrives. State is read back through PackageInfos and through
 * DownloadManager.CursorTranslator over the downloads provider.
 */
package com.android.lbzj.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;

import com.android.lbzj.MarketConstants;
import com.android.lbzj.provider.PackageInfos;
import com.android.lbzj.provider.PackageState;

import java.io.File;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.concurrent.Semaphore;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The app's download store: a download's run, its pause/resume/restart, and package records. */
@RunWith(RobolectricTestRunner.class)
public class DownloadManagerTest {

    /**
     * Package name shared by downloadFile and the PackageInfos lookups; the second test expects no
     * record for it at start.
     */
    private static final String PKG = "com.example.coin";

    private Context context;
    private ContentResolver resolver;
    private DownloadManager manager;
    private ServerSocket socket;
    /** One permit lets the server answer one request with 1000 bytes. */
    private final Semaphore answer = new Semaphore(0);

    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        resolver = context.getContentResolver();
        manager = DownloadManager.getInstance(context);
        // Port 0 lets the system pick a free port, which url() reads back; the socket listens on
        // loopback only, with a backlog of 5.
        socket = new ServerSocket(0, 5, InetAddress.getLoopbackAddress());
        Thread server = new Thread(() -> {
            try {
                while (true) {
                    // Connections are served one at a time, and try-with-resources closes each one
                    // after its body, matching the Connection: close header.
                    try (Socket s = socket.accept()) {
                        // A single read takes in the request head; its content is never checked.
                        s.getInputStream().read(new byte[4096]);
                        // The semaphore starts with no permits, so the client stays connected
                        // without response bytes until the test releases one.
                        answer.acquire();
                        s.getOutputStream().write(("HTTP/1.1 200 OK\r\nContent-Length: 1000\r\n"
                                + "Connection: close\r\n\r\n").getBytes("US-ASCII"));
                        s.getOutputStream().write(new byte[1000]);
                    }
                }
            } catch (Exception e) {
                // closed
            }
        });
        // Daemon, so a loop that only ends when accept throws cannot keep the JVM alive.
        server.setDaemon(true);
        server.start();
    }

    @After
    public void tearDown() throws Exception {
        // Ten permits free any acquire still waiting on an unanswered request; closing the socket
        // then makes accept throw and the loop exit.
        answer.release(10);
        socket.close();
    }

    private String url() {
        return "http://127.0.0.1:" + socket.getLocalPort() + "/coin-2.0.apk";
    }

    private int state() {
        // Throws NullPointerException if no record exists yet for PKG, because getPackageInfo then
        // returns null.
        return PackageInfos.getPackageInfo(resolver, PKG).getDownloadState(context);
    }

    private void awaitState(int status) throws InterruptedException {
        // Polls every 20 ms for up to 10 s, then asserts once more so a timeout reports the
        // expected and the actual state.
        long end = System.currentTimeMillis() + 10000;
        while (state() != status && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        assertEquals(status, state());
    }

    private long column(long id, String name) {
        // Reads one download row by id; a missing row fails the moveToFirst assertion, and
        // try-with-resources closes the cursor.
        try (Cursor c = new DownloadManager.CursorTranslator(resolver.query(
                ContentUris.withAppendedId(Downloads.CONTENT_URI, id), null, null, null, null))) {
            assertTrue(c.moveToFirst());
            return c.getLong(c.getColumnIndexOrThrow(name));
        }
    }

    @Test
    public void downloadRunsPausesResumesAndRestartsThroughItsPackageRecord() throws Exception {
        // The server holds its response, so the download stays in the running state until a permit
        // is released.
        long id = manager.downloadFile(1, url(), "Coin", PKG, "http://appserver.example/img/c.png", "2.0");
        awaitState(DownloadManager.STATUS_RUNNING);
        PackageInfos record = PackageInfos.getPackageInfoByDownload(resolver,
                ContentUris.withAppendedId(Downloads.CONTENT_URI, id));
        assertEquals(PackageState.DOWNLOADING, record.getState());

        record.pauseDownload(context, id);
        assertTrue(DownloadManager.isDownloadPause(state()));
        // A permit released while paused lets the server answer the pending request; 200 ms later
        // the state must still be paused.
        answer.release();
        Thread.sleep(200);
        assertTrue(DownloadManager.isDownloadPause(state()));

        record.resumeDownload(context, id);
        awaitState(DownloadManager.STATUS_RUNNING);
        answer.release();
        awaitState(DownloadManager.STATUS_SUCCESSFUL);
        File file = new File(MarketConstants.PATH_ROOT, "coin-2.0.apk");
        assertEquals(1000, file.length());
        // Both byte counts equal the 1000 bytes sent under Content-Length once the file is
        // complete.
        assertEquals(1000, column(id, "current_bytes"));
        assertEquals(1000, column(id, "total_size"));
        assertEquals(PackageState.DOWNLOADED, PackageInfos.getPackageInfo(resolver, PKG).getState());

        // Restart deletes the saved file and resets current_bytes to 0 at once, before the new run
        // reaches the server, which waits for its own permit.
        record.restartDownload(context, id);
        assertFalse(file.exists());
        assertEquals(0, column(id, "current_bytes"));
        awaitState(DownloadManager.STATUS_RUNNING);
        answer.release();
        awaitState(DownloadManager.STATUS_SUCCESSFUL);
        assertEquals(1000, file.length());
    }

    @Test
    public void failedDownloadIsAnErrorAndNoRecordMeansNotDownloading() throws Exception {
        assertNull(PackageInfos.getPackageInfo(resolver, PKG));
        // With the server socket closed, the connection fails, so the download ends in an error
        // state instead of waiting for a permit.
        socket.close();
        // An empty package name means no package record tracks this download, so the status is
        // polled straight from the row.
        long id = manager.downloadFile(1, url(), "File", "", null, null);
        long end = System.currentTimeMillis() + 10000;
        // Status is stored as a long and narrowed to int for isDownloadError; the loop waits up to
        // 10 s, like awaitState.
        while (!DownloadManager.isDownloadError((int) column(id, "status")) && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        assertTrue(DownloadManager.isDownloadError((int) column(id, "status")));
        // The failed connection is expected to be recorded with reason ERROR_HTTP_DATA_ERROR.
        assertEquals(DownloadManager.ERROR_HTTP_DATA_ERROR, column(id, "reason"));
        // A download with no package is no package record.
        assertNull(PackageInfos.getPackageInfoByDownload(resolver,
                ContentUris.withAppendedId(Downloads.CONTENT_URI, id)));
    }
}
