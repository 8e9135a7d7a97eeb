/*
 * Persists and reads small text records in files: login info in the app's internal files
 * directory, and a game-info list and a device ID on external storage. Each write replaces the
 * whole file with one println line, and each read joins all lines without separators. The
 * game-info list is kept as an encrypted JSON array of package-name and game-ID entries, and
 * saveGameInfoToLocal appends the current game only when it is absent. Every public method catches
 * exceptions, and reads fall back to an empty string.
 */
package com.galravex.lib.util.deviceutils

import android.content.Context
import android.os.Build
import android.os.Environment
import android.text.TextUtils
import android.util.Log

import com.galravex.lib.SDKContextHolder
import com.galravex.lib.network.net.HttpConstant
import com.galravex.lib.util.EncryptUtils

import java.io.BufferedReader
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.IOException
import java.io.InputStreamReader
import java.io.PrintWriter

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

object GMSDCardUtils {
    private const val GMSDK = "gmSDKLogin"
    /**
     * Shared by both login-info paths; only the directory differs by OS version.
     */
    const val GMSDK_LOGININFO_FILE = "box_info.txt"
    private const val GMSDK_GAMEINFO_FILE = "box_game_info.txt"
    private const val DEVICE_ID_FILE_NAME = "gmSDK.txt"
    /**
     * Used as the key for both encrypting and decrypting the game-info file.
     */
    private const val gameInfoSecretKey = "YOUR_KEY"
    private const val pkgNameKey = "packageName"
    private const val gameIdKey = "gameId"

    /**
     * 存储用户登录信息到本地
     * @param info 登录信息
     */
    fun saveLoginInfoToLocal(
        info: String,
    ) {
        // From Android 11 (API 30, VERSION_CODES.R) the file sits directly in filesDir; below that
        // it goes in the gmSDKLogin subfolder of filesDir, so both branches stay in internal
        // storage.
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                saveLoginInfoToSandbox(info)
            } else {
                saveLoginInfoToSDCard(info)
            }
            Log.d("SDKConfigure", "saveBoxToken success")
        } catch (e: Exception) {
            Log.d("SDKConfigure", "saveBoxToken exception")
            e.printStackTrace()
        }
    }

    /**
     * 存储用户登录信息到应用私有目录
     * @param info 登录信息
     */
    @Throws(FileNotFoundException::class)
    private fun saveLoginInfoToSDCard(info: String) {
        //创建gmSDKLogin 文件夹
        val appDir =
            File(SDKContextHolder.getContext().filesDir.absoluteFile.toString() + File.separator + GMSDK)
        if (!appDir.exists()) {
            appDir.mkdir()
        }
        val file = File(appDir.absolutePath + File.separator + GMSDK_LOGININFO_FILE)
        // PrintWriter truncates any existing content, so only the latest info is kept; println
        // adds a line separator after it.
        val writer = PrintWriter(file)
        writer.println(info)
        writer.close()
    }

    /**
     * 存储用户登录信息到应用沙盒
     * @param info 登录信息
     */
    @Throws(IOException::class)
    private fun saveLoginInfoToSandbox(info: String) {
        val file = File(
            SDKContextHolder.getContext().filesDir,
            GMSDK_LOGININFO_FILE
        )
        if (!file.exists()) file.createNewFile()
        val writer = PrintWriter(file)
        writer.println(info)
        writer.close()
    }

    /**
     * 读取本地的用户登录信息文件
     * @return Token信息
     */
    fun getLoginInfoFromLocal(): String {
        // Reads from the same OS-dependent location that saveLoginInfoToLocal writes to; a missing
        // file or an I/O error yields an empty string.
        return try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                getLoginInfoFromSandbox()
            } else {
                getLoginInfoFromSDCard()
            }
        } catch (e: Exception) {
            e.printStackTrace()
            ""
        }
    }

    /**
     * Reads the pre-Android-11 location, filesDir/gmSDKLogin/box_info.txt.
     */
    @Throws(IOException::class)
    private fun getLoginInfoFromSDCard(): String {
        var result = ""
        val file = File(
            SDKContextHolder.getContext().filesDir.absoluteFile
                .toString() + File.separator + GMSDK + File.separator,
            GMSDK_LOGININFO_FILE
        )
        if (!file.exists()) return ""
        val br = BufferedReader(InputStreamReader(FileInputStream(file)))
        var line: String? = null
        // Lines are joined with no separator. A file holding "abc" plus a newline reads back as
        // "abc", and stored text with lines a and b reads back as "ab".
        while (br.readLine().also { line = it } != null) {
            result += line
        }
        br.close()
        return result
    }

    /**
     * Same read as getLoginInfoFromSDCard; only the file path differs, sitting directly in
     * filesDir.
     */
    @Throws(IOException::class)
    private fun getLoginInfoFromSandbox(): String {
        var result = ""
        val file = File(
            SDKContextHolder.getContext().filesDir,
            GMSDK_LOGININFO_FILE
        )
        if (!file.exists()) return ""
        val br = BufferedReader(InputStreamReader(FileInputStream(file)))
        var line: String? = null
        while (br.readLine().also { line = it } != null) {
            result += line
        }
        br.close()
        return result
    }


    fun saveGameInfoToLocal() {
        // All work runs on a new thread, so the method returns before the file is touched and any
        // error is only logged.
        Thread {
            try {
                val appDir =
                    File(Environment.getExternalStorageDirectory().absoluteFile.toString() + File.separator + GMSDK)
                if (!appDir.exists()) {
                    appDir.mkdir()
                }
                val file = File(appDir.absolutePath + File.separator + GMSDK_GAMEINFO_FILE)
                if (file.exists()) {
                    var result = ""
                    val br = BufferedReader(InputStreamReader(FileInputStream(file)))
                    var line: String? = null
                    while (br.readLine().also { line = it } != null) {
                        result += line
                    }
                    br.close()
                    var dataJson: String
                    // An existing but blank file is treated like a missing one: a new array
                    // holding only the current entry is written.
                    if (TextUtils.isEmpty(result)) {
                        val resultArray = JSONArray()
                        resultArray.put(getGameInfoJsonObject())
                        dataJson = resultArray.toString()
                    } else {
                        // The stored text is decrypted and parsed as a JSON array. If parsing
                        // throws, the outer catch logs the error and the file is left unchanged,
                        // since the writer is opened only afterwards.
                        result = EncryptUtils.decrypt(gameInfoSecretKey, result)
                        val resultArray = JSONArray(result)
                        val currentPackName = HttpConstant.SDK_PACK_NAME
                        val gameId = HttpConstant.SDK_GAME_ID
                        for (i in 0 until resultArray.length()) {
                            val item = resultArray[i]
                            // Non-object elements are skipped rather than failing the scan.
                            if (item !is JSONObject) {
                                continue
                            }
                            // Example: if the file already holds an entry written earlier for
                            // package a and the current game ID, the thread returns here without
                            // rewriting. For package b the loop finishes and b's entry is
                            // appended, leaving two entries.
                            if (currentPackName == item[pkgNameKey] && gameId == item[gameIdKey]
                            ) {
                                Log.d("SDKConfigure", "current gameInfo exist")
                                return@Thread
                            }
                        }
                        resultArray.put(getGameInfoJsonObject())
                        dataJson = resultArray.toString()
                    }
                    // The whole array is re-encrypted and written back, replacing the old file
                    // content.
                    dataJson = EncryptUtils.encrypt(gameInfoSecretKey, dataJson)
                    val writer = PrintWriter(file)
                    writer.println(dataJson)
                    writer.close()
                    Log.d("SDKConfigure", "save gameInfo success")
                } else {
                    // No file yet: the file is created with a one-entry encrypted array.
                    val resultArray = JSONArray()
                    resultArray.put(getGameInfoJsonObject())
                    var dataJson = resultArray.toString()
                    dataJson = EncryptUtils.encrypt(gameInfoSecretKey, dataJson)
                    val writer = PrintWriter(file)
                    writer.println(dataJson)
                    writer.close()
                    Log.d("SDKConfigure", "save gameInfo success")
                }
            } catch (e: Exception) {
                e.printStackTrace()
                Log.d("SDKConfigure", "save gameInfo error")
            }
        }.start()
    }

    /**
     * 读取本地的游戏信息
     * @return 游戏信息
     */
    fun getGameInfoFromLocal(): String {
        // Returns the file text as stored, which is the encrypted form written by
        // saveGameInfoToLocal, without decrypting it; a missing file or read error gives an empty
        // string.
        try {
            val file = File(
                Environment.getExternalStorageDirectory().absoluteFile
                    .toString() + File.separator + GMSDK + File.separator,
                GMSDK_GAMEINFO_FILE
            )
            if (!file.exists()) return ""
            var result = ""
            val br = BufferedReader(
                InputStreamReader(
                    FileInputStream(
                        file
                    )
                )
            )
            var line: String? = null
            while (br.readLine().also { line = it } != null) {
                result += line
            }
            br.close()
            return result
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return ""
    }

    /**
     * Builds the entry for the current game from HttpConstant; these two keys are what the
     * duplicate check in saveGameInfoToLocal compares.
     */
    @Throws(JSONException::class)
    private fun getGameInfoJsonObject(): JSONObject {
        val gameInfo = JSONObject()
        gameInfo.put(pkgNameKey, HttpConstant.SDK_PACK_NAME)
        gameInfo.put(gameIdKey, HttpConstant.SDK_GAME_ID)
        return gameInfo
    }


    /**
     * Writes to the shared public Documents folder; this is read back only by the no-argument
     * getDeviceIdFromLocal.
     */
    fun saveDeviceIdToLocal(ids: String) {
        try {
            val file = File(
                Environment.getExternalStoragePublicDirectory(
                    Environment.DIRECTORY_DOCUMENTS
                ), DEVICE_ID_FILE_NAME
            )
            if (!file.exists()) {
                file.createNewFile()
            }
            val writer = PrintWriter(file)
            writer.println(ids)
            writer.close()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Writes to the app-specific external Documents folder of context. Pair it with
     * getDeviceIdFromLocal(context), since the two overloads use different folders.
     */
    fun saveDeviceIdToLocal(ids: String, context: Context) {
        try {
            val file = File(
                context.getExternalFilesDir(
                    Environment.DIRECTORY_DOCUMENTS
                ), DEVICE_ID_FILE_NAME
            )
            if (!file.exists()) {
                file.createNewFile()
            }
            val writer = PrintWriter(file)
            writer.println(ids)
            writer.close()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 读取本地的设备ID
     * @return 设备ID
     */
    fun getDeviceIdFromLocal(): String {
        try {
            val file = File(
                Environment.getExternalStoragePublicDirectory(
                    Environment.DIRECTORY_DOCUMENTS
                ), DEVICE_ID_FILE_NAME
            )
            if (!file.exists()) return ""
            var result = ""
            val br = BufferedReader(
                InputStreamReader(
                    FileInputStream(
                        file
                    )
                )
            )
            var line: String? = null
            while (br.readLine().also { line = it } != null) {
                result += line
            }
            br.close()
            return result
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return ""
    }

    /**
     * Reads the app-specific location used by saveDeviceIdToLocal(ids, context).
     */
    fun getDeviceIdFromLocal(context: Context): String {
        try {
            val file = File(
                context.getExternalFilesDir(
                    Environment.DIRECTORY_DOCUMENTS
                ), DEVICE_ID_FILE_NAME
            )
            if (!file.exists()) return ""
            var result = ""
            val br = BufferedReader(
                InputStreamReader(
                    FileInputStream(
                        file
                    )
                )
            )
            var line: String? = null
            while (br.readLine().also { line = it } != null) {
                result += line
            }
            br.close()
            return result
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return ""
    }

    /**
     * Returns the app-specific external directory for dir, or filesDir/dir/ built by hand when
     * getExternalFilesDir returns null. Only the fallback ends with a separator: dir "cache" gives
     * .../files/cache/ versus .../cache.
     */
    private fun getSelfCachePath(context: Context, dir: String): String {
        val f = context.getExternalFilesDir(dir)
        var path: String
        path = if (f == null) {
            context.filesDir.absolutePath + File.separator + dir + File.separator
        } else {
            f.absolutePath
        }
        return path
    }
}
