/*
 * Holds the update-package download directory, built once from the app Context when the class
 * first loads.
 */
package com.lc.room;

import android.os.Environment;

import java.io.File;

/**
 * 应用常量
 */
public final class AppConstants {

    /**
     * 升级安装包的下载目录：应用外部文件目录下的 Download，以分隔符结尾。
     * 第一次使用时由 HxApplication 的 Context 得出，外部存储须已挂载。
     */
    public static final String downloadDir = HxApplication.getAppContext()
            .getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath() + File.separator;

    /**
     * Only holds static members, so it is never instantiated.
     */
    private AppConstants() {
    }
}
