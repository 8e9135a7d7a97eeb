/*
 * Compresses byte arrays with Zstandard at a fixed level, returning the input unchanged when
 * testing or when compression throws.
 */
package com.galravex.lib.network.utils

import com.github.luben.zstd.Zstd
import com.galravex.lib.constant.SDKConstant

/**
 * Zstandard 压缩工具类
 */
internal object ZstdUtils {

    /**
     * 最小压缩等级 1
     */
    private const val MIN_COMPRESSION_LEVEL = 1
    /**
     * 最大压缩等级 22
     */
    private const val MAX_COMPRESSION_LEVEL = 22

    /**
     * 默认压缩等级 3
     */
    private const val DEFAULT_COMPRESSION_LEVEL = 3

    fun compress(
        data: ByteArray?): ByteArray {
        // Null input yields an empty array, never null.
        if (data == null) {
            return byteArrayOf()
        }
        if (SDKConstant.isTesting) return data
        return try {
            // The default of 3 already lies within 1..22, so the level is always 3.
            val compressionLevelFinal =
                DEFAULT_COMPRESSION_LEVEL.coerceIn(MIN_COMPRESSION_LEVEL, MAX_COMPRESSION_LEVEL)
            Zstd.compress(data, compressionLevelFinal)
        }catch (e: Exception){
            data
        }
    }
}
