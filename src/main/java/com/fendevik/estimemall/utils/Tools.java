/*
 * Holds helpers for decimal arithmetic on numeric strings, version and number comparison, phone
 * number checks, time formatting, and fetching and launching an app update. The arithmetic works
 * on BigDecimal, so decimal text adds and divides without binary rounding error. downloadApk
 * writes the package on a worker thread and reports its path to the caller's handler, and that
 * path is what replaceLaunchApk expects.
 */
package com.fendevik.estimemall.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.fendevik.estimemall.config.GlobalConstants;
import com.fendevik.estimemall.config.GlobalVariable;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.net.URL;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Pattern;

public class Tools {
    /**
     * Null or empty text counts as zero and surrounding spaces are trimmed. Any other non-number
     * throws NumberFormatException, which the math helpers pass on.
     */
    private static BigDecimal num(String s) {
        return new BigDecimal(TextUtils.isEmpty(s) ? "0" : s.trim());
    }

    public static String mathAdd(String a, String b) {
        // toPlainString avoids exponent notation: "1E+3" plus "0" gives "1000".
        return num(a).add(num(b)).toPlainString();
    }

    public static String mathSubtract(String a, String b) {
        return num(a).subtract(num(b)).toPlainString();
    }

    public static String mathMultiple(String a, String b) {
        return num(a).multiply(num(b)).toPlainString();
    }

    public static String mathDivide(String a, String b, int scale, int roundingMode) {
        // Rounds to scale digits after the point with one of BigDecimal's rounding modes, so "10"
        // / "3" at scale 2 half-up gives "3.33". A zero divisor throws ArithmeticException.
        return num(a).divide(num(b), scale, roundingMode).toPlainString();
    }

    /** Below, equal to or above zero as version a is older than, the same as or newer than b: "3.10" is newer than "3.9". */
    public static int compareVersion(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            // Missing segments count as zero, so "2" equals "2.0". Segments compare as numbers, so
            // "10" is above "9".
            int c = num(i < x.length ? x[i] : "0").compareTo(num(i < y.length ? y[i] : "0"));
            if (c != 0) {
                return c;
            }
        }
        return 0;
    }

    /** -1, 0 or 1 as a is below, equal to or above b. */
    public static int mathCompare(String a, String b) {
        // compareTo ignores scale, so "1.0" and "1" are equal.
        return num(a).compareTo(num(b));
    }

    /** "7.50" gives "7.5", "3.00" gives "3"; null gives "". */
    public static String subZeroAndDot(String s) {
        if (s == null) {
            return "";
        }
        // Only text with a dot after its first character is trimmed, so "1200" keeps its zeros.
        if (s.indexOf(".") > 0) {
            // Drops the trailing zeros, and a dot left at the end is removed next.
            s = s.replaceAll("0+?$", "");
            s = s.replaceAll("[.]$", "");
        }
        return s;
    }

    /**
     * Eleven digits: a 1, then a digit from 3 to 9, then nine more.
     */
    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");

    public static boolean isMobile(String mobile) {
        return mobile != null && MOBILE.matcher(mobile).matches();
    }

    /**
     * Downloads GlobalVariable.appDownUrl in the background, then sends what=3 with the local path.
     */
    public static void downloadApk(final Handler handler) {
        final String url = GlobalVariable.appDownUrl;
        if (TextUtils.isEmpty(url)) {
            LogHelper.i("Tools", "no download address");
            return;
        }
        new Thread() {
            @Override
            public void run() {
                // Each download overwrites the same update.apk in the app's folder.
                File file = FileUtils.createFile(GlobalConstants.FILE_ROOT_NAME, "update", ".apk");
                try (InputStream in = new URL(url).openStream(); OutputStream out = new FileOutputStream(file)) {
                    byte[] buf = new byte[8192];
                    int n;
                    // read returns -1 at the end of the stream, which ends the copy.
                    while ((n = in.read(buf)) > 0) {
                        out.write(buf, 0, n);
                    }
                    // Sent only after the whole file is written. On any failure the error is only
                    // logged and no message is sent.
                    Message msg = handler.obtainMessage(3, file.getAbsolutePath());
                    handler.sendMessage(msg);
                } catch (Exception e) {
                    LogHelper.i("Tools", "download failed: " + e);
                }
            }
        }.start();
    }

    public static void replaceLaunchApk(String path, Activity activity) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // A file Uri with the package archive type lets the system installer open it.
        intent.setDataAndType(Uri.fromFile(new File(path)), "application/vnd.android.package-archive");
        // NEW_TASK starts the installer in its own task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
    }

    /** The time in srcPattern as "yyyy-MM-dd HH:mm:ss"; the input itself when it does not parse. */
    public static String transTimeStr2STD(String time, String srcPattern) {
        try {
            // Parsing and formatting both use the device time zone, so the wall-clock time is kept
            // as written.
            Date date = new SimpleDateFormat(srcPattern, Locale.CHINA).parse(time);
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(date);
        } catch (ParseException | NullPointerException e) {
            return time;
        }
    }

    /** Now as "yyyy-MM-dd HH:mm:ss", which sorts as text. */
    public static String getCurrentTimeStr() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
    }
}
