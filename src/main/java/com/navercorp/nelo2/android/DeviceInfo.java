/*
 * Builds a plain-text device report and returns it as bytes. The report covers build properties,
 * memory figures, internal-disk usage, display data and an optional stack trace. buildDeviceInfo
 * writes each section in order to a PrintStream over an in-memory buffer, using the three Runtime
 * helpers for the memory line and appendDiskInfo for the disk line. handle and its context are
 * optional: without them the package and display lines are skipped and the ActivityManager line
 * reads "No Information". An exception in any step is logged, the remaining sections are dropped,
 * and the bytes written so far are still returned.
 */
package com.navercorp.nelo2.android;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;
import android.os.Debug;
import android.os.Environment;
import android.os.StatFs;
import android.util.Log;

import com.navercorp.nelo2.android.util.DisplayInfo;
import com.navercorp.nelo2.android.util.StringUtils2;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;

class DeviceInfo {

  private static final String tag = "[NELO2]";

  @SuppressWarnings("deprecation")
  public static byte[] buildDeviceInfo(NeloHandle handle, Throwable exception) {

    // STEP1. 출력 스트림 생성
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    // Without an explicit charset the PrintStream encodes text with the platform default.
    PrintStream printStream = new PrintStream(out);

    try {
      // STEP2. 디바이스 정보 입력
      printStream.println("Product: " + Build.PRODUCT);
      printStream.println("CPU_ABI: " + Build.CPU_ABI);
      printStream.println("TAGS: " + Build.TAGS);
      printStream.println("VERSION_CODES.BASE: " + Build.VERSION_CODES.BASE);
      printStream.println("MODEL: " + Build.MODEL);
      printStream.println("SDK: " + Build.VERSION.SDK_INT);
      printStream.println("VERSION.RELEASE: " + Build.VERSION.RELEASE);
      printStream.println("DEVICE: " + Build.DEVICE);
      printStream.println("DISPLAY: " + Build.DISPLAY);
      printStream.println("BRAND: " + Build.BRAND);
      printStream.println("BOARD: " + Build.BOARD);
      printStream.println("FINGERPRINT: " + Build.FINGERPRINT);
      // The package line appears only when the handle, its context and a non-empty package name
      // are all present.
      if (handle != null && handle.context != null && StringUtils2.isNotEmpty(handle.context.getPackageName())) {
        printStream.println("PACKAGE: " + handle.context.getPackageName());
      }
      printStream.println("ID: " + Build.ID);
      printStream.println("MANUFACTURER: " + Build.MANUFACTURER);
      printStream.println("USER: " + Build.USER);

      // STEP3. Runtime memory 계산
      long totalMemory = totalMemory2();
      long freeMemory = freeMemory2();

      // Bytes are divided by 1024 and cast to int, so 268435456 bytes prints as 262144kB. Total
      // and free are read once above, but used comes from usedMemory(), which reads the runtime
      // again, so used need not equal total minus free exactly.
      printStream.println("[Runtime memory] total: "
                         + (int) (totalMemory / 1024L) + "kB, used: "
                         + (int) (usedMemory() / 1024L) + "kB, free: "
                         + (int) (freeMemory / 1024L) + "kB");
      // STEP4. ActivityManager 의 메모리 정보를 구함
      if (handle != null && handle.context != null) {
        ActivityManager manager = (ActivityManager) handle.context
            .getSystemService(Context.ACTIVITY_SERVICE);
        if (manager != null) {
          ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
          // getMemoryInfo fills the object passed in, and availMem is then converted from bytes to
          // kB.
          manager.getMemoryInfo(memoryInfo);

          printStream.println("[MemoryInfo] availMem: "
                             + (int) (memoryInfo.availMem / 1024L) + "kB, lowMemory: "
                             + memoryInfo.lowMemory);
        } else {
          printStream.println("[MemoryInfo] No Information");
        }
      } else {
        printStream.println("[MemoryInfo] No Information");
      }

      // STEP5. Debug memory info 정보를 구함
      Debug.MemoryInfo debugInfo = new Debug.MemoryInfo();
      // The Debug.MemoryInfo fields are already in kB, so they are printed without division.
      Debug.getMemoryInfo(debugInfo);
      printStream.println("[Debug.MemoryInfo] dalvikPss: "
                         + debugInfo.dalvikPss + "kB, dalvikPrivateDirty: "
                         + debugInfo.dalvikPrivateDirty + "kB, dalvikSharedDirty: "
                         + debugInfo.dalvikSharedDirty + "kB, nativePss: "
                         + debugInfo.nativePss + "kB, nativePrivateDirty: "
                         + debugInfo.nativePrivateDirty + "kB, nativeSharedDirty: "
                         + debugInfo.nativeSharedDirty + "kB, otherPss: "
                         + debugInfo.otherPss + "kB, otherPrivateDirty: "
                         + debugInfo.otherPrivateDirty + "kB, otherSharedDirty: "
                         + debugInfo.otherSharedDirty + "kB");

      // STEP6. Environment 디스크 정보를 구함
      appendDiskInfo("Internal Disk", printStream, Environment.getDataDirectory());
      
      // STEP7. Display 정보를 구함
      if (handle != null && handle.context != null) {
        // print rather than println is used here, so the line ending comes from whatever
        // DisplayInfo returns, and any stack trace follows straight after.
        printStream.print("[Display] " + DisplayInfo.getDisplayInfo(handle.context));
      }

      // STEP8. 예외 스택 트레이스 기록
      if (exception != null) {
        exception.printStackTrace(printStream);
      }
    } catch (Exception e) {
      // This logs only the message; the stream keeps the sections written before the failure.
      Log.e(tag, "[DeviceInfo] getDeviceInformationString error occur : " + e.getMessage());
    }
    
    // Closing flushes the PrintStream into the buffer before the bytes are taken; toByteArray
    // still works on a closed ByteArrayOutputStream.
    printStream.close();

    return out.toByteArray();
  }

  /**
   * 디스크 정보를 기록하는 함수
   *
   * @param diskName    dir 의 이름
   * @param printStream 출력 스트림
   * @param dir         disk 디렉토리
   */
  private static void appendDiskInfo(String diskName, PrintStream printStream, File dir) {
    // Block counts are multiplied by the block size in long before dividing, with no int cast. For
    // example, 1,000,000 blocks of 4096 bytes gives 4000000kB total, and used is total blocks
    // minus available blocks. Any exception, such as one from StatFs on a bad path, prints a "No
    // information" line in a slightly different format instead of propagating.
    try {
      if (dir != null) {
        StatFs stat = new StatFs(dir.getPath());
        long blockSize = stat.getBlockSize();
        long totalBlocks = stat.getBlockCount();
        long availableBlocks = stat.getAvailableBlocks();

        printStream.println("[DiskInfo." + diskName + "] total: "
                           + (totalBlocks * blockSize / 1024L) + "kB, used: "
                           + ((totalBlocks - availableBlocks) * blockSize / 1024L) + "kB, free: "
                           + (availableBlocks * blockSize / 1024L) + "kB");
      } else {
        printStream.println("[DiskInfo." + diskName + "] No information");
      }
    } catch (Exception e) {
      printStream.println("[DiskInfo] " + diskName + " No information");
    }
  }

  /**
   * @return Runtime.getRuntime().freeMemory()
   */
  static long freeMemory2() {
    return Runtime.getRuntime().freeMemory();
  }

  /**
   * @return Runtime.getRuntime().totalMemory()
   */
  static long totalMemory2() {
    return Runtime.getRuntime().totalMemory();
  }

  /**
   * @return Runtime.getRuntime().totalMemory() - Runtime.getRuntime().freeMemory()
   */
  static long usedMemory() {
    // Reads the runtime twice, so the result reflects the moment of this call rather than the
    // values buildDeviceInfo read earlier.
    return totalMemory2() - freeMemory2();
  }

}
