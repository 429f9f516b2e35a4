/*
 * Shows a full-screen splash, waits one second with a CountDownTimer and then opens the pairing
 * screen. On API 23 and later it first checks the storage write permission. If the permission is
 * granted the timer starts at once; otherwise the permission is requested and the timer starts
 * from the result callback. A refusal shows a dialog whose cancel button still starts the timer
 * and whose OK button opens this app's system settings page and closes the splash.
 */
package com.lc.room.login;

import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.NotificationManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.provider.Settings;
import android.view.Gravity;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.lc.room.R;
import com.lc.room.base.util.Navigator;
import com.lc.room.base.view.dialog.AlertDialog;

public class WelcomeActivity extends Activity {
    private CountDownTimer countDownTimer;
    /**
     * Matched in onRequestPermissionsResult to recognise this screen's own request.
     */
    private static final int PERMISSION_REQUEST_CODE = 100;
    /**
     * With the total and the interval both 1000 ms, onFinish fires about one second after start,
     * and onTick does nothing.
     */
    private static final long COUNTDOWN_MILLIS = 1000;
    private static final long COUNTDOWN_INTERVAL = 1000;
    /**
     * Set only when a request is actually sent, so permission results that arrive otherwise are
     * ignored.
     */
    private boolean waitingForPermission;
    private NotificationManager notificationManager = null;

    private void checkPermissionAndStart() {
        // Below API 23 permissions are granted at install time, so the timer starts right away.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(this, WRITE_EXTERNAL_STORAGE)
                    == PackageManager.PERMISSION_GRANTED) {
                countDownTimer.start();
            } else {
                waitingForPermission = true;
                ActivityCompat.requestPermissions(this, new String[]{WRITE_EXTERNAL_STORAGE},
                        PERMISSION_REQUEST_CODE);
            }
        } else {
            countDownTimer.start();
        }
    }

    private void goToCodeActivity() {
        Navigator.startActivity(this, CodeActivity.class);
        // The fade pair replaces the default transition. Finishing means pressing back on the
        // pairing screen does not return to the splash.
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.cm_acti_welcome);
        // The timer must exist before checkPermissionAndStart, which may start it immediately.
        countDownTimer = new CountDownTimer(COUNTDOWN_MILLIS, COUNTDOWN_INTERVAL) {
            @Override
            public void onTick(long l) {

            }

            @Override
            public void onFinish() {
                goToCodeActivity();
            }
        };
        checkPermissionAndStart();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling keeps a pending onFinish from opening the pairing screen after this activity
        // is gone.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    @TargetApi(Build.VERSION_CODES.M)
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (!waitingForPermission) {
            return;
        }

        if (requestCode == PERMISSION_REQUEST_CODE) {
            // An empty result array leaves the splash waiting, since no branch starts the timer.
            if (grantResults.length >= 1) {
                boolean granted = grantResults[0] == PackageManager.PERMISSION_GRANTED;
                if (granted) {
                    countDownTimer.start();
                } else {
                    new AlertDialog.AlertBuilder(this)
                            .setTitle(R.string.cm_perssion_fail)
                            .setGravity(Gravity.LEFT)
                            .setMessage(R.string.log_remind_smpt)
                            .setNegativeButton(R.string.cm_cancel,
                                    (dialog, which) -> countDownTimer.start())
                            .setPositiveButton(R.string.cm_ok,
                                    (dialog, which) -> {
                                        // Opens the system details page for this package so the
                                        // user can grant the permission there. The splash then
                                        // finishes without reaching the pairing screen.
                                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                        intent.setData(Uri.parse("package:"+getPackageName()));
                                        startActivity(intent);
                                        finish();
                                    })
                            .show();
                }
            }
        }
    }
}
