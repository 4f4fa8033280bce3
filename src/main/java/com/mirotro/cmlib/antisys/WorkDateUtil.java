/*
 * Decides whether today is a workday and whether now falls in a restricted time window, using the
 * device clock and default time zone. isWorkDay starts from the day of the week and overrides it
 * with date keys from the static holidays and makeupdays maps plus two fixed lists. Callers can
 * add keys to those maps at any time. isAtAntiTime combines two calls of atTheCurrentTime, which
 * also handles a window that crosses midnight.
 */
package com.mirotro.cmlib.antisys;

import android.text.format.Time;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WorkDateUtil {

    private static WorkDateUtil instance;

    private WorkDateUtil() {
    }

    public static WorkDateUtil getInstance() {
        if (instance == null) {
            instance = new WorkDateUtil();
        }
        return instance;
    }

    private static final String TAG = WorkDateUtil.class.getName();

    /**
     * 随中国假期调休今年几月份变动
     */
    public static final Map<String, String> holidays = new HashMap<String, String>();

    /**
     * 随中国假期调休今年几月份变动
     */
    public static final Map<String, String> makeupdays = new HashMap<String, String>();

    static {
        //2022年调休初始化
        //放假日期
        holidays.put("2022-01-31", "2022-01-31");
        holidays.put("2022-02-01", "2022-02-01");
        holidays.put("2022-02-02", "2022-02-02");
        holidays.put("2022-02-03", "2022-02-03");
        holidays.put("2022-02-04", "2022-02-04");
        holidays.put("2022-02-05", "2022-02-05");
        holidays.put("2022-02-06", "2022-02-06");

        holidays.put("2022-04-03", "2022-04-03");
        holidays.put("2022-04-04", "2022-04-04");
        holidays.put("2022-04-05", "2022-04-05");

        holidays.put("2022-04-30", "2022-04-30");
        holidays.put("2022-05-01", "2022-05-01");
        holidays.put("2022-05-02", "2022-05-02");
        holidays.put("2022-05-03", "2022-05-03");
        holidays.put("2022-05-04", "2022-05-04");

        holidays.put("2022-06-03", "2022-06-03");
        holidays.put("2022-06-04", "2022-06-04");
        holidays.put("2022-06-05", "2022-06-05");

        holidays.put("2022-09-10", "2022-09-10");
        holidays.put("2022-09-11", "2022-09-11");
        holidays.put("2022-09-12", "2022-09-12");

        holidays.put("2022-10-01", "2022-10-01");
        holidays.put("2022-10-02", "2022-10-02");
        holidays.put("2022-10-03", "2022-10-03");
        holidays.put("2022-10-04", "2022-10-04");
        holidays.put("2022-10-05", "2022-10-05");
        holidays.put("2022-10-06", "2022-10-06");
        holidays.put("2022-10-07", "2022-10-07");

        //上班日期（周一到周日）
        makeupdays.put("2022-01-29", "2022-01-29");
        makeupdays.put("2022-01-30", "2022-01-30");

        makeupdays.put("2022-04-02", "2022-04-02");
        makeupdays.put("2022-04-24", "2022-04-24");

        makeupdays.put("2022-05-07", "2022-05-07");

        makeupdays.put("2022-10-08", "2022-10-08");
        makeupdays.put("2022-10-09", "2022-10-09");
    }

    /**
     * Merges caller-supplied date keys into the shared holidays map, which isWorkDay reads only on
     * weekdays; keys must be in yyyy-MM-dd form to match. A null or empty map is ignored, and an
     * existing key is overwritten.
     */
    public static void addExHolidays(final Map<String, String> map) {
        if (map != null && map.size() > 0) {
            holidays.putAll(map);
        }
    }

    /**
     * Same for makeup days, which isWorkDay reads only on Saturdays and Sundays.
     */
    public static void addExMakeupdays(final Map<String, String> map) {
        if (map != null && map.size() > 0) {
            makeupdays.putAll(map);
        }
    }

    /**
     * @param horizon 开始小时
     * @param starth  开始分钟
     * @param endh    结束小时
     * @param endm    结束分钟
     */
    private boolean atTheCurrentTime(int horizon, int starth, int endh, int endm) {
        // The arguments are start hour, start minute, end hour and end minute, whatever the
        // parameter names say. All three Time values start from the same instant, so the
        // boundaries keep the current date and second and differ from now only in hour and minute.
        long now = System.currentTimeMillis();
        Time nowt = new Time();
        nowt.set(now);

        Time cur = new Time();
        cur.set(now);
        cur.hour = horizon;
        cur.minute = starth;

        Time end = new Time();
        end.set(now);
        end.hour = endh;
        end.minute = endm;

        boolean flag;
        // Same-day window: true when now lies between start and end, with both ends included.
        if (cur.before(end)) {
            if (nowt.before(cur) || nowt.after(end)) {
                flag = false;
            } else {
                flag = true;
            }
        } else {
            // Window crossing midnight, such as 21:00 to 08:00. The first test runs from
            // yesterday's start to today's end and catches 07:00. Then today's start is restored
            // and anything from it onward is also accepted, which catches 23:30; 12:00 fails both
            // tests.
            cur.set(cur.toMillis(true) - 1000 * 3600 * 24);
            if (nowt.before(cur) || nowt.after(end)) {
                flag = false;
            } else
                flag = true;
            cur.set(cur.toMillis(true) + 1000 * 3600 * 24);
            if (!nowt.before(cur)) {
                flag = true;
            }
        }
        return flag;
    }

    public static Map<String, String> getHolidays() {
        return holidays;
    }

    public static Map<String, String> getMakeupdays() {
        return makeupdays;
    }

    //星期天周末要上班
    private List<String> getWeekendIsWorkDateList() {
        // Built anew on each call; a Saturday or Sunday listed here counts as a workday, just like
        // a makeupdays key.
        List<String> weekendIsWorkDateList = new ArrayList<String>();
        weekendIsWorkDateList.add("2021-10-09");
        return weekendIsWorkDateList;
    }

    //周内节假日调休
    private List<String> getWorkdayIsHolidayList() {
        // Weekday dates treated as days off, checked alongside the holidays map.
        List<String> workDayIsHolidayList = new ArrayList<String>();
        workDayIsHolidayList.add("2021-10-01");
        workDayIsHolidayList.add("2021-10-04");
        workDayIsHolidayList.add("2021-10-05");
        workDayIsHolidayList.add("2021-10-06");
        workDayIsHolidayList.add("2021-10-07");

        workDayIsHolidayList.add("2022-02-01");
        workDayIsHolidayList.add("2022-02-02");
        workDayIsHolidayList.add("2022-02-03");
        workDayIsHolidayList.add("2022-02-04");
        workDayIsHolidayList.add("2022-02-07");
        return workDayIsHolidayList;
    }

    public boolean isAtAntiTime() {
        // True from 08:00 through 20:00 and from 21:00 through 08:00, so only minutes 20:01 to
        // 20:59 pass. At 20:00:30 the first window's end is also 20:00:30, because the seconds are
        // copied from now, and an equal time is not after it, so that minute is still restricted.
        return (atTheCurrentTime(8, 0, 20, 0)) || (atTheCurrentTime(21, 0, 8, 0));
    }


    /**
     * A weekend counts as a workday only if listed as a weekend workday or a makeup day. A weekday
     * is off only if listed as a holiday. Dates use the default time zone.
     */
    public boolean isWorkDay() {
        Calendar cal = Calendar.getInstance();
        cal.setTime((new Date(System.currentTimeMillis())));
        boolean isWeekdayWeekend = (cal.get(Calendar.DAY_OF_WEEK) == Calendar.SATURDAY || cal.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY);
        boolean isNotWorkDay = false;
        // Formats today's date in the default time zone for the lookups in the lists and maps.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        // Makeup keys are consulted only on weekends and holiday keys only on weekdays, so a
        // holiday key on a Saturday or a makeup key on a Tuesday has no effect.
        if (isWeekdayWeekend) {
            if (getWeekendIsWorkDateList().contains(sdf.format(cal.getTime())) || makeupdays.containsKey(sdf.format(cal.getTime()))) {
                isWeekdayWeekend = false;
            }
        } else {
            if (getWorkdayIsHolidayList().contains(sdf.format(cal.getTime())) || holidays.containsKey(sdf.format(cal.getTime()))) {
                isNotWorkDay = true;
            }
        }
        if (isNotWorkDay) {
            //周内节假日放假
            return false;
        }
        if (isWeekdayWeekend) {
            return false;
        }
        return true;
    }


}
