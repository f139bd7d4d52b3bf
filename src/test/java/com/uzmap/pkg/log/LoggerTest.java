/*
 * Checks that Logger maps each WebView console level to an Android log priority under the tag
 * app3c: LOG gives INFO, WARNING gives WARN, DEBUG and TIP give DEBUG, ERROR gives ERROR.
 */
package com.uzmap.pkg.log;

import static org.junit.Assert.assertEquals;

import android.util.Log;
import android.webkit.ConsoleMessage.MessageLevel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LoggerTest {

    @Test
    public void consoleLevelsAreLoggedAtTheMatchingPriorityUnderApp3c() {
        MessageLevel[] levels = {MessageLevel.LOG, MessageLevel.WARNING, MessageLevel.DEBUG, MessageLevel.TIP, MessageLevel.ERROR};
        int[] priorities = {Log.INFO, Log.WARN, Log.DEBUG, Log.DEBUG, Log.ERROR};
        // Drops earlier log entries so the count for the tag is exact.
        ShadowLog.clear();
        for (MessageLevel level : levels) {
            // Logs each level's name as the message so entries can be matched to levels in order.
            Logger.logByLevel(Logger.toLogLevel(level), level.name());
        }
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("app3c");
        assertEquals(levels.length, logs.size());
        for (int i = 0; i < levels.length; i++) {
            assertEquals(levels[i].name(), logs.get(i).msg);
            assertEquals(priorities[i], logs.get(i).type);
        }
    }
}
