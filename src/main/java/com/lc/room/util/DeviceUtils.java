/*
 * Static helpers that report facts about the running Android device: hardware features, screen
 * size class, model and manufacturer strings, SDK level, Wi-Fi IPv4 address and which vendor ROM
 * is installed. ROM detection in getRomType reads vendor system properties, through reflection on
 * newer SDKs and by parsing build.prop on older ones, and isMiui and isEmui compare its result
 * with the ROM_ constants. Nothing is cached, so each ROM check repeats every property lookup.
 */
package com.lc.room.util;

import android.content.Context;
import android.content.pm.FeatureInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.IOException;
import java.lang.reflect.Method;
import java.util.Properties;

public class DeviceUtils {

  /**
   * A non-empty value for any of these three keys marks the ROM as MIUI; they are checked before
   * the EMUI keys.
   */
  private static final String PROP_MIUI_VERSION_CODE = "ro.miui.ui.version.code";
  private static final String PROP_MIUI_VERSION_NAME = "ro.miui.ui.version.name";
  private static final String PROP_MIUI_INTERNAL_STORAGE = "ro.miui.internal.storage";

  /**
   * Checked only when no MIUI key is found; any one present marks the ROM as EMUI.
   */
  private static final String PROP_EMUI_API_LEVEL = "ro.build.hw_emui_api_level";
  private static final String PROP_EMUI_VERSION = "ro.build.version.emui";
  private static final String PROP_HW_SYSTEM_VERSION = "ro.confg.hw_systemversion";

  /**
   * Possible results of getRomType, which returns an empty string when no ROM is recognised.
   */
  public static final String ROM_MIUI = "sys_miui";
  public static final String ROM_EMUI = "sys_emui";
  public static final String ROM_FLYME = "sys_flyme";

  public static boolean hasCameraFeature(Context context) {
    return context != null && context.getPackageManager().hasSystemFeature(android.content.pm.PackageManager.FEATURE_CAMERA);
  }

  /**
   * Scans the full feature list for an exact name match; a null manager, a null array or null
   * entries all fall through to false.
   */
  public static boolean hasCameraFlashFeature(PackageManager packageManager) {
    if (packageManager != null) {
      FeatureInfo[] featureInfoArr = packageManager.getSystemAvailableFeatures();
      if (featureInfoArr != null) {
        for (FeatureInfo featureInfo : featureInfoArr) {
          if (featureInfo != null && android.content.pm.PackageManager.FEATURE_CAMERA_FLASH.equals(featureInfo.name)) {
            return true;
          }
        }
      }
    }
    return false;
  }

  public static boolean isLargeScreen(Context context) {
    // Screen size values are ordered small < normal < large < xlarge, so SIZE_XLARGE (4) >=
    // SIZE_LARGE (3) also counts as large.
    return (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
  }

  public static boolean isZteDevice() {
    // getModel never returns null, so the lower-cased substring test cannot throw here.
    return getModel().toLowerCase().indexOf("zte") != -1;
  }

  /**
   * Returns the first token after the colon of the first line of /proc/cpuinfo.
   */
  public static String getCpuInfo() {
    // An empty string is returned when the file is absent or reading fails, and null when the file
    // has no first line. For "Processor : AArch64 Processor rev 4", the text after the colon is
    // trimmed and split on spaces, giving "AArch64". With no colon the index throws and the raw
    // line already read is returned.
    String cpuInfo = "";
    try {
      if (new File("/proc/cpuinfo").exists()) {
        FileReader fileReader = new FileReader("/proc/cpuinfo");
        BufferedReader bufferedReader = new BufferedReader(fileReader, 8192);
        cpuInfo = bufferedReader.readLine();
        bufferedReader.close();
        if (cpuInfo != null) {
          cpuInfo = cpuInfo.split(":")[1].trim().split(" ")[0];
        }
      }
    } catch (Exception e) {
    }
    return cpuInfo;
  }

  public static String getModel() {
    return TextUtils.isEmpty(Build.MODEL) ? "" : Build.MODEL;
  }

  public static String getWifiIpAddress(Context context) {
    try {
      WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);

      WifiInfo wifiInfo = wifiManager.getConnectionInfo();

      int ipAddress = wifiInfo.getIpAddress();

      return formatIpAddress(ipAddress);
    } catch (Exception e) {
      e.printStackTrace();
      return null;
    }
  }

  public static String getManufacturer() {
    return TextUtils.isEmpty(Build.MANUFACTURER) ? "" : Build.MANUFACTURER;
  }

  private static String getDisplayId() {
    return DeviceUtils.getSystemProperty("ro.build.display.id", "");
  }

  public static String getSdkVersionName() {
    return Build.VERSION.SDK;
  }

  public static int getSdkInt() {
    return Build.VERSION.SDK_INT;
  }

  public static String getRomType(){
    String romType = "";
    // Above API 23 properties are read through reflection; older systems parse the file instead.
    // Both branches start from ROM_FLYME and test MIUI keys, then EMUI keys, then the display id.
    if (getSdkInt() > Build.VERSION_CODES.M) {
      romType = ROM_FLYME;
      if (TextUtils.isEmpty(DeviceUtils.getSystemProperty(PROP_MIUI_VERSION_CODE, "")) &&
          TextUtils.isEmpty(DeviceUtils.getSystemProperty(PROP_MIUI_VERSION_NAME, "")) &&
          TextUtils.isEmpty(DeviceUtils.getSystemProperty(PROP_MIUI_INTERNAL_STORAGE, ""))) {
        if (!TextUtils.isEmpty(DeviceUtils.getSystemProperty(PROP_EMUI_API_LEVEL, "")) ||
            !TextUtils.isEmpty(DeviceUtils.getSystemProperty(PROP_EMUI_VERSION, "")) ||
            !TextUtils.isEmpty(DeviceUtils.getSystemProperty(PROP_HW_SYSTEM_VERSION, ""))) {
          romType = ROM_EMUI;
        } else if (!getDisplayId().toLowerCase().contains("flyme")) {
           // Flyme is kept only when the display id contains "flyme" in any letter case.
           romType = "";
        }
      } else {
        romType = ROM_MIUI;
      }
    } else {
      try {
        romType = ROM_FLYME;
        // Older systems: read the properties directly from build.prop
        Properties prop = new Properties();
        // In this branch a key counts when it is present at all, even with an empty value, unlike
        // the reflection branch, which treats empty as absent.
        FileInputStream propStream = new FileInputStream(new File(Environment.getRootDirectory(), "build.prop"));
        try {
          prop.load(propStream);
        } finally {
          propStream.close();
        }
        if (prop.getProperty(PROP_MIUI_VERSION_CODE, null) != null
            || prop.getProperty(PROP_MIUI_VERSION_NAME, null) != null
            || prop.getProperty(PROP_MIUI_INTERNAL_STORAGE, null) != null) {
          romType = ROM_MIUI;
        } else if (prop.getProperty(PROP_EMUI_API_LEVEL, null) != null
            || prop.getProperty(PROP_EMUI_VERSION, null) != null
            || prop.getProperty(PROP_HW_SYSTEM_VERSION, null) != null) {
          romType = ROM_EMUI;
        } else if (!getDisplayId().toLowerCase().contains("flyme")) {
           romType = "";
        }
      } catch (IOException e) {
        // A missing or unreadable build.prop yields an empty string, as if no ROM were recognised.
        e.printStackTrace();
        return "";
      }catch (Throwable e) {
        return "";
      }
    }
    return romType;
  }

  // Reads a system property through the hidden android.os.SystemProperties class
  private static String getSystemProperty(String key, String defaultValue) {
    try {
      // The target is static, so the receiver passed to invoke is ignored. Any reflection failure
      // returns defaultValue, so callers passing "" cannot tell a missing key from a failed
      // lookup.
      Class<?> clz = Class.forName("android.os.SystemProperties");
      Method method = clz.getMethod("get", String.class, String.class);
      return (String) method.invoke(clz, key, defaultValue);
    } catch (Exception e) {
    }
    return defaultValue;
  }

  /**
   * Each of these checks compares the runtime SDK_INT with a fixed API level.
   */
  public static boolean isAtLeastFroyo() {
    return Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO;
  }

  public static boolean isAtLeastGingerbread() {
    return Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD;
  }

  public static boolean isAtLeastHoneycomb() {
    return Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB;
  }

  public static boolean isAtLeastHoneycombMr1() {
    return Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR1;
  }

  public static boolean isAtLeastIceCreamSandwich() {
    return Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH;
  }

  public static boolean isAtLeastJellyBean() {
    return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN;
  }

  public static boolean isAtLeastJellyBeanMr1() {
    return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1;
  }

  public static boolean isAtLeastJellyBeanMr2() {
    return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2;
  }

  public static boolean isAtLeastKitKat() {
    return Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
  }

  // Formats a little-endian int IPv4 address as dotted decimal
  private static String formatIpAddress(int ipInt) {
    StringBuilder builder = new StringBuilder();
    builder.append(ipInt & 0xFF).append('.');
    builder.append((ipInt >> 8) & 0xFF).append('.');
    builder.append((ipInt >> 16) & 0xFF).append('.');
    builder.append((ipInt >> 24) & 0xFF);
    return builder.toString();
  }

  public static boolean modelContains(String... strings) {
    // Unlike isZteDevice this match is case-sensitive; an empty argument list returns false.
    String model = getModel();
    if (strings != null && model != null) {
      for (String string : strings) {
        if (model.indexOf(string) != -1) {
          return true;
        }
      }
    }

    return false;
  }

  public static boolean isEmui() {
    // Each call runs the full ROM detection again.
    return DeviceUtils.ROM_EMUI.equals(DeviceUtils.getRomType());
  }

  public static boolean isHtc() {
    return getManufacturer().toLowerCase().indexOf("htc") != -1;
  }

  public static boolean isHoneycombTablet(Context context) {
    // True only on API 11 or later with a large or xlarge screen layout.
    return DeviceUtils.isAtLeastHoneycomb() && isLargeScreen(context);
  }

  public static boolean isMiui() {
    return DeviceUtils.ROM_MIUI.equals(DeviceUtils.getRomType());
  }

  public static boolean isExternalStorageMounted() {
    // Only the fully mounted state counts; read-only or unmounted storage gives false.
    return Environment.MEDIA_MOUNTED.equals(
        Environment.getExternalStorageState());
  }

  public static boolean isSamsung() {
    // Matches the manufacturer string case-insensitively as a substring.
    return getManufacturer().toLowerCase().indexOf("samsung") != -1;
  }
}
