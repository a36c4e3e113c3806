package com.prilera.trackcrypto.follow;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintStream;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class CommonUtil {

    public static boolean DEBUG = true;
    public static String APP_PATH;
    public static final int SEARCH_PLATE = 1;
    public static final int SEARCH_DATE = 2;

    public static byte[] IMAGE_BYTES = null;

    public static ArrayList<String> FragmentStackName = new ArrayList<>();

    /**
     * Write any logs message to be stored in text file.
     * This is helpful in case the app crashes on the device and need to be debugged.
     *
     * @param message
     */
    public static void logAppMessages(String message){

        if(DEBUG) {

            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

            String dateTime = simpleDateFormat.format(new Date());

            // Use the File class to create your SD card folder
            File sdCardFolder = new File(CommonUtil.APP_PATH);

            // If the folder doesn't exist, create it
            if (!sdCardFolder.exists())
                sdCardFolder.mkdirs();

            // Create a new text file using the File class
            File logFile = new File(sdCardFolder, "logcat.txt");

            // Create a new FileWriter, closed even when the write fails
            try (FileWriter logWriter = new FileWriter(logFile, true)) {

                // Print the LogDate first so we know when the error occurred
                logWriter.write(dateTime + ": >>>> " + message + "\n\r");

                logWriter.flush();

            } catch (Exception f) {
                f.printStackTrace();
            }
        }
    }

    /**
     * Appends the stack trace of the given exception to the log file
     *
     * @param e
     */
    public static void handleUncaughtException (Throwable e) {

        // Use the File class to create your SD card folder
        File sdCardFolder = new File(CommonUtil.APP_PATH);

        // If the folder doesn't exist, create it
        if(!sdCardFolder.exists())
            sdCardFolder.mkdirs();

        // Create a new text file using the File class
        File logFile = new File(sdCardFolder, "logcat.txt");

        try {

            // Create a new FileOutputStream
            FileOutputStream logStream=new FileOutputStream(logFile, true);
            PrintStream exceptionPrintStream = new PrintStream(logStream);
            // Print the StackTrace of the error message
            e.printStackTrace(exceptionPrintStream);
            exceptionPrintStream.close();

        } catch (Exception f) {
            f.printStackTrace();
        }
    }

    public static String getRegistrationNumber(String filePath) throws IOException {
        BufferedReader br = new BufferedReader(new FileReader(filePath));

        try {

            StringBuilder sb = new StringBuilder();
            String line = br.readLine();

            while (line != null) {
                sb.append(line);
                line = br.readLine();
            }

            return sb.toString();

        } finally {
            br.close();
        }
    }

    public static boolean createCodeFile(File folder, Date registrationDate){

        FileWriter fileOutput;
        File file;

        boolean written = false;

        try {

            file = new File(folder, "logcat.log");
            fileOutput = new FileWriter(file, false);

            final Calendar calendarDate = Calendar.getInstance();
            calendarDate.setTime(registrationDate);

            calendarDate.set(Calendar.SECOND, 0);

            String julianDate = getJulianDate(calendarDate);

            fileOutput.write(julianDate);
            fileOutput.flush();
            fileOutput.close();

            written = true;

        } catch(Exception e){
            e.printStackTrace();
        }

        return written;
    }

    /**
     * Convert a julian date to Calendar Instance
     *
     * @param JJ
     *            julian date
     * @return calendar instance
     */
    public static Calendar julianDateToCalendar(double JJ) {
        double F, W;
        int A, S, Z, B = 0, C, D, E, jj, hh, mm, aaaa;
        double dd, hhd, mnd, ssd;
        int mn, ss;

        W = JJ + 0.5;
        Z = (int) W;
        F = W - Z;

        if (Z < 2299161)
            A = Z;
        else {
            S = (int) ((Z - 1867216.25) / 36524.25);
            A = Z + 1 + S - (int) (S / 4.0);
        }

        B = A + 1524;
        C = (int) ((B - 122.1) / 365.25);
        D = (int) (365.25 * C);
        E = (int) ((B - D) / 30.6001);
        dd = B - D - (int) (30.6001 * E) + F;
        jj = (int) dd;
        hhd = dd - jj;
        hh = (int) (hhd * 24.0);
        mnd = hhd * 24. - hh;
        mn = (int) (mnd * 60.0);
        ssd = mnd * 60.0 - mn;
        ss = (int) (ssd * 60.0);

        if (E < 13.5)
            mm = E - 1;
        else
            mm = E - 13;
        if (mm > 2.5)
            aaaa = C - 4716;
        else
            aaaa = C - 4715;

        final Calendar c = Calendar.getInstance();

        c.set(Calendar.YEAR, aaaa);
        c.set(Calendar.MONTH, mm - 1);
        c.set(Calendar.DATE, jj);
        c.set(Calendar.HOUR_OF_DAY, hh);
        c.set(Calendar.MINUTE, mn);
        c.set(Calendar.SECOND, ss);

        return c;

    }

    /**
     * Convert a Calendar date and time to a Julian date, formatted with up to five decimals.
     *
     * @return julian date
     */

    public static String getJulianDate(Calendar calendarDate) {
        int year = calendarDate.get(Calendar.YEAR);
        int month = calendarDate.get(Calendar.MONTH) + 1;
        int day = calendarDate.get(Calendar.DAY_OF_MONTH);
        double hour = calendarDate.get(Calendar.HOUR_OF_DAY);
        double minute = calendarDate.get(Calendar.MINUTE);
        double dfrac = (hour + minute / 60.0) / 24.0;

        int greg = 1;
        if (year < 1582)
            greg = 0;

        if (month < 3) {
            year--;
            month += 12;
        }
        double jd;
        int A = year / 100;
        int B = 2 - A + A / 4;
        B = B * greg;
        if (year < 0)
            jd = (int) (365.25 * year - 0.75) + (int) (30.6001 * (month + 1))
                    + day + 1720994.5 + dfrac;
        else
            jd = (int) (365.25 * year) + (int) (30.6001 * (month + 1)) + day
                    + 1720994.5 + dfrac;

        jd = jd + B;

        DecimalFormat df = new DecimalFormat("#.#####");

        return df.format(jd);
    }
}
