/*
 * Counts play time on the main looper for the tracked user. onSelect or startReportWithDelay
 * starts a tick chain. Each tick adds the time since the previous tick to a per-day, per-user
 * total in prefs mio_anti_play, then checks that total against the weekday or weekend limit and
 * the forbidden window from AntiConfig. Each state goes to the reporter once per day key, and
 * blocking states also set the task info and end the chain. stop folds the pending time into the
 * total, so totals survive pauses and restarts.
 */
package anti.model;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import java.util.Calendar;
import java.util.HashSet;
import java.util.Set;

import app.garvovo.model.AntiUserInfo;
import app.garvovo.service.AppStateMonitor;
import app.zenvario.AntiConfig;

import com.xiaomi.gamecenter.sdk.anti.MiAntiState;

/**
 * Local play-time controller for minors and visitors: times the tracked app each minute against
 * the init-config limits and reports each limit state once a day.
 */
public class ReportManager implements AntiCallback {
    private static final long MINUTE = 60_000L;

    private final SharedPreferences prefs;
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Holds day key plus state, and is cleared only by startReportWithDelay with reset.
     */
    private final Set<String> emitted = new HashSet<>();
    private String pkg;
    private long sessionStart;
    /**
     * The moment up to which time is already counted in prefs.
     */
    private long lastTick;
    /**
     * Keeps start from queuing a second tick chain.
     */
    private boolean running;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            tick();
        }
    };

    public ReportManager(Context context) {
        prefs = context.getSharedPreferences("mio_anti_play", Context.MODE_PRIVATE);
    }

    @Override
    public void onSelect(String content) {
        pkg = content;
        sessionStart = System.currentTimeMillis();
        // If a chain is already running, start does nothing, but pkg and sessionStart are still
        // replaced.
        start(0);
    }

    @Override
    public void onToggle(boolean status) {
        if (!status) {
            stop();
        } else if (pkg != null) {
            start(0);
        }
    }

    @Override
    public void onDismiss() {
        stop();
        pkg = null;
    }

    public void startReportWithDelay(String appId, boolean reset) {
        if (reset) {
            emitted.clear();
        }
        pkg = appId;
        sessionStart = System.currentTimeMillis();
        // stop saves the pending time and clears running, so the delayed start below is not
        // skipped.
        stop();
        start(MINUTE);
    }

    private void start(long delay) {
        if (running) {
            return;
        }
        running = true;
        lastTick = System.currentTimeMillis();
        handler.postDelayed(tick, delay);
    }

    private void stop() {
        if (running) {
            // Time is added only while a chain runs, so a repeated stop adds nothing.
            addPlayed();
        }
        running = false;
        handler.removeCallbacks(tick);
    }

    private String key() {
        AntiUserInfo user = AppStateMonitor.getInstance().getPendingChecker();
        Calendar c = Calendar.getInstance();
        // Year, day of year and user id, so the total restarts at local midnight and each user has
        // their own.
        return c.get(Calendar.YEAR) + "-" + c.get(Calendar.DAY_OF_YEAR) + ":" + (user == null ? "" : user.getId());
    }

    private long addPlayed() {
        long now = System.currentTimeMillis();
        // Negative gaps, for example after a clock change, count as zero.
        long played = prefs.getLong(key(), 0) + Math.max(0, now - lastTick);
        lastTick = now;
        prefs.edit().putLong(key(), played).apply();
        return played;
    }

    private void tick() {
        AntiUserInfo current = AppStateMonitor.getInstance().getPendingChecker();
        // && binds tighter than ||, so the chain also ends for an adult who is not pending.
        if (!running || pkg == null || current == null || current.isAdult() && !current.isPending()) {
            running = false;
            return;
        }
        long played = addPlayed();
        Calendar c = Calendar.getInstance();
        int day = c.get(Calendar.DAY_OF_WEEK);
        // Saturday and Sunday use lastAlertTime as the limit, and other days use lastCheckTime.
        long limit = day == Calendar.SATURDAY || day == Calendar.SUNDAY ? AntiConfig.lastAlertTime : AntiConfig.lastCheckTime;
        long left = limit - played;
        // Milliseconds since local midnight, for example 21:50:00 gives 78,600,000.
        long ofDay = ((c.get(Calendar.HOUR_OF_DAY) * 60L + c.get(Calendar.MINUTE)) * 60 + c.get(Calendar.SECOND)) * 1000;
        long start = AntiConfig.forbiddenStartTime;
        long end = AntiConfig.forbiddenEndTime;
        boolean window = start != end;
        // When start is after end the window wraps midnight, so inside means at or after start or
        // before end; equal bounds mean no window.
        boolean inside = window && (start < end ? ofDay >= start && ofDay < end : ofDay >= start || ofDay < end);
        // Time until the next window start, with a day added so the result stays positive; 10
        // minutes before start gives 600,000.
        long toWindow = (start - ofDay + 86_400_000L) % 86_400_000L;
        boolean visitor = current.isPending();
        MiAntiState state = null;
        // Checks run in priority order: the forbidden window, then time used up, then time nearly
        // used up, then the window approaching.
        if (inside) {
            state = MiAntiState.STATE_CAN_NOT_PLAY;
        } else if (limit > 0 && left <= 0) {
            state = visitor ? MiAntiState.STATE_VISITOR_NO_TIME_LEFT : MiAntiState.STATE_NO_TIME_LEFT;
        } else if (limit > 0 && left <= 20 * MINUTE) {
            // For example, 7 minutes left falls under 10 but not 5, giving the 10-minute state.
            state = left <= 5 * MINUTE ? MiAntiState.STATE_5_MIN_LEFT
                    : left <= 10 * MINUTE ? MiAntiState.STATE_10_MIN_LEFT : MiAntiState.STATE_20_MIN_LEFT;
        } else if (window && toWindow <= 20 * MINUTE) {
            state = toWindow <= 5 * MINUTE ? MiAntiState.STATE_5_MIN_TO_10_PM
                    : toWindow <= 10 * MINUTE ? MiAntiState.STATE_10_MIN_TO_10_PM : MiAntiState.STATE_20_MIN_TO_10_PM;
        }
        boolean blocking = state == MiAntiState.STATE_CAN_NOT_PLAY || state == MiAntiState.STATE_NO_TIME_LEFT
                || state == MiAntiState.STATE_VISITOR_NO_TIME_LEFT;
        // add returns false for a state already seen under today's key, so each state is reported
        // at most once per day.
        if (state != null && emitted.add(key() + state)) {
            PlayRecord record = new PlayRecord(pkg);
            record.setLimitTime(limit);
            record.setDuration(played);
            record.setRestTime(Math.max(left, 0));
            record.setStartTime(sessionStart);
            // Visitors get level 1, and every other user gets level 2.
            record.setLevel(visitor ? 1 : 2);
            // The user id is parsed as a number, and 0 is used when it is not numeric.
            record.setTimestamp(parse(current.getId()));
            record.setForbidden(blocking);
            if (blocking) {
                AppStateMonitor.getInstance().setTaskInfo(new PlayStateInfo(state.toInt(), record));
            }
            AppStateMonitor.getInstance().getReporter().onAntiStateChanged(pkg, state, record);
        }
        if (blocking) {
            // A blocking state ends the chain; the next onSelect, onToggle(true) or
            // startReportWithDelay starts it again.
            stop();
        } else {
            // Without a block, the next tick comes one minute later.
            handler.postDelayed(tick, MINUTE);
        }
    }

    private static long parse(String id) {
        // Any parse failure, including a null id, gives 0.
        try {
            return Long.parseLong(id);
        } catch (Exception e) {
            return 0;
        }
    }
}
