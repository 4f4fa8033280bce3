/*
 * Estimates age in whole years from the birth date inside an ID number and compares it with 18,
 * using the device's current date.
 */
package com.mirotro.cmlib.antisys;

import android.text.TextUtils;

import java.util.Calendar;

public class YearUtil {

    public static boolean isChildUnder18(String cardId) {
        // The comparison is inclusive, so someone aged exactly 18 counts as a child here.
        return isChildUnderTargetAge(cardId, 18, true);
    }


    private static boolean isChildUnderTargetAge(String idCard, int targetAge, boolean include) {
        int realYear = getRealYear(idCard);
        if (include) {
            return realYear <= targetAge;
        }
        return realYear < targetAge;
    }

    /**
     * 获取真实年龄，身份证号为空时返回0
     */
    private static int getRealYear(String idCard) {
        // 得到当前时间的年、月、日
        Calendar cal = Calendar.getInstance();
        int yearNow = cal.get(Calendar.YEAR);
        int monthNow = cal.get(Calendar.MONTH) + 1;
        int dayNow = cal.get(Calendar.DAY_OF_MONTH);
        // 截取身份证年、月、日
        String yearStr = "0";// 出生的年
        String monthStr = "0";// 出生的月
        String dayStr = "0";// 出生的日

        // Empty input gives age 0, which isChildUnder18 treats as a minor.
        if (TextUtils.isEmpty(idCard)) {
            return 0;
        }
        String yearMonthDay;
        // A 15-character ID holds a two-digit year at positions 6 to 11, which gets a 19 prefix;
        // any other length reads eight digits from position 6, so a shorter string throws.
        if ((yearMonthDay = idCard.length() == 15 ? "19" + idCard.substring(6, 12) : idCard.substring(6, 14)) != null && !TextUtils.isEmpty(yearMonthDay)) {
            if (yearMonthDay.length() == 8) {
                yearStr = yearMonthDay.substring(0, 4);
                monthStr = yearMonthDay.substring(4, 6);
                dayStr = yearMonthDay.substring(6, 8);
            }
        }

        // 身份证年、月、日 转化为数字
        int year = Integer.valueOf(yearStr);
        int month = Integer.valueOf(monthStr);
        int day = Integer.valueOf(dayStr);
        int age = yearNow - year;

        // 今年生日未到则减一岁
        if (month > monthNow || (month == monthNow && day > dayNow)) {
            age = age - 1;
        }
        return age;
    }
}
