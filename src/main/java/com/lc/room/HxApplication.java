package com.lc.room;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.provider.Settings;

import com.lc.room.base.util.TextFormatter;
import com.lc.room.common.http.HttpManager;
import com.lc.room.meeting.HxClient;

/**
 * 应用入口：保存全局 Context，初始化房间连接客户端与 HTTP 客户端。
 * The HTTP base URL and the download base are settings: the string resources http_base_url and
 * room_download_base.
 */
public class HxApplication extends Application {

    @SuppressLint("StaticFieldLeak")
    private static Context appContext;

    public static Context getAppContext() {
        return appContext;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        appContext = getApplicationContext();
        HxClient.getInstance().init(this);
        String machineCode = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        HttpManager.init(this, getString(R.string.http_base_url), machineCode);
        TextFormatter.roomUrlBase = getString(R.string.room_download_base);
    }
}
