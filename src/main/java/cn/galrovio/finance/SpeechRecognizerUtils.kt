/*
 * Holds lookup tables for spoken amounts: money unit characters, and a map from Arabic digits and
 * Chinese numerals and magnitudes to their integer values, which split uses to pick out characters
 * that are not numerals.
 */
package cn.galrovio.finance

class SpeechRecognizerUtils {

    var unit: List<String> = listOf("块", "元", "角", "毛", "分")

    var nums: Map<String, Int> = mapOf(
        "1" to 1,
        "2" to 2,
        "3" to 3,
        "4" to 4,
        "5" to 5,
        "6" to 6,
        "7" to 7,
        "8" to 8,
        "9" to 9,
        "0" to 0,
        "一" to 1,
        "二" to 2,
        "三" to 3,
        "四" to 4,
        "五" to 5,
        "六" to 6,
        "七" to 7,
        "八" to 8,
        "九" to 9,
        "十" to 10,
        "零" to 0,
        "万" to 10_000,
        "千" to 1_000,
        "百" to 100,
        "十" to 10
    )


    /**
     * 收集文字中不是数字的字符（结果暂未使用）
     */
    fun split(text: String) {
        var t = ""
        // Splitting on an empty string gives each character as a one-character string, plus an
        // empty string at each end; those empty strings are not keys, so they are appended but add
        // nothing.
        for (c in text.split("")) {
            if (!nums.containsKey(c)) {
                t += c
            }
        }
    }
}
