/*
 * Shared helpers: pinyin initials and number extraction from text, display formatting of amounts,
 * and date, dimension, resource and layout lookups. The resource and inflate helpers all go
 * through appContext(), so the CanBossAppContext instance must exist before they are called. It
 * also adds fragment add and replace shortcuts that commit one transaction per call.
 */
package com.galrovio.canboss.utils

import android.annotation.SuppressLint
import android.graphics.drawable.Drawable
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentTransaction
import android.support.v7.app.AppCompatActivity
import android.util.Base64
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.galrovio.canboss.CanBossAppContext
import java.math.RoundingMode
import java.text.DecimalFormat
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.regex.Pattern
import net.sourceforge.pinyin4j.PinyinHelper
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination

const val DATE_FORMAT_YYYY_MM_DD = "yyyy-MM-dd"

/* 遍历汉字的字符串，返回字符串的汉语拼音首字母 */
fun toFirstSpell(chinese: String): String {
  val pybf = StringBuffer()
  val arr = chinese.toCharArray()
  val defaultFormat = HanyuPinyinOutputFormat().apply {
    caseType = HanyuPinyinCaseType.LOWERCASE
    toneType = HanyuPinyinToneType.WITHOUT_TONE
  }
  for (i in arr.indices) {
    // Characters above 128 are looked up as Chinese, and the first letter of their first reading
    // is kept; lookups that return null are skipped. For example, "中a" gives "za".
    if (arr[i].toInt() > 128) {
      try {
        PinyinHelper.toHanyuPinyinStringArray(arr[i], defaultFormat)?.let {
          pybf.append(it[0][0])
        }
      } catch (e: BadHanyuPinyinOutputFormatCombination) {
        e.printStackTrace()
      }

    } else {
      pybf.append(arr[i])
    }
  }
  return pybf.toString()
}

fun getNumbers(str: String): String {
  // Returns the first positive number, or an empty string if there is none. For "花了12.5元" it
  // returns "12.5", and for "0.5" the second alternative gives "0.5". A bare "0" never matches.
  val pattern = Pattern.compile("([1-9]\\d*\\.?\\d*)|(0\\.\\d*[1-9])")
  val matcher = pattern.matcher(str)
  if (matcher.find()) {
    return matcher.group(0)
  }
  return ""
}

//取不是数字的部分
fun splitNotNumber(content: String): String {
  // Returns the first run of non-digits, for example "午饭" from "午饭25元", or an empty string.
  val pattern = Pattern.compile("\\D+")
  val matcher = pattern.matcher(content)
  if (matcher.find()) {
    return matcher.group(0)
  }
  return ""
}

fun mapShow(value: Double): String {
  // Whole values print without decimals, for example 3.0 becomes "3". Values outside Int range
  // fail this test and take the other branch.
  val str = if (value == value.toInt().toDouble()) {
    value.toInt().toString()
  } else {
    DoubleOperation.getDecimalsRemoveEndZero(value)
  }

  return str
}

fun mapShow(str: String): String {
  if (str.isEmpty())
    return ""
  val value = str.toDouble()
  val txt = if (value == value.toInt().toDouble()) {
    value.toInt().toString()
  } else {
    DoubleOperation.getDecimalsRemoveEndZero(value)
  }
  return txt
}

fun appContext(): CanBossAppContext = CanBossAppContext.getInstance()

fun res2String(res: Int): String = appContext().resources.getString(res)

fun res2Drawable(res: Int): Drawable = appContext().resources.getDrawable(res)

fun res2Color(res: Int): Int = appContext().resources.getColor(res)

fun inflate(res: Int, root: ViewGroup, attachToRoot: Boolean): View =
    LayoutInflater.from(appContext()).inflate(res, root, attachToRoot)

fun inflate(res: Int): View = LayoutInflater.from(appContext()).inflate(res, null)

fun getCurrentData(vararg format: String): String =
    if (format.isEmpty()) {
      // Only the first format argument is used; with none, the result uses yyyy-MM-dd.
      SimpleDateFormat(DATE_FORMAT_YYYY_MM_DD, Locale.CHINA).format(Date())
    } else {
      SimpleDateFormat(format[0], Locale.CHINA).format(Date())
    }

/**
 * Calendar months start at 0, so a 1-based month points at the next month, and day 0 rolls back to
 * the last day of the month asked for. For month 4, index 4 is May, day 0 is April 30, and the
 * result is 30.
 */
fun getDayOfMonth(year: Int, month: Int): Int = Calendar.getInstance().apply {
  set(year, month, 0)
}.get(Calendar.DAY_OF_MONTH)


fun dp2px(dpVal: Float): Int = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
    dpVal, appContext().resources.displayMetrics).toInt()


fun keepDecimalPlaces(values: Double, decimalPlaces: Int): String {

  // Formats with the device's default locale, so the decimal separator can vary.
  return String.format("%." + decimalPlaces + "f", values)

}

fun stringToBase64(str: String): String =
  Base64.encodeToString(str.toByteArray(), Base64.DEFAULT)

fun formatValueStyle1(value: Double): String {
  // Groups thousands and keeps two decimals, for example 1234.5 becomes "1,234.50".
  return DecimalFormat(",##0.00").format(value)
}

fun keepTwoDecimalPlaces(value: Double): String {
  val valueFormat = DecimalFormat("0.00")
  // Overrides DecimalFormat's default half-even rounding.
  valueFormat.roundingMode = RoundingMode.HALF_UP
  return valueFormat.format(value)
}


fun getStateBarHeight(): Double {
  // getIdentifier returns 0 when the dimen is missing, and getDimensionPixelSize then throws
  // Resources.NotFoundException.
  val resourceId = CanBossAppContext.getInstance().resources
      .getIdentifier("status_bar_height", "dimen", "android")
  return appContext().resources.getDimensionPixelSize(resourceId).toDouble()
}


@SuppressLint("CommitTransaction")
inline fun FragmentManager.inTransaction(func: FragmentTransaction.() -> FragmentTransaction): Int {
  // Returns the transaction id from commit().
  return beginTransaction().func().commit()
}

fun AppCompatActivity.addFragment(fragment: Fragment, frameId: Int): Int {
  return supportFragmentManager.inTransaction {
    add(frameId, fragment)
  }
}

fun AppCompatActivity.replaceFragment(fragment: Fragment, frameId: Int): Int {
  return supportFragmentManager.inTransaction {
    replace(frameId, fragment)
  }
}
