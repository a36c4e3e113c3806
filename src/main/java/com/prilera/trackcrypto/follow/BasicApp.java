package com.prilera.trackcrypto.follow;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintStream;

public class BasicApp extends Application {

    @Override
    public void onCreate() {

        // create App folders
        CommonUtil.APP_PATH = Environment.getExternalStorageDirectory() + "/VehiclePlateScan";

        File appFolder = new File(CommonUtil.APP_PATH);

        if(!appFolder.exists())
            appFolder.mkdirs();

        super.onCreate();

        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override public void uncaughtException(Thread thread, Throwable e) {
                handleUncaughtException (thread, e);
            }
        });
    }

    /**
     * Appends the stack trace of an uncaught exception to the log file and
     * terminates the process.
     */
    public void handleUncaughtException (Thread thread, Throwable e) {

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

            e.printStackTrace();

        } catch (Exception f) {
            f.printStackTrace();
        }

        // Terminate the process
        System.exit(1);

    }

    /**
     * Retrieves the version number as a string
     */
    public static String getVersionNumber (Context context){


        String versionNumber = "1.0";

        try{

            PackageManager packageManager = context.getPackageManager();

            PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);

            if(packageInfo != null)
                versionNumber = packageInfo.versionName;

        } catch(PackageManager.NameNotFoundException ex){
            ex.printStackTrace();
        }

        return versionNumber;
    }
}
