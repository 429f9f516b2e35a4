/*
 * Checks the server for a newer version, asks the user through a dialog, downloads the APK while
 * showing a progress notification, and then opens the system installer. checkUpdate stores the
 * context and the download URL in fields, and a confirmed dialog calls createNotification and then
 * downloadApk. That order matters: the download callbacks post messages to progressHandler, which
 * updates or cancels notification 1 through the manager and builder that createNotification sets.
 * Message 0 carries an integer percentage and message 1 the saved APK path, so notification
 * changes and the first install launch run on the handler's thread.
 */
package com.lc.room.update;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;
import androidx.core.content.FileProvider;

import com.lc.room.AppConstants;
import com.lc.room.R;
import com.lc.room.base.util.Navigator;
import com.lc.room.base.util.TextFormatter;
import com.lc.room.base.view.dialog.AlertDialog;
import com.lc.room.common.http.callback.DownloadCallback;
import com.lc.room.common.http.callback.HttpCallback;
import com.lc.room.common.manager.ActivityStack;
import com.lc.room.app.RoomPreferences;
import com.lc.room.util.AppInfoUtil;
import com.lc.room.meeting.HxClient;
import com.lc.room.transfer.entity.HxVersion;

import java.io.File;

/**
 * <p>类描述：
 * 更新管理类
 * 升级工作：
 * 1、检测当前版本是否有最新版本；
 * 2、若发现最新版本且版本类型未被忽略，友好的提醒更新；
 * 3、下载应用;
 * 4、自动拉取安装应用。
 * </p>
 */

public class UpdateManager {

    private NotificationManager notificationManager = null;
    private Notification notification;
    private NotificationCompat.Builder notificationBuilder;
    /**
     * Last percentage posted to progressHandler; it starts at 0 and createNotification already
     * shows 0%, so a first reading of 0 posts nothing.
     */
    private int downloadProgress = 0;

    /**
     * The no-argument Handler binds to the Looper of the thread that constructs this instance, so
     * handleMessage runs there rather than on the download callback's thread.
     */
    private Handler progressHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    int progress = (int) msg.obj;
                    // With progress 42 this appends "42%" to the downloading text: %1$d takes the
                    // int and %% yields a literal percent sign.
                    String contentText = String.format(context.getString(R.string.set_downloading) + "%1$d%%", progress);
                    notificationBuilder.setContentText(contentText).setProgress(100, progress, false);
                    notification = notificationBuilder.build();
                    notificationManager.notify(1, notification);
                    break;

                case 1:
                    // Runs for every completed download, so the installer opens at once even when
                    // onComplete also shows its install dialog.
                    notificationManager.cancel(1);
                    String apkPath = (String) msg.obj;
                    installApk(apkPath);
                    break;
            }
        }
    };

    private static UpdateManager instance;
    /**
     * Set by checkUpdate and read by the dialog, notification, toast and install code, so
     * checkUpdate must run before any of them.
     */
    private Context context;
    private String currentVersion;
    private String downloadUrl;

    public UpdateManager() {

    }

    /**
     * 检查版本更新回调
     */
    public interface UpdateListener {

        void onVersionFound();

        void onVersionMissing();

        void onError();
    }

    /**
     * Saves into AppConstants.downloadDir under a fixed prefix plus cversion plus ".apk", e.g.
     * version 2.1.0 gives the prefix followed by "2.1.0.apk". Nothing is downloaded when external
     * storage is not mounted or no URL is known.
     */
    private void downloadApk(String cversion, Boolean showDialog) {
        String filename = "haoxin-rooms" + cversion + ".apk";
        String sDCardDir = "";
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            // 文件保存位置
            sDCardDir = AppConstants.downloadDir;
        } else {
            return;
        }

        if (TextUtils.isEmpty(downloadUrl)) {
            return;
        }
        HxClient.getInstance().getClientHelper().download(downloadUrl, new DownloadCallback(sDCardDir, filename) {

            @Override
            public void onProgress(long current, long total, boolean done) {
                int realProgress;
                if (total > 0) {
                    // The product is computed in long before the cast, so large files cannot
                    // overflow it: current 512 of total 2048 gives 51200 / 2048 = 25. A total of 0
                    // or less reports 0.
                    realProgress = (int) (current * 100 / total);
                } else {
                    realProgress = 0;
                }

                // Posts only when the whole percentage changes, so the notification is rebuilt at
                // most once per percent rather than once per chunk.
                if (downloadProgress != realProgress) {
                    Message msg = Message.obtain();
                    msg.what = 0;
                    msg.obj = realProgress;
                    progressHandler.sendMessage(msg);
                    downloadProgress = realProgress;
                }
            }

            @Override
            public void onError(Exception e) {
                e.printStackTrace();
                // Going through the handler queues the cancel behind progress messages already
                // sent, so it runs after them on the handler's thread.
                progressHandler.post(() -> notificationManager.cancel(1));
                Navigator.showToast(context, e.getMessage());
            }

            @Override
            public void onComplete(final String apkPath) {
                Message msg = Message.obtain();
                msg.what = 1;
                msg.obj = apkPath;
                progressHandler.sendMessage(msg);
                // Only the forced path passes true; this dialog, built on the top activity, lets
                // the user reopen the installer that message 1 has already launched once.
                if (showDialog) {
                    new AlertDialog.AlertBuilder(ActivityStack.getTopActivity())
                            .setTitle(context.getString(R.string.app_name))
                            .setMessage(context.getString(R.string.set_install))
                            .setAutoDismiss(false)
                            .setPositiveButton(context.getString(R.string.set_go_install), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    installApk(apkPath);
                                }
                            })
                            .show();
                }
            }
        });
    }

    /**
     * Must run before downloadApk, because progressHandler uses the manager and builder assigned
     * here. From Android 8.0 a notification needs a channel, so one with id "default" is created
     * and given to the builder; earlier versions get a builder with no channel id.
     */
    private void createNotification() {
        notificationManager = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);  // 获取通知管理器
        String notificationChannelId = "default";
        //Android 8.0(API level 26) 创建通知栏 NotificationChannel
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel notificationChannel = new NotificationChannel(notificationChannelId, "Primary Channel", NotificationManager.IMPORTANCE_DEFAULT);
            //通知小圆点颜色
            notificationChannel.setLightColor(Color.GREEN);
            //桌面launcher消息角标
            notificationChannel.setShowBadge(true);
            //锁屏显示通知
            notificationChannel.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);
            notificationManager.createNotificationChannel(notificationChannel);
            notificationBuilder = new NotificationCompat.Builder(context, notificationChannelId);
        } else {
            notificationBuilder = new NotificationCompat.Builder(context, null);
        }
        notificationBuilder.setContentTitle(context.getString(R.string.set_updating)).setSmallIcon(R.mipmap.ic_launcher)
                .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher))
                .setDefaults(Notification.DEFAULT_LIGHTS) // 默认灯光
                .setPriority(Notification.PRIORITY_MAX)
                .setAutoCancel(false)  // 点击后不自动消失
                .setOnlyAlertOnce(true) // 只提醒一次
                .setWhen(System.currentTimeMillis()).//系统获取收到通知的系统时间，同样也可以自己设置时间
                        setContentText(context.getString(R.string.set_download_progress) + "0%")  // 下载进度百分比
                .setProgress(100, 0, false); // 第三个参数indeterminate属性
        notification = notificationBuilder.build();
        // Id 1 is the id that progressHandler later updates and cancels.
        notificationManager.notify(1, notification);
    }


    /**
     * 安装apk
     */
    private void installApk(String apkPath) {
        File apkfile = new File(apkPath);
        if (!apkfile.exists()) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // The authority is the app's package name plus ".provider" and has to match a FileProvider
        // declared in the manifest, or getUriForFile throws.
        String fileProvider = context.getPackageName() + ".provider";
        if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
            Uri contentUri = FileProvider.getUriForFile(context, fileProvider, apkfile);
            // FLAG_ACTIVITY_NEW_TASK lets startActivity work when context is not an Activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(contentUri, "application/vnd.android.package-archive");
        } else {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setDataAndType(Uri.fromFile(apkfile), "application/vnd.android.package-archive");
        }
        context.startActivity(intent);
    }

    /**
     * The outer check skips the lock once the instance exists; the inner check stops two threads
     * that both saw null from creating two instances.
     */
    public static UpdateManager getInstance() {
        if (instance == null) {
            synchronized (UpdateManager.class) {
                if (instance == null) {
                    instance = new UpdateManager();
                }
            }
        }
        return instance;
    }

    /**
     * A non-null result reports onVersionFound even when no dialog follows; a null result reports
     * onVersionMissing and a request failure onError. isMust turns on the per-version preference
     * check and lets the later button record the version.
     */
    public void checkUpdate(final Context context, final Boolean isMust, final UpdateListener listener) {
        this.context = context;
        this.currentVersion = AppInfoUtil.getVersionName(context);
        HxClient.getInstance().getClientHelper().queryLatestVersion(currentVersion, new HttpCallback<HxVersion>() {

            @Override
            public void onFailure(int errorCode, String errorMsg) {
                if (listener != null) {
                    listener.onError();
                }
            }

            @Override
            public void onSuccess(HxVersion data) {
                if (data != null) {
                    if (listener != null) {
                        listener.onVersionFound();
                    }
                    String cVersion = data.getCversion();
                    downloadUrl = TextFormatter.buildRoomUrl(data.getUpdatedesc());
                    boolean ignore = false;
                    // Only with isMust can the prompt be skipped: when forcesign is not "Y", it
                    // shows only if the preference flag for this version is set. Example: isMust
                    // true, forcesign "N", flag not set gives ignore = true and no dialog;
                    // forcesign "Y" or isMust false always prompts.
                    if (isMust) {
                        // 强制升级的版本总是提醒；否则要看该版本是否被忽略
                        boolean flagSet = RoomPreferences.getInstance(context).isFlagSet(cVersion);
                        if (!"Y".equals(data.getForcesign())) {
                            ignore = !flagSet;
                        }
                    }
                    if (!ignore) {
                        // The dialog type follows data.forceUpdate(), a separate check from the
                        // forcesign test above; the forced dialog offers only a confirm button.
                        if (data.forceUpdate()) {
                            // 强制升级提醒
                            new AlertDialog.AlertBuilder(context).setTitle(context.getString(R.string.set_version_update))
                                    .setMessage(context.getString(R.string.set_force_update) + data.getCversion())
                                    .setPositiveButton(context.getString(R.string.cm_sure), (dialog, which) -> {
                                        // 下载
                                        createNotification();
                                        downloadApk(data.getCversion(), true);
                                    }).show();
                        } else {
                            // 普通升级提醒
                            new AlertDialog.AlertBuilder(context).setTitle(context.getString(R.string.set_new_version_update))
                                    .setMessage(context.getString(R.string.set_new_alert) + data.getCversion() + context.getString(R.string.set_new_alert_next))
                                    .setNegativeButton(context.getString(R.string.set_new_later), (dialog, which) -> {
                                        if (isMust) {
                                            // Stores false under the version string as key;
                                            // without isMust the later choice is not recorded.
                                            RoomPreferences.getInstance(context).saveBoolean(data.getCversion(), false);
                                        }
                                    }).setPositiveButton(context.getString(R.string.cm_ok), (dialog, which) -> {
                                        createNotification();
                                        downloadApk(data.getCversion(), false);
                                    }).show();
                        }
                    }
                } else {
                    if (listener != null) {
                        listener.onVersionMissing();
                    }
                }
            }
        });
    }
}
