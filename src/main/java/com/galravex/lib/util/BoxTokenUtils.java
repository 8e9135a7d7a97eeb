/*
 * Resolves a device identifier on demand and keeps it in the static mImei for later calls. On
 * Android 11 and above it returns DeviceInfoConstant's ID, and neither the cache nor the file is
 * touched. Below that, it first reads BoxFile/boxLoginFile.txt under the shared Documents
 * directory. If that file gives nothing, it falls back in turn to OAID, Android ID and a generated
 * UUID, then writes the result to that file so later calls find it there. filter collapses
 * repeated characters so that identifiers made only of zeros and dashes can be rejected.
 */
package com.galravex.lib.util;

import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;

import com.galravex.lib.SDKContextHolder;
import com.galravex.lib.constant.DeviceInfoConstant;
import com.galravex.lib.oaid.OAIDConstants;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.util.Objects;
import java.util.UUID;

public class BoxTokenUtils {

    private static String mImei;

    public static String getBoxTokenKey() {
        // On this path mImei is never set, so each call asks DeviceInfoConstant again.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.R) {
            return DeviceInfoConstant.INSTANCE.getID();
        }

        if (!TextUtils.isEmpty(mImei)) {
            return mImei;
        }
        Context context = SDKContextHolder.getContext();
        // A value read from the file is returned as stored, without filter checks, and any
        // non-empty content ends the lookup here.
        mImei = getExternalSaveDeviceId(context);
        if (TextUtils.isEmpty(mImei)) {
            Log.d("SDKConfigure", "未获取到外部存储id");
            //拿不到imei. 尝试取oaid, 仍然拿不到使用AndroidId
            mImei = getOAId();
            if (TextUtils.isEmpty(mImei)) {
                Log.d("SDKConfigure", "未获取到OAID");
                mImei = getAndroidID();
            }

            if (TextUtils.isEmpty(mImei)) {
                Log.d("SDKConfigure", "未获取到android_Id");
                //随机生成
                mImei = getRandomId();
            }
            // The save below runs only when the file gave nothing, so a value already on disk is
            // never overwritten by this method.
            Log.d("SDKConfigure", mImei);
            //保存到外部存储
            saveId(mImei, context);

        }
        return mImei;
    }

    /*
     * 读取保存的id
     * */
    public static String getExternalSaveDeviceId(Context context) {
        String savedId = "";
        try {
            // With the path from getDocumentsPath this is, for example,
            // /storage/emulated/0/Documents/BoxFile/boxLoginFile.txt; Java joins the leading slash
            // as a child path.
            File loginFile = new File(getDocumentsPath(context), "/BoxFile/boxLoginFile.txt");
            StringBuilder content = new StringBuilder();
            if (loginFile.exists()) {
                FileReader bigFileReader = new FileReader(loginFile);
                BufferedReader bufferedReader = new BufferedReader(bigFileReader);
                // The file is read in 10-character chunks until end of stream, so the whole
                // content, including any trailing newline, becomes the id.
                char[] buffer = new char[10];
                int length = 0;
                while ((length = bufferedReader.read(buffer)) != -1) {
                    content.append(buffer, 0, length);
                }
                bigFileReader.close();
                bufferedReader.close();
                savedId = content.toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return savedId;
    }

    //获取OAID
    public static String getOAId() {
        String oaid = null;
        // When OAID is not supported, null goes to filter, which returns null, and the method
        // returns null.
        if (OAIDConstants.isSupportOaid) {
            oaid = OAIDConstants.OAID;
        }

        String tempId = filter(oaid);
        // For example, "00000000-0000-0000-0000-000000000000" filters to "0-" and "0000" filters
        // to "0", so both are treated as missing.
        if (TextUtils.isEmpty(tempId) || "0".equals(tempId) || "0-".equals(tempId)) {
            oaid = null;
        }
        return oaid;
    }

    //获取AndroidId
    public static String getAndroidID() {
        String androidId = Settings.Secure.getString(SDKContextHolder.getContext().getContentResolver(), Settings.Secure.ANDROID_ID);
        if ("9774d56d682e549c".equals(androidId)) {  // 排除该固定值
            return "";
        }

        String id = filter(androidId);
        if ("".equals(id) || "0".equals(id) || "0-".equals(id)) {
            androidId = "";
        }

        // A null from Settings.Secure becomes "", so callers test emptiness rather than null.
        return androidId == null ? "" : androidId;
    }

    /**
     * 过滤规则，如果字符在字符串中只出现一次，则保留，出现多次的话，仅在第一次出现的位置保留
     */
    public static String filter(String str) {
        if (str == null) {
            return null;
        }

        StringBuffer sbuf = new StringBuffer();
        for (int i = 0; i < str.length(); i++) {
            char c = str.charAt(i);
            // indexOf equal to lastIndexOf means the character occurs once; otherwise only its
            // first index is kept, so "a0a0" becomes "a0".
            if (str.indexOf(c) == str.lastIndexOf(c)) {
                // 没有重复字符
                sbuf.append(c);
            } else {
                // 有重复字符，仅第一次出现时保留
                if (str.indexOf(c) == i) {
                    sbuf.append(c);
                }
            }
        }

        return sbuf.toString();
    }

    /**
     * 生成唯一的UUID
     */
    private static String getRandomId() {
        // The three int lengths are summed before the String is appended; for example, 5 + 6 + 7
        // gives "18" followed by the fingerprint.
        final String m_szDevIDShort = Build.BOARD.length() + Build.BRAND.length() + Build.MODEL.length() + Build.FINGERPRINT;
        // The string hash goes into the high 64 bits and the current milliseconds into the low 64
        // bits, so the same device in the same millisecond yields the same value.
        UUID deviceUuid = new UUID(m_szDevIDShort.hashCode(), System.currentTimeMillis());
        return deviceUuid.toString();
    }

    private static void saveId(String id, Context context) {
        try {
            File loginFile = new File(getDocumentsPath(context), "/BoxFile");
            if (!loginFile.exists()) {
                loginFile.mkdirs();
            }
            File loginFileName = new File(getDocumentsPath(context) + "/BoxFile/" + "boxLoginFile.txt");
            if (!loginFileName.exists()) {
                loginFileName.createNewFile();
            }
            // FileWriter truncates the file, so the new id replaces any earlier content.
            FileWriter writer = new FileWriter(loginFileName);
            BufferedWriter loginFileBufferedWriter = new BufferedWriter(writer);
            loginFileBufferedWriter.write(id);
            loginFileBufferedWriter.flush();
            writer.close();
            loginFileBufferedWriter.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private static String getDocumentsPath(Context context) {
        // Starts from the app-specific external directory, such as
        // /storage/emulated/0/Android/data/<pkg>/files. It climbs parents until the path no longer
        // contains "/Android", ending at /storage/emulated/0.
        File file = context.getExternalFilesDir(null);
        do {
            // A null external directory, or running out of parents, throws NullPointerException
            // here; callers catch it and return an empty id or skip the save.
            Objects.requireNonNull(file);
            file = file.getParentFile();
            Objects.requireNonNull(file);
        } while (file.getAbsolutePath().contains("/Android"));
        return file.getAbsolutePath() + "/" + Environment.DIRECTORY_DOCUMENTS;
    }
}
