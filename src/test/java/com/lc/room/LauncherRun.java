/*
 * Walks the launch path once under Robolectric: the welcome screen, then after a second of
 * main-looper time the pairing-code screen, where the room's code is typed, then the screen that
 * follows pairing. Each screen's visible, non-empty labels are printed depth first, so the output
 * reads as what a user would see. The only assertions are that each expected activity is the next
 * one started.
 */
package com.lc.room;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.lc.room.login.AccountOverdueActivity;
import com.lc.room.login.CodeActivity;
import com.lc.room.login.WelcomeActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/**
 * The program's start (README): the launcher activity under Robolectric against the stand-ins, walked
 * as a user would, printing what each screen shows. Not part of the test suite (no *Test name).
 */
public class LauncherRun extends RoomTestSupport {

    @Test
    public void run() {
        System.out.println("stand-ins: HTTP " + room.httpBaseUrl() + ", room TCP port " + room.tcpPort()
                + ", pairing code " + room.pairingCode());
        // Granted before the welcome screen is built, so that screen finds the permission already
        // held.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        show(Robolectric.buildActivity(WelcomeActivity.class).setup().get());
        // Advances the main looper by one second so tasks the welcome screen posted with a delay
        // run; launched then expects CodeActivity to be the next started activity.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        CodeActivity code = launched(CodeActivity.class);
        show(code);
        System.out.println("> typing pairing code " + room.pairingCode());
        ((EditText) code.findViewById(R.id.edit_code_hide)).setText(room.pairingCode());
        // Typing the code sets off pairing over the sockets and HTTP, so awaitLaunch polls instead
        // of checking at once.
        show(awaitLaunch(AccountOverdueActivity.class));
    }

    private void show(Activity activity) {
        System.out.println("== " + activity.getClass().getSimpleName() + " ==");
        print(activity.getWindow().getDecorView());
    }

    private void print(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // EditText is a TextView too and is skipped so typed input is not printed as a label;
        // hidden views and their subtrees were already cut off above.
        if (view instanceof TextView && !(view instanceof EditText) && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
