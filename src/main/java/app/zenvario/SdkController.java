/*
 * Main-thread timer for a running check. notifyLogin starts a heartbeat that repeats every 60
 * seconds; each beat adds to playTime and reports through heartbeatListener; notifyBeans shows the
 * beans that came due since the last answer; notifyCompleted stops the timer. All of this state
 * sits in the shared singleton, and heartbeatListener must be set before the first beat.
 */
package app.zenvario;

import android.os.Handler;
import android.os.Looper;

import java.util.List;

import app.zenvario.bean.AuthBean;

/**
 * Runs the heartbeat on the main looper while a check is on, and times the beans the server sent:
 * a bean is due once time seconds have been played since the heartbeat started. Due beans are
 * shown when a report's answer hands them on, so that answer's own closing runs before they show.
 */
public class SdkController {
    public static class SingletonHolder {
        public static final SdkController instance = new SdkController();
    }

    /* 心跳间隔，单位秒 */
    public static final int HEARTBEAT_INTERVAL = 60;

    public HeartbeatListener heartbeatListener;
    /* 上报失败时的时长，重试时再次上报 */
    public int retryDuration;
    public boolean running;
    /* 心跳开始后的秒数 */
    public int playTime;
    /* 已显示到的游戏秒数，每个提示只显示一次 */
    public int shownTime;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final HeartbeatTask heartbeatTask = new HeartbeatTask(this);

    public void notifyLogin(boolean realName, List<AuthBean> beans) {
        // A second login while running keeps the counters and posts no second heartbeat; realName
        // and beans are not read here.
        if (!running) {
            running = true;
            playTime = 0;
            shownTime = 0;
            handler.postDelayed(heartbeatTask, HEARTBEAT_INTERVAL * 1000L);
        }
    }

    /**
     * Shows each bean that has come due since the last answer; the dialog's show is posted, so it
     * runs after the answer has closed the old dialogs.
     */
    public void notifyBeans(List<AuthBean> beans) {
        for (AuthBean bean : beans) {
            // Example: with shownTime 60 and playTime 120, a bean at time 120 shows, one at 60 has
            // already shown, and one at 180 waits; a bean at time 0 never passes this test.
            if (bean.time > shownTime && bean.time <= playTime) {
                ZenvaRioManager.SingletonHolder.instance.handleAuthBean(bean);
            }
        }
        // shownTime advances even when nothing matched, so no bean is shown twice.
        shownTime = playTime;
    }

    public void notifyCompleted() {
        running = false;
        // Dropping the posted beat ends the chain; no further heartbeat runs until the next login.
        handler.removeCallbacks(heartbeatTask);
    }

    /**
     * One heartbeat: reports the interval; the answer shows the beans that came due during it.
     */
    public void beat() {
        playTime += HEARTBEAT_INTERVAL;
        // The next beat is posted before the listener runs, so the 60-second rhythm holds however
        // long the report takes.
        handler.postDelayed(heartbeatTask, HEARTBEAT_INTERVAL * 1000L);
        heartbeatListener.onHeartbeat(HEARTBEAT_INTERVAL);
    }
}
