/*
 * Records crashes and reports them. As the uncaught-exception handler, it writes a plain-text
 * report to a fixed file under the cache directory, then notifies the listener, then passes the
 * crash on to the handler it was given. When a new instance is constructed, usually on the next
 * launch, it reads any report left by an earlier crash, hands it to the listener, logs it, shows
 * it in a toast, and renames the file so the same report is not picked up again. A separate static
 * path, logException, turns a caught exception into JSON and forwards it through
 * RootAndUtilHelper.reportCrash.
 */
package com.garnotra.ec.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.util.Log;
import android.widget.Toast;

import androidx.annotation.NonNull;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.nio.charset.Charset;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The customized crash handler class.
 * <p/>
 * Writes a crash report file on uncaught exceptions and delegates to the default handler.
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {

    private final static String TAG = "f";

    private static final String CRASH_LOG_DIR = "CrashLog";
    private static final String CRASH_LOG_EXTENSION = ".crashlog";

    private Context context;
    private String logFilePath;
    /**
     * The handler that every crash is passed on to after the report is written. The constructor
     * guarantees it is non-null.
     */
    private Thread.UncaughtExceptionHandler defaultHandler;
    /**
     * Optional. It may be null, and each use checks for that.
     */
    private CrashListener listener;

    public CrashHandler(@NonNull Context context, @NonNull Thread.UncaughtExceptionHandler defaultHandler, CrashListener listener) throws NullPointerException {
        if (context == null) {
            throw new NullPointerException("Context is null.");
        }
        if (defaultHandler == null) {
            throw new NullPointerException("UncaughtExceptionHandler is null.");
        }

        this.context = context;

        // Prefers the external cache directory and falls back to the internal one when external
        // storage is unavailable.
        File crashLogFile = context.getExternalCacheDir();
        if (crashLogFile == null) {
            crashLogFile = context.getCacheDir();
        }
        // This gives one file per package. For example, with package com.example.app the path is
        // <cache>/CrashLog/com.example.app.crashlog.
        this.logFilePath = crashLogFile.getAbsolutePath()
                + "/" + CRASH_LOG_DIR
                + "/" + context.getPackageName()
                + CRASH_LOG_EXTENSION;
        this.defaultHandler = defaultHandler;
        this.listener = listener;

        // Runs at construction time, so a report saved by an earlier crash is delivered before
        // this handler records a new one.
        this.checkCrashLog();
    }

    /**
     * Check crash-log file for existence.
     * If the file is readable and exists, the log written in the file will be shown in toast message and the file renamed.
     */
    private void checkCrashLog() {
        File file = new File(this.logFilePath);
        if (!file.canRead() || !file.isFile()) {
            return;
        }

        try {
            int readBytes;
            int offset = 0;
            byte[] tempBuffer = new byte[1024];
            // The buffer is sized to the file length. The copy loop relies on the file not growing
            // while it is being read.
            byte[] fileBuffer = new byte[(int) file.length()];
            BufferedInputStream inputStream = new BufferedInputStream(new FileInputStream(file));

            while ((readBytes = inputStream.read(tempBuffer)) != -1) {
                System.arraycopy(tempBuffer, 0, fileBuffer, offset, readBytes);
                offset += readBytes;
            }
            inputStream.close();
            String crashLog = new String(fileBuffer, Charset.forName("UTF-8"));

            if (this.listener != null) {
                this.listener.onCrashLog(crashLog);
            }

            Log.e("checkCrashLog", crashLog);
            Toast.makeText(this.context, crashLog, Toast.LENGTH_LONG).show();
        } catch (Exception ex) {
            Log.e(TAG, "Uncaught exception", ex);
        }

        // This runs even when reading failed, which keeps a bad file from being retried on every
        // launch. The file's last-modified time is inserted before the extension, so
        // com.example.app.crashlog becomes com.example.app.1700000000000.crashlog. Note that
        // replace changes every occurrence of ".crashlog" in the path.
        file.renameTo(new File(this.logFilePath.replace(CRASH_LOG_EXTENSION, "." + file.lastModified() + CRASH_LOG_EXTENSION)));
    }

    private static void sendReport(@NonNull String crashClass, @NonNull String crashInfo) {
        // Only crashInfo is forwarded; crashClass does not reach the report.
        RootAndUtilHelper.getInstance().reportCrash(crashInfo);
    }

    private static Object parseData(@NonNull String data) {
        // Returns a JSONObject when data parses as one, and the raw string otherwise. For example,
        // {"id":3} is nested as an object, while "abc" is stored as text.
        Object result = data;

        try {
            result = new JSONObject(data);
        } catch (JSONException ignored) {
        }

        return result;
    }

    public static void logException(@NonNull String crashClass, @NonNull Exception exception, @NonNull String data) {
        try {
            JSONArray jsonArray;
            JSONObject jsonObject = new JSONObject();
            String exceptionName = exception.getClass().getSimpleName();
            String message = exception.getMessage();
            StackTraceElement[] stackTraceElements = exception.getStackTrace();

            jsonArray = new JSONArray(stackTraceElements);
            // An empty crashClass or an empty data string leaves that key out of the report.
            if (!crashClass.isEmpty()) {
                jsonObject.put("class", crashClass);
            }
            jsonObject.put("exception", exceptionName);
            // When the exception has no message, put with a null value leaves the "message" key
            // out.
            jsonObject.put("message", message);

            if (!data.isEmpty()) {
                jsonObject.put("data", parseData(data));
            }

            jsonObject.put("stack_trace", jsonArray);

            sendReport(crashClass, jsonObject.toString());
        } catch (JSONException partial) {
            // If building the JSON fails, the report falls back to the exception's toString() so
            // that something is still sent.
            sendReport(crashClass, exception.toString());
        }
    }

    @Override
    public void uncaughtException(Thread t, Throwable e) {
        try {
            File file = new File(this.logFilePath).getParentFile();
            // Writing continues only if the CrashLog directory is readable, exists, or can be
            // created.
            if (file != null && (file.canRead() || file.isDirectory() || file.mkdirs())) {
                StringWriter stringWriter = new StringWriter();
                e.printStackTrace(new PrintWriter(stringWriter));

                PackageManager packageManager = this.context.getPackageManager();
                PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
                // The file is opened without append, so each crash replaces the previous unread
                // report.
                BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(this.logFilePath), "UTF-8"));

                writer.write("Date : " + (new Date()).toString() + "\n");
                writer.write("\n");
                writer.write("======== System Information ========\n");
                writer.write("Android : " + Build.VERSION.RELEASE + "\n");
                writer.write("API : " + Build.VERSION.SDK_INT + "\n");
                writer.write("Device : " + Build.DEVICE + "\n");
                writer.write("Manufacture : " + Build.MANUFACTURER + "\n");
                writer.write("Brand : " + Build.BRAND + "\n");
                writer.write("Model : " + Build.MODEL + "\n");
                writer.write("Product : " + Build.PRODUCT + "\n");
                writer.write("CPU core count : " + Runtime.getRuntime().availableProcessors() + "\n");
                writer.write("\n");

                writer.write("======== Application Information ========\n");
                writer.write("Name : " + context.getApplicationInfo().loadLabel(packageManager) + "\n");
                writer.write("Package : " + this.context.getPackageName() + "\n");
                if (null != packageInfo) {
                    writer.write("Version Code : " + packageInfo.versionCode + "\n");
                    writer.write("Version Name : " + packageInfo.versionName + "\n");
                }

                // The memory section has its own try block, so a failure to run cat or to read its
                // output drops only this section, and the rest of the report is still written.
                try {
                    Process process = Runtime.getRuntime().exec(new String[]{"/system/bin/cat", "/proc/meminfo"});
                    InputStream inputStream = process.getInputStream();
                    InputStreamReader inputStreamReader = new InputStreamReader(inputStream, "utf-8");
                    BufferedReader bufferedReader = new BufferedReader(inputStreamReader);

                    StringBuilder stringBuilder = new StringBuilder();
                    String str;
                    while ((str = bufferedReader.readLine()) != null) {
                        // Joins lines with a newline between them but none after the last one. The
                        // newline at the end is added when the section is written.
                        if (0 != stringBuilder.length()) {
                            stringBuilder.append("\n");
                        }
                        stringBuilder.append(str);
                    }
                    bufferedReader.close();
                    inputStreamReader.close();
                    inputStream.close();

                    writer.write("\n");
                    writer.write("======== Device Memory Information ========\n");
                    writer.write(stringBuilder.toString() + "\n");
                } catch (Exception ex) {
                    Log.e(TAG, "Uncaught exception", ex);
                }

                StatFs localStorage = new StatFs(Environment.getRootDirectory().getAbsolutePath());
                long localStorageTotal;
                long localStorageFree;

                // Casts to long before multiplying so large volumes do not overflow int. For
                // example, 2,000,000 blocks × 4096 bytes = 8,192,000,000, which is above the int
                // limit.
                localStorageTotal = ((long) localStorage.getBlockCount() * (long) localStorage.getBlockSize());
                localStorageFree = ((long) localStorage.getAvailableBlocks() * (long) localStorage.getBlockSize());

                writer.write("\n");
                writer.write("======== Device Disk Information ========\n");
                // %,3d adds digit grouping, so 8192000000 prints as 8,192,000,000.
                writer.write(String.format("Local storage total size : %,3d\n", localStorageTotal));
                writer.write(String.format("Local storage used size : %,3d\n", localStorageTotal - localStorageFree));
                writer.write(String.format("Local storage free size : %,3d\n", localStorageFree));

                if (Environment.getExternalStorageDirectory() != null) {
                    StatFs externalStorage = new StatFs(Environment.getExternalStorageDirectory().getAbsolutePath());
                    long externalStorageTotal = ((long) externalStorage.getBlockCount() * externalStorage.getBlockSize());
                    long externalStorageFree = ((long) externalStorage.getAvailableBlocks() * (long) externalStorage.getBlockSize());

                    writer.write("\n");
                    writer.write(String.format("External storage total size : %,3d\n", externalStorageTotal));
                    writer.write(String.format("External storage used size : %,3d\n", externalStorageTotal - externalStorageFree));
                    writer.write(String.format("External storage free size : %,3d\n", externalStorageFree));
                }

                writer.write("\n");
                writer.write("======== Stacktrace ========\n");
                writer.write(stringWriter.toString());
                writer.flush();
                writer.close();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        if (this.listener != null) {
            this.listener.onCrash(e);
        }

        if (this.defaultHandler != null) {
            // Called last, after the report is on disk and the listener has been notified.
            this.defaultHandler.uncaughtException(t, e);
        }
    }

    /**
     * Receives onCrash while a crash is being handled, and onCrashLog with the saved report text
     * on a later construction.
     */
    public interface CrashListener {
        public void onCrash(Throwable throwable);

        public void onCrashLog(String crashLog);
    }
}
