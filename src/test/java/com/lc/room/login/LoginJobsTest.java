package com.lc.room.login;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.widget.EditText;

import com.lc.room.R;
import com.lc.room.RoomTestSupport;
import com.lc.room.app.RoomPreferences;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;

public class LoginJobsTest extends RoomTestSupport {

    @Test
    public void launcherPairsWithTheRoomAndStopsAtTheLicenceGate() {
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        CodeActivity code = launched(CodeActivity.class);
        assertEquals(true, welcome.isFinishing());

        ((EditText) code.findViewById(R.id.edit_code_hide)).setText(room.pairingCode().toLowerCase());
        awaitLaunch(AccountOverdueActivity.class);
        assertEquals(room.pairingCode(), RoomPreferences.getInstance(app).getPairingCode().getPairingcode());
    }
}
