/*
 * Runs the app under Robolectric so that BasicApp's startup has already happened before each test.
 * It then checks the startup effects and the crash path, which writes the stack trace to
 * CommonUtil's log file and asks the process to exit.
 */
package com.prilera.trackcrypto.follow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.os.Environment;

import java.io.File;
import java.nio.file.Files;
import java.security.Permission;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BasicAppTest {

    @Test
    public void appStartMakesFolderAndSetsCrashHandler() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof BasicApp);
        assertTrue(new File(Environment.getExternalStorageDirectory(), "VehiclePlateScan").isDirectory());
        // The default handler must be a class nested inside BasicApp, such as a handler it
        // installs at startup.
        assertEquals(BasicApp.class, Thread.getDefaultUncaughtExceptionHandler().getClass().getEnclosingClass());
    }

    @Test
    public void crashLogAppendsStackTraceThenEndsWithStatusOne() throws Exception {
        BasicApp app = (BasicApp) RuntimeEnvironment.getApplication();
        // A one-element array lets the anonymous manager record the exit code; -1 remains if exit
        // is never requested.
        int[] status = {-1};
        System.setSecurityManager(new SecurityManager() {
            // Allowing every permission keeps other checks, including the later reset to null,
            // from failing.
            @Override public void checkPermission(Permission permission) { }
            @Override public void checkExit(int code) {
                status[0] = code;
                // Throwing stops System.exit from ending the test JVM and unwinds back to the
                // catch below.
                throw new SecurityException("exit " + code);
            }
        });
        try {
            app.handleUncaughtException(Thread.currentThread(), new IllegalStateException("crash here"));
            fail("the process should end");
        } catch (SecurityException expected) {
        } finally {
            // Cleared in finally so later tests run without the exit trap.
            System.setSecurityManager(null);
        }
        assertEquals(1, status[0]);
        String log = new String(Files.readAllBytes(new File(CommonUtil.APP_PATH, "logcat.txt").toPath()));
        assertTrue(log.contains("IllegalStateException: crash here"));
    }
}
