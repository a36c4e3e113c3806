/*
 * Checks CommonUtil's static helpers without Android: dated debug logging and crash stack traces
 * written under CommonUtil.APP_PATH, reading a registration file, writing a Julian-date file, and
 * converting between calendars and Julian day numbers. Each test that logs points the static
 * APP_PATH at its own temporary folder, so tests do not share log files.
 */
package com.prilera.trackcrypto.follow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class CommonUtilTest {

    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    private static String read(File file) throws IOException {
        return new String(Files.readAllBytes(file.toPath()));
    }

    @Test
    public void logAppMessagesAppendsDatedLinesOnlyWhenDebugging() throws IOException {
        // This subfolder does not exist yet, so the test also expects logging to create it.
        CommonUtil.APP_PATH = new File(temp.getRoot(), "logs").getPath();
        CommonUtil.logAppMessages("first");
        CommonUtil.logAppMessages("second");
        File log = new File(CommonUtil.APP_PATH, "logcat.txt");
        // Regex for the yyyy-MM-dd HH:mm:ss prefix and marker; each entry ends with \n\r in that
        // order, so two calls give two such entries back to back.
        String dated = "\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d: >>>> ";
        assertTrue(read(log), read(log).matches(dated + "first\n\r" + dated + "second\n\r"));

        // With DEBUG off the file must stay unchanged; finally restores the static flag for the
        // other tests.
        CommonUtil.DEBUG = false;
        try {
            String before = read(log);
            CommonUtil.logAppMessages("hidden");
            assertEquals(before, read(log));
        } finally {
            CommonUtil.DEBUG = true;
        }
    }

    @Test
    public void handleUncaughtExceptionAppendsStackTrace() throws IOException {
        CommonUtil.APP_PATH = new File(temp.getRoot(), "crash").getPath();
        CommonUtil.handleUncaughtException(new IllegalArgumentException("first"));
        CommonUtil.handleUncaughtException(new IllegalStateException("second"));
        String log = read(new File(CommonUtil.APP_PATH, "logcat.txt"));
        // startsWith shows the file held nothing before the first trace, and contains shows the
        // second trace was appended with its frames.
        assertTrue(log.startsWith("java.lang.IllegalArgumentException: first"));
        assertTrue(log.contains("java.lang.IllegalStateException: second\n\tat "));
    }

    @Test
    public void getRegistrationNumberJoinsLinesAndFailsOnMissingFile() throws IOException {
        File file = temp.newFile("registration.txt");
        // The lines AB12 and CD34 are joined with no separator, and the trailing newline adds
        // nothing, giving AB12CD34.
        Files.write(file.toPath(), "AB12\nCD34\n".getBytes());
        assertEquals("AB12CD34", CommonUtil.getRegistrationNumber(file.getPath()));
        try {
            CommonUtil.getRegistrationNumber(new File(temp.getRoot(), "missing.txt").getPath());
            fail("a missing file should throw");
        } catch (IOException expected) {
        }
    }

    @Test
    public void createCodeFileWritesJulianDateOrFailsForMissingFolder() throws IOException {
        File folder = temp.newFolder();
        // 18:00:45 on 1 January 2000 is a quarter day after the noon that is JD 2451545, so the
        // result is 2451545.25; the 45 seconds do not show in the written text.
        assertTrue(CommonUtil.createCodeFile(folder, new GregorianCalendar(2000, Calendar.JANUARY, 1, 18, 0, 45).getTime()));
        assertEquals("2451545.25", read(new File(folder, "logcat.log")));
        // A missing folder makes createCodeFile return false rather than throw.
        assertFalse(CommonUtil.createCodeFile(new File(folder, "missing"), new GregorianCalendar().getTime()));
    }

    @Test
    public void julianDatesConvertBothWaysAcrossCalendars() {
        // At noon the Julian day is a whole number and comes back as text without a fraction.
        assertEquals("2451545", CommonUtil.getJulianDate(new GregorianCalendar(2000, Calendar.JANUARY, 1, 12, 0)));
        // Year 1000 falls before GregorianCalendar's default cutover, so this is a Julian-calendar
        // date; the conversion must hold across that switch.
        assertEquals("2086308", CommonUtil.getJulianDate(new GregorianCalendar(1000, Calendar.JANUARY, 1, 12, 0)));

        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // Converting back yields local noon again, so each round trip matches the inputs above.
        assertEquals("2000-01-01 12:00:00", format.format(CommonUtil.julianDateToCalendar(2451545.0).getTime()));
        assertEquals("1000-01-01 12:00:00", format.format(CommonUtil.julianDateToCalendar(2086308.0).getTime()));
    }
}
