/*
 * Checks what starting the manifest's application does under Robolectric: the application is an
 * S6Application, CrashHandler becomes the default uncaught exception handler, and GDT init is
 * logged with actionSetId=1100.
 */
package com.ma.s602.sdk.app;

import static org.junit.Assert.assertTrue;


import com.ma.s602.sdk.utils.CrashHandler;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class S6ApplicationTest {
    @Test
    public void manifestApplicationSetsCrashHandlerAndInitialisesGdtFromMetaData() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof S6Application);
        assertTrue(Thread.getDefaultUncaughtExceptionHandler() instanceof CrashHandler);
        boolean gdtInit = false;
        // Any one matching GDTAction line is enough, and the |= keeps the result true once it is
        // set.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("GDTAction")) {
            gdtInit |= item.msg.equals("init actionSetId=1100");
        }
        assertTrue(gdtInit);
    }
}
