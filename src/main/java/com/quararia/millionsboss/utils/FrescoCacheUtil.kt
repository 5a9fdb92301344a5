/*
 * Reports and clears Fresco's image cache. clearCache empties the pipeline caches. getCacheSize
 * trims the main disk cache, reads its byte count and formats it with a unit. Callers reach one
 * shared object through the companion's instance getter, which creates it on first use. Failures
 * are printed and become a size of zero or an empty string.
 */
package com.quararia.millionsboss.utils

import com.facebook.drawee.backends.pipeline.Fresco
import java.math.BigDecimal

class FrescoCacheUtil {

    /**
     * 清除图片缓存
     * 注意：一旦清除，所有的缓存图片均被清除。
     */
    fun clearCache() {
        try {
            Fresco.getImagePipeline().clearCaches()
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * 获取缓存图片大小
     */
    fun getCacheSize(): String {
        try {
            return getFormatSize(getFolderSize().toDouble())
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // Reached only if an exception escapes the formatting above; callers then get an empty
        // string instead of a size.
        return ""
    }

    /**
     * 获取缓存文件大小
     */
    private fun getFolderSize(): Long {
        var size: Long = 0
        try {
            // The trim runs before the size is read, so the reported figure is the size left after
            // trimming.
            Fresco.getImagePipelineFactory().mainFileCache.trimToMinimum()
            size = Fresco.getImagePipelineFactory().mainFileCache.size
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // Stays 0 when either Fresco call throws, which formats as "0.0Byte".
        return size
    }

    companion object {
        private var inst: FrescoCacheUtil? = null

        /**
         * Builds the object on the first read and returns that same object afterwards.
         */
        val instance: FrescoCacheUtil
            get() {
                if (inst == null) {
                    inst = FrescoCacheUtil()
                }
                return inst!!
            }

        /**
         * 格式化单位
         */
        private fun getFormatSize(size: Double): String {
            // Divides by 1024 until the value drops below 1 at the next unit. For example, 1536
            // bytes gives 1.5 kilobytes and about 0.0015 megabytes, so the result is "1.50KB".
            var kiloByte = size / 1024
            if (kiloByte < 1) {
                // Below 1024 bytes the raw double is printed, for example "512.0Byte".
                return size.toString() + "Byte"
            }

            var megaByte = kiloByte / 1024
            if (megaByte < 1) {
                // Built from the double's string form, then rounded half-up to two decimal places.
                val result1 = BigDecimal(kiloByte.toString())
                return result1.setScale(2, BigDecimal.ROUND_HALF_UP)
                    .toPlainString() + "KB"
            }

            var gigaByte = megaByte / 1024
            if (gigaByte < 1) {
                val result2 = BigDecimal(megaByte.toString())
                return result2.setScale(2, BigDecimal.ROUND_HALF_UP)
                    .toPlainString() + "MB"
            }

            val teraBytes = gigaByte / 1024
            if (teraBytes < 1) {
                val result3 = BigDecimal(gigaByte.toString())
                return result3.setScale(2, BigDecimal.ROUND_HALF_UP)
                    .toPlainString() + "GB"
            }
            val result4 = BigDecimal(teraBytes)
            return result4.setScale(2, BigDecimal.ROUND_HALF_UP)
                .toPlainString() + "TB"
        }
    }
}
