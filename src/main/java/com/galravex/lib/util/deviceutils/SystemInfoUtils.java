/*
 * Finds a stable per-device identifier for the SDK and stores it in files named after
 * HttpConstant.SDK_PACK_NAME. getDeviceId first reads the stored copy: the shared
 * Documents/SdkFile file below Android 11, then the copy in the app-specific external Documents
 * directory. A stored value counts only when BoxTokenUtils.filter does not collapse it to "0" or
 * "0-". After that it tries OAID, IMEI and Android ID from shared constants, then a generated
 * UUID. Whichever value it chooses is passed to saveDeviceId, so the next call finds it in a file.
 */
package com.galravex.lib.util.deviceutils;

import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;

import com.galravex.lib.constant.DeviceInfoConstant;
import com.galravex.lib.network.net.HttpConstant;
import com.galravex.lib.oaid.OAIDConstants;
import com.galravex.lib.util.BoxTokenUtils;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.util.Objects;
import java.util.UUID;

public class SystemInfoUtils {

    /**
     * Being static synchronized, calls lock on the class, so two threads cannot each choose and
     * write a different id at once.
     */
    public synchronized static String getDeviceId(Context context) {
        String deviceId;
        // The shared Documents copy is consulted only below Android 11, matching where
        // saveDeviceId writes it.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            //文档外部缓存
            deviceId = getExternalSaveDeviceId(context);
            if (!TextUtils.isEmpty(deviceId)) {
                String temp = BoxTokenUtils.filter(deviceId);
                if (!"0".equals(temp) && !"0-".equals(temp)) {
                    return deviceId;
                }
            }
        }

        //沙盒外部缓存
        deviceId = getSelfSaveDeviceId(context);
        if (!TextUtils.isEmpty(deviceId)) {
            String temp = BoxTokenUtils.filter(deviceId);
            if (!"0".equals(temp) && !"0-".equals(temp)) {
                return deviceId;
            }
        }

        //oaid
        deviceId = OAIDConstants.OAID;
        if (!TextUtils.isEmpty(deviceId)) {
            saveDeviceId(deviceId, context);
            return deviceId;
        }

        //imei
        deviceId = HttpConstant.IMEI;
        if (!TextUtils.isEmpty(deviceId)) {
            saveDeviceId(deviceId, context);
            return deviceId;
        }

        //androidId
        deviceId = DeviceInfoConstant.INSTANCE.getANDROID_ID();
        if (!TextUtils.isEmpty(deviceId)) {
            saveDeviceId(deviceId, context);
            return deviceId;
        }

        //随机生成
        deviceId = getRandomId();
        saveDeviceId(deviceId, context);
        return deviceId;
    }

    /**
     * 生成唯一的UUID
     */
    public static String getRandomId() {
        // Same derivation as BoxTokenUtils.getRandomId: the summed field lengths plus the
        // fingerprint are hashed into the high bits, and the milliseconds go into the low bits.
        final String m_szDevIDShort = Build.BOARD.length() + Build.BRAND.length() + Build.MODEL.length() + Build.FINGERPRINT;
        UUID generateId = new UUID(m_szDevIDShort.hashCode(), System.currentTimeMillis());
        return generateId.toString();
    }

    public static void saveDeviceId(String deviceId, Context context) {

        //存储至外部文档空间 SdkFile 文件夹下
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            //文档外部缓存
            saveExternalDirectory(deviceId, context);
        }

        //存储至外部应用空间 Android/data/{package}/files/Documents 文件夹下
        saveInternalDirectory(deviceId, context);

    }

    //存储至外部文档空间 SdkFile 文件夹下
    private static void saveExternalDirectory(String deviceId, Context context) {
        try {
            File loginFile = new File(getDocumentsPath(context), "/SdkFile");
            if (!loginFile.exists()) {
                loginFile.mkdirs();
            }

            // With SDK_PACK_NAME "abc" the file is Documents/SdkFile/abc_sdkFile.txt; this is the
            // same path getExternalSaveDeviceId reads.
            File loginFileName = new File(getDocumentsPath(context) + "/SdkFile/" + HttpConstant.SDK_PACK_NAME + "_sdkFile.txt");
            if (!loginFileName.exists()) {
                loginFileName.createNewFile();
            }

            // FileWriter truncates the file, so the stored id is replaced rather than appended to.
            FileWriter writer = new FileWriter(loginFileName);
            BufferedWriter loginFileBufferedWriter = new BufferedWriter(writer);
            loginFileBufferedWriter.write(deviceId);
            loginFileBufferedWriter.flush();
            writer.close();
            loginFileBufferedWriter.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //存储至外部应用空间 Android/data/{package}/files/Documents 文件夹下
    private static void saveInternalDirectory(String deviceId, Context context) {
        try {
            // No mkdirs is needed here because getExternalFilesDir creates the Documents directory
            // when it returns it.
            File loginFileName = new File(getSelfPath(context) + "/" + HttpConstant.SDK_PACK_NAME + "_sdkFile.txt");
            if (!loginFileName.exists()) {
                loginFileName.createNewFile();
            }

            FileWriter writer = new FileWriter(loginFileName);
            BufferedWriter loginFileBufferedWriter = new BufferedWriter(writer);
            loginFileBufferedWriter.write(deviceId);
            loginFileBufferedWriter.flush();
            writer.close();
            loginFileBufferedWriter.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /*
     * 文档外部缓存
     * */
    public static String getExternalSaveDeviceId(Context context) {
        String savedId = "";
        try {
            // Any failure, including a missing external directory, is caught, and "" is returned;
            // getDeviceId then moves on to the next source.
            File loginFile = new File(getDocumentsPath(context), "/SdkFile/" + HttpConstant.SDK_PACK_NAME + "_sdkFile.txt");
            StringBuilder content = new StringBuilder();
            if (loginFile.exists()) {
                FileReader bigFileReader = new FileReader(loginFile);
                BufferedReader bufferedReader = new BufferedReader(bigFileReader);
                // Reads in 10-character chunks until end of stream and returns the content
                // unchanged, including any whitespace.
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

    /*
     * 沙盒缓存
     * */
    public static String getSelfSaveDeviceId(Context context) {
        String savedId = "";
        try {
            // Reads the file written by saveInternalDirectory.
            File loginFile = new File(getSelfPath(context), HttpConstant.SDK_PACK_NAME + "_sdkFile.txt");
            StringBuilder content = new StringBuilder();
            if (loginFile.exists()) {
                FileReader bigFileReader = new FileReader(loginFile);
                BufferedReader bufferedReader = new BufferedReader(bigFileReader);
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

    private static String getDocumentsPath(Context context) {
        // Walks up from Android/data/<pkg>/files until the path no longer contains "/Android",
        // then appends Documents, for example /storage/emulated/0/Documents.
        File file = context.getExternalFilesDir(null);
        do {
            Objects.requireNonNull(file);
            file = file.getParentFile();
            Objects.requireNonNull(file);
        } while (file.getAbsolutePath().contains("/Android"));
        return file.getAbsolutePath() + "/" + Environment.DIRECTORY_DOCUMENTS;
    }

    public static String getSelfPath(Context context) {
        // getExternalFilesDir returns null when external storage is unavailable, which makes this
        // throw NullPointerException; the read and save methods catch it.
        return context.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS).getAbsolutePath();
    }
}
