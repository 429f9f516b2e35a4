/*
 * Tests the update flow and the session-end notice on the home screen against the test room
 * provided by RoomTestSupport. Before each test the UpdateManager singleton field is cleared by
 * reflection and external storage is reported mounted. awaitDialog waits for the nth dialog shown
 * in the run. awaitInstaller steps the main looper, recording the progress in notification 1 until
 * an activity start appears, and then checks that start is a view of an APK content URI with read
 * permission granted. The first test walks in order through the offer, the put-off check, the
 * forced prompt, the download and the install prompt.
 */
package com.lc.room.update;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;

import com.lc.room.AppConstants;
import com.lc.room.R;
import com.lc.room.RoomTestSupport;
import com.lc.room.base.view.dialog.AlertDialog;
import com.lc.room.home.HomeActivity;
import com.lc.room.login.CodeActivity;
import com.lc.room.meeting.notify.event.AppStatusType;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipFile;

public class UpdateJobsTest extends RoomTestSupport {

    private static final String APK = "application/vnd.android.package-archive";

    /** The update manager is a process-wide singleton; each test starts with a new one, as a new process would. */
    @Before
    public void freshUpdater() throws Exception {
        Field instance = UpdateManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        // Marks external storage as mounted, so code that checks the storage state finds it
        // available.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    /**
     * The shown argument is a 1-based count of dialogs shown so far in the run; awaitDialog(2)
     * waits for at least two and returns index 1. The cast throws if that dialog is not the app's
     * AlertDialog.
     */
    private AlertDialog awaitDialog(int shown) {
        waitUntil("dialog " + shown, () -> ShadowDialog.getShownDialogs().size() >= shown);
        Dialog dialog = ShadowDialog.getShownDialogs().get(shown - 1);
        assertTrue(dialog.isShowing());
        return (AlertDialog) dialog;
    }

    private NotificationManager notifications() {
        return (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /** Runs the main looper task by task until the app starts the installer, noting each progress the notification shows. */
    private Intent awaitInstaller(List<Integer> progress) throws InterruptedException {
        // Running one task at a time, rather than idling the looper, lets each progress update be
        // read from the notification before the next task replaces it.
        ShadowLooper main = shadowOf(Looper.getMainLooper());
        long end = System.currentTimeMillis() + 15000;
        while (shadowOf(app).peekNextStartedActivity() == null) {
            assertTrue("timed out waiting for the installer", System.currentTimeMillis() < end);
            // An idle looper means the download is still working off the main thread, so the loop
            // sleeps 10 ms and checks again, failing after the 15-second deadline.
            if (main.isIdle()) {
                Thread.sleep(10);
                continue;
            }
            main.runOneTask();
            Notification n = shadowOf(notifications()).getNotification(1);
            // The notification is null before it is posted and after it is removed, and no
            // progress is recorded then.
            if (n != null) {
                progress.add(n.extras.getInt(Notification.EXTRA_PROGRESS));
            }
        }
        // Taking the intent here consumes the start that the loop condition only peeked at.
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals(APK, install.getType());
        assertEquals("content", install.getData().getScheme());
        // The content URI's authority must be the app's package name with ".provider" appended.
        assertEquals(app.getPackageName() + ".provider", install.getData().getAuthority());
        assertTrue((install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        return install;
    }

    /**
     * Home asks the server for newer versions. "Later" puts the newest off, and the next check
     * stays silent; once it is forced it is asked for anyway, with no way out, downloaded with
     * progress and installed, and the install prompt stays up.
     * (One download per run: the download directory is fixed for the process.)
     */
    @Test
    public void homeOffersTheNewestVersionAndAForcedOneIsDownloadedAndInstalled() throws Exception {
        HomeActivity home = startHome();
        AlertDialog prompt = awaitDialog(1);
        assertEquals(app.getString(R.string.set_new_alert) + "1.1.0" + app.getString(R.string.set_new_alert_next), text(prompt, R.id.tv_message));
        prompt.findViewById(R.id.tv_cancel).performClick();
        assertFalse(prefs().isFlagSet("1.1.0"));

        // A one-element array lets the anonymous listener write a flag that the lambda below
        // reads, because captured locals must be effectively final.
        boolean[] found = new boolean[1];
        UpdateManager.getInstance().checkUpdate(home, true, new UpdateManager.UpdateListener() {
            @Override
            public void onVersionFound() {
                found[0] = true;
            }

            @Override
            public void onVersionMissing() {
            }

            @Override
            public void onError() {
            }
        });
        waitUntil("the version check", () -> found[0]);
        // The check reported a version through onVersionFound, yet the count of shown dialogs
        // stays at 1, so the put-off version raised no prompt.
        assertEquals("no prompt for a version put off", 1, ShadowDialog.getShownDialogs().size());

        // Once the newest update is forced, the prompt has its cancel button gone and cannot be
        // dismissed.
        room.setNewestUpdateForced(true);
        UpdateManager.getInstance().checkUpdate(home, true, null);
        AlertDialog forced = awaitDialog(2);
        assertEquals(app.getString(R.string.set_version_update), text(forced, R.id.tv_title));
        assertEquals(app.getString(R.string.set_force_update) + "1.1.0", text(forced, R.id.tv_message));
        assertEquals(View.GONE, forced.findViewById(R.id.tv_cancel).getVisibility());
        assertFalse(shadowOf(forced).isCancelable());

        forced.findViewById(R.id.tv_positive).performClick();
        // The notification already reads 0% straight after the tap, before the looper has run any
        // download task.
        assertEquals(app.getString(R.string.set_download_progress) + "0%",
                shadowOf(notifications()).getNotification(1).extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        List<Integer> progress = new ArrayList<>();
        awaitInstaller(progress);
        // Only the last recorded progress is checked, and it must be 100.
        assertEquals(100, (int) progress.get(progress.size() - 1));
        assertNull("the progress notification is removed", shadowOf(notifications()).getNotification(1));
        // The file name is "haoxin-rooms" followed by the version and ".apk". Opening it as a
        // ZipFile fails unless a readable archive was written.
        File apk = new File(AppConstants.downloadDir, "haoxin-rooms1.1.0.apk");
        try (ZipFile zip = new ZipFile(apk)) {
            assertNotNull(zip.getEntry("assets/stand-in.txt"));
        }

        AlertDialog install = awaitDialog(3);
        assertEquals(app.getString(R.string.set_install), text(install, R.id.tv_message));
        assertFalse(shadowOf(install).isCancelable());
        install.findViewById(R.id.tv_positive).performClick();
        // The positive button leaves the prompt showing and starts another view intent.
        assertTrue("the install prompt stays", install.isShowing());
        assertEquals(Intent.ACTION_VIEW, shadowOf(app).getNextStartedActivity().getAction());
    }

    /** A reply carrying a session code ends the session: the notice's OK clears it and returns to pairing. */
    @Test
    public void aSessionCodeInAReplyReturnsHomeToPairing() {
        // This is armed before home starts, so the first reply home receives carries the session
        // code.
        room.sendSessionEndOnNextReply();
        HomeActivity home = startHome();
        AlertDialog notice = awaitDialog(1);
        assertEquals(app.getString(R.string.cm_accept_has_login), text(notice, R.id.tv_message));
        assertFalse(shadowOf(notice).isCancelable());

        notice.findViewById(R.id.tv_cancel).performClick();
        launched(CodeActivity.class);
        assertTrue(home.isFinishing());
        // The room's status arrives asynchronously, so the test waits for the stored status rather
        // than reading it at once.
        waitUntil("the room's log-out notice", () -> prefs().getAppStatus() == AppStatusType.APP_STATUS_TYPE_NOT_LOGIN);
    }
}
