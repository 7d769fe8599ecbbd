/*
 * Persists events on the device as a ring of encrypted files so that they are kept until they can
 * be sent. Each event is serialized, encrypted and written to "<prefix>.<index>", where the prefix
 * is logDir/1_0 and indices wrap over 1025 slots. A MetaFile records the low (oldest) index, the
 * high (next write) index and the total byte size, and it is rewritten after each save or poll.
 * saveNeloEvent appends at the high index, pollNeloEvent reads and deletes at the low index, and
 * checkExistingLog drains a snapshot of the stored count into the LogQueue, a caller's list, or
 * neither.
 */
package com.navercorp.nelo2.android;

import android.util.Log;

import com.navercorp.nelo2.android.util.DebugLog;
import com.navercorp.nelo2.android.util.EncryptedFileStore;
import com.navercorp.nelo2.android.util.EventSerializer;
import com.navercorp.nelo2.android.util.StringUtils2;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class NeloDeviceLogStore {

    /**
     * Indices run from 0 to 1024 (1025 slots); one slot always stays empty so that full and empty
     * differ, which leaves room for 1024 events.
     */
    private static final int MAX_INDEX = 1024;
    private static final String META_SUFFIX = ".meta";
    private static final String DOT = ".";
    private static final String LOG_TAG = "[NELO2]";
    private static final String LOG_PREFIX = "[" + NeloDeviceLogStore.class.getSimpleName() + "] ";

    private String currentLogPath;
    private MetaFile meta;
    private final boolean debugEnabled;
    private String hashedId;
    /**
     * Set only when the UUID constructor produced both a log path and a MetaFile; save, poll and
     * checkExistingLog do nothing while it is false.
     */
    private boolean initialized;
    private String baseDir;
    private String logDir;


    /**
     * Rejects names that LogManager does not accept, leaving the store uninitialized; any failure
     * during setup is logged and also leaves it uninitialized.
     */
    NeloDeviceLogStore(String startUUID, boolean debugEnabled) {
        this.debugEnabled = debugEnabled;

        if (!LogManager.isValidLogName(startUUID)) return;

        try {
            initLogPath(startUUID);

            if (currentLogPath != null && meta != null) {
                initialized = true;
            }
        } catch (Exception e) {
            Log.e(LOG_TAG, LOG_PREFIX + "init failed : " + e.toString() + " / message : " + e.getMessage());
            return;
        }
    }

    /**
     * Reopens an existing log directory: it takes hashedId from the path and loads the MetaFile
     * for the directory's 1_0 prefix. A missing directory leaves the path and meta null.
     */
    NeloDeviceLogStore(String logDir) {
        this.debugEnabled = false;
        hashedId = getHashedIdFromPath(logDir);

        if (new File(logDir).exists()) {
            this.logDir = logDir;
            currentLogPath = this.logDir + File.separator + "1_0";
            try {
                initLogPath(null);
            } catch (Exception e) {
                Log.e(LOG_TAG, LOG_PREFIX + "init failed : " + e.toString() + " / message : " + e.getMessage());
            }
        }
    }

    /**
     * baseDir and currentLogPath are computed only while still null; whenever a path is then
     * available, the MetaFile is reloaded from disk. Returns null and creates nothing if
     * LogManager gives no base directory.
     */
    private String initLogPath(String startUuid) throws Exception {
        if (baseDir == null) {
            baseDir = LogManager.getBaseDir(startUuid);
        }

        if (currentLogPath == null) {

            String logName = startUuid + "_" + StringUtils2.nonEmptyOrDefault(LogManager.getDeviceId(startUuid),"nelo2");

            if (baseDir == null) {
                return null;
            } else {
                // Separators in the name are replaced so that the name stays a single directory
                // level; for example, "a/b_dev" becomes "a_b_dev" where the separator is "/".
                hashedId = logName.replace(File.separator, "_");
                logDir = baseDir + File.separator + "nelolog" + File.separator + hashedId;
                new File(logDir).mkdirs();
                currentLogPath = logDir + File.separator + "1_0";
            }
        }

        meta = new MetaFile(currentLogPath + META_SUFFIX, debugEnabled);
        return currentLogPath;
    }

    static String getHashedIdFromPath(String path) {
        String seperator = File.separator;
        // Captures everything after the "nelolog" directory; for example,
        // ".../files/nelolog/abc_dev" yields "abc_dev". A path without that segment yields null.
        Pattern pattern = Pattern.compile(String.format("nelolog\\%s(.+)(\\%s)?", seperator, seperator));
        Matcher matcher = pattern.matcher(path);

        if (matcher.find()) {
            return matcher.group(1);
        } else {
            Log.e(LOG_TAG, LOG_PREFIX + "getHashedIDFromPath no match found / pattern : " + matcher.pattern().toString() + " / path : " + path);
            return null;
        }
    }

    private Boolean sendExistingLogs() throws Exception {
        checkExistingLog(true, null);
        return true;
    }

    void checkExistingLog(boolean sendMode, List<NeloEvent> buffer) {
        DebugLog.log(debugEnabled, LOG_TAG, LOG_PREFIX + "checkExistingLog start check, " + (sendMode ? "send, " : "no send, ") + (buffer != null ? "read to buffer" : "no read to buffer"));

        if (!initialized) {
            Log.e(LOG_TAG, LOG_PREFIX + "checkExistingLog not initialized");
            return;
        }

        int existingLogSize;

        synchronized (this) {
            // Counts the stored slots, with the count taken under the lock. When the ring has
            // wrapped, for example low=1020 and high=3, this gives 3+1024+1-1020=8, covering slots
            // 1020..1024 and 0..2.
            existingLogSize = meta.getHighIndex() >= meta.getLowIndex() ? meta.getHighIndex() - meta.getLowIndex() : (meta.getHighIndex()+MAX_INDEX) + 1 - meta.getLowIndex();
        }

        int i = 0;
        // Polls exactly the counted number of events, and each poll takes the lock on its own; a
        // slot that fails is logged and the loop continues.
        while (i++ < existingLogSize) {
            try {
                NeloEvent event = pollNeloEvent();
                if (event != null) {
                    if (sendMode) {
                        // Sending only enqueues the event; LogQueue's own limit applies, so a
                        // large backlog can push out the queue's oldest entries.
                        LogManager.getLogQueue().put(event);
                    }
                    if (buffer != null) {
                        buffer.add(event);
                    }
                }
            } catch (Exception e) {
                Log.e(LOG_TAG, LOG_PREFIX + "checkExistingLog error occurs : " + e.toString() + " / message : " + e.getMessage());
            }
        }

        DebugLog.log(debugEnabled, LOG_TAG, LOG_PREFIX + "checkExistingLog end");

    }

    void checkExistingLogWithoutSend() {
        checkExistingLog(false, null);
    }

    List<NeloEvent> readExistingLogs() {
        List<NeloEvent> buffer = new ArrayList<>();
        checkExistingLog(false, buffer);
        return  buffer;
    }

    synchronized int getTotalLogSize() {
        return meta.getTotalLogSize();
    }

    String getHashedId() {
        return hashedId;
    }

    synchronized int getMaxFileSize() {
        if (meta != null) {
            return meta.getMaxFileSize();
        } else {
            return -1;
        }
    }


    /**
     * Removes the oldest stored event: it reads and decrypts the file at the low index, deletes
     * the file and returns the event. An empty or missing file yields null.
     */
    synchronized NeloEvent pollNeloEvent() throws Exception {

        if (!initialized) {
            Log.e(LOG_TAG, LOG_PREFIX + "pollNeloEventFromDevice not initialized");
            return null;
        }

        if (!meta.isEmpty()) {
            int size = 0;

            try {
                File file = new File(currentLogPath + DOT + meta.getLowIndex());
                if (file.exists()) {
                    size = (int)file.length();
                    DebugLog.log(debugEnabled, LOG_TAG, LOG_PREFIX + "pollNeloEventFromDevice at / index: " + meta.getLowIndex() + " / size: " + size);

                    NeloEvent event = size > 0 ? EventSerializer.deserialize(EncryptedFileStore.decryptToString(file)) : null;
                    file.delete();
                    return event;
                } else {
                    return null;
                }
            } finally {
                // Runs in finally so that the low index advances and the size is subtracted even
                // when the file is missing or decoding throws, which keeps one bad slot from
                // blocking the ring.
                meta.setLowIndex(meta.getLowIndex() + 1);
                meta.setTotalLogSize(meta.getTotalLogSize() - size);
                meta.writeMetaToFile();
            }

        } else if (meta.getTotalLogSize() > 0) {
            // When the ring is empty but a size total is left over, resets the total to 0 so it
            // cannot drift.
            meta.setTotalLogSize(0);
            meta.writeMetaToFile();
        }

        return null;
    }

    synchronized void saveNeloEvent(NeloEvent event) throws Exception {

        if (!initialized) {
            Log.e(LOG_TAG, LOG_PREFIX + "saveNeloEventToDevice not initialized");
            return;
        }

        if (event != null) {

            File file = new File(currentLogPath + DOT + meta.getHighIndex());

            // With 1024 events stored, the oldest is dropped to free a slot, so new events take
            // priority over old ones.
            if (meta.isFull()) {

                pollNeloEvent();
            }

            if (file.exists()) {
                file.delete();
            }

            String eventStr = EventSerializer.serialize(event);
            byte[] bytes = eventStr.getBytes("UTF-8");
            int newSize = bytes.length;

            // The limit is checked against the plain UTF-8 byte count (1024*1024 by default); an
            // oversize event is logged and dropped without moving the indices.
            if (newSize > meta.getMaxFileSize()) {
                Log.w(LOG_TAG, "saveNeloEventToDevice fail because log exceed max log file size, / size : " + newSize + ", enable debug for more info");
                DebugLog.log(debugEnabled, LOG_TAG, "saveNeloEventToDevice fail because log exceed max log file size, / size : " + newSize + ", / log : " + eventStr);
                return;
            }

            DebugLog.log(debugEnabled, LOG_TAG, LOG_PREFIX + "saveNeloEventToDevice  / file : " + file.getName() + " / length : " + eventStr.length());
            EncryptedFileStore.encryptToFile(bytes, file);

            // The total counts the encrypted file length, which is the amount pollNeloEvent later
            // subtracts.
            newSize = (int)file.length();

            meta.setTotalLogSize(meta.getTotalLogSize()+newSize);
            meta.setHighIndex(meta.getHighIndex() + 1);
            meta.writeMetaToFile();
        }

    }

    /**
     * Drains existing logs into the LogQueue on a new single-thread executor; shutdown lets the
     * submitted task finish and then ends the thread. The Future yields true once the drain has
     * run.
     */
    public Future<Boolean> checkExistingLogAsync() {
        ExecutorService executor = Executors.newSingleThreadExecutor();
        Future<Boolean> result = executor.submit(() -> sendExistingLogs());
        executor.shutdown();

        return result;
    }

    synchronized void setMaxFileSize(int size) {
        if (meta != null) {
            DebugLog.log(debugEnabled, LOG_TAG, LOG_PREFIX + "setMaxFileSize / size : " + size);
            meta.setMaxFileSize(size);
        } else {
            DebugLog.log(debugEnabled, LOG_TAG, LOG_PREFIX + "setMaxFileSize fileMeta is null, can't set max file size");
        }
    }


    private static class MetaFile {

        private File metaFile;
        private int lowIndex;
        private int highIndex;
        /**
         * Defaults to 1 MiB and is kept in memory only, because the meta line holds just the low,
         * high and total values.
         */
        private int maxFileSize = 1024 * 1024;
        private int totalLogSize;
        private boolean debugEnabled;

        MetaFile(String path, boolean debug) throws IOException {
            debugEnabled = debug;
            metaFile = new File(path);

            // Expects one comma-separated token "low,high,total"; any other shape leaves all three
            // at 0, while a non-numeric part throws NumberFormatException out of the constructor.
            if (metaFile.exists()) {
                Scanner scanner = null;
                try {
                    scanner = new Scanner(metaFile);
                    if (scanner.hasNext()) {
                        String raw = scanner.next();
                        String[] log = raw.split(",");
                        if (3 == log.length) {
                            lowIndex = Integer.parseInt(log[0].trim());
                            highIndex = Integer.parseInt(log[1].trim());
                            totalLogSize = Integer.parseInt(log[2].trim());
                        }
                    }
                } finally {
                    if (scanner != null) {
                        scanner.close();
                    }
                }
            }
        }

        boolean isEmpty() {
            return (getLowIndex() == getHighIndex());
        }

        int getHighIndex() {
            return highIndex;
        }

        int getLowIndex() {
            return lowIndex;
        }

        int getMaxFileSize() {
            return maxFileSize;
        }

        int getTotalLogSize() {
            return totalLogSize;
        }

        boolean isFull() {
            // Full when advancing high would land on low, for example low=0 and high=1024.
            return (getHighIndex() + 1) % (MAX_INDEX + 1) == getLowIndex();
        }

        void setHighIndex(int index) {
            // Wraps modulo 1025, so setting 1025 stores 0.
            highIndex = index % (MAX_INDEX + 1);
        }

        void setLowIndex(int index) {
            lowIndex = index % (MAX_INDEX + 1);
        }

        void setMaxFileSize(int size) {
            maxFileSize = size;
        }

        void setTotalLogSize(int size) {
            totalLogSize = size;
        }

        /**
         * Overwrites the whole file with the current line; write errors are only logged, so the
         * in-memory state can run ahead of the file.
         */
        void writeMetaToFile() {
            FileWriter writer = null;
            try {
                writer = new FileWriter(metaFile);
                DebugLog.log(debugEnabled, LOG_TAG, LOG_PREFIX + "writeMetaToFile / lowIndex : " + lowIndex + " / highIndex : " + highIndex + "  / totalLogSize : " + totalLogSize);
                writer.write(lowIndex + "," + highIndex + "," + totalLogSize);
                writer.flush();
            } catch (Exception e) {
                Log.e(LOG_TAG, LOG_PREFIX + "writeMetaToFile fail to write : " + e.toString() + " / message : " + e.getMessage());
            } finally {
                if (writer != null) {
                    try {
                        writer.close();
                    } catch (IOException e) {
                        Log.e(LOG_TAG, LOG_PREFIX + "writeMetaToFile fail to close stream : " + e.toString() + " / message : " + e.getMessage());
                    }
                }
            }
        }
    }
}
