/*
 * Static file helpers for external storage: they check that paths exist, copy single files and
 * whole directory trees, delete trees, save bitmaps as JPEG, and sort paths into image or video.
 * copyFolder and deleteFiles recurse into subdirectories and skip any file whose absolute path is
 * in the ignore list. copyFolder calls copyFile for each file and then asks the media scanner,
 * through the context held by CommonManager, to index the copy. The copy and delete methods catch
 * Throwable and log it rather than throw, so callers learn of a failure only from the log.
 * pathToFileMapper wraps the private loaders as an RxJava transformer that turns a stream of paths
 * into File objects.
 */
package com.navercorp.android.selective.livecommerceviewer.common.tools.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Environment;

import com.navercorp.android.selective.livecommerceviewer.common.configs.CommonManager;
import com.navercorp.android.selective.livecommerceviewer.common.tools.Logger;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.net.URLConnection;
import java.nio.channels.FileChannel;
import java.util.List;

import io.reactivex.Flowable;
import io.reactivex.FlowableTransformer;
import io.reactivex.functions.Function;

import kotlin.Pair;

import org.apache.commons.lang3.StringUtils;
import org.reactivestreams.Publisher;

public class FileChecker {

    /**
     * Built once, when the class loads, from the external storage root plus "/SELECTIVE";
     * createTempImagePath puts its files here.
     */
    @org.jetbrains.annotations.NotNull
    public static final String baseDirectory = Environment.getExternalStorageDirectory().getPath() + "/SELECTIVE";
    public static final String jpgExtension = ".jpg";

    /**
     * mkdirs also creates any missing parent folders, and nothing is reported if creation fails.
     */
    public static void ensureDirectory(final String path) {
        File file = new File(path);
        if (!file.exists()) {
            file.mkdirs();
        }
    }

    /**
     * Both a null path and a path with nothing on disk end in the same message-less
     * FileNotFoundException.
     */
    public static void checkFileExists(final String path) throws FileNotFoundException {
        if (path == null) {
            throw new FileNotFoundException();
        }

        if (!new File(path).exists()) {
            throw new FileNotFoundException();
        }
    }

    /**
     * Returns without copying when the source is not a regular file or the destination is an
     * existing directory, and creates the destination's parent folders first. The whole source
     * length is handed to one FileChannel.transferFrom call.
     */
    public static void copyFile(File fromFile, String toFilePath) {
        try {
            File toFile = new File(toFilePath);

            if (!fromFile.isFile() || toFile.isDirectory()) {
                return;
            }

            if (!toFile.getParentFile().exists() && !toFile.getParentFile().mkdirs()) {
                return;
            }

            FileChannel src = null;
            FileChannel dst = null;
            try {
                src = new FileInputStream(fromFile).getChannel();
                // Opening a FileOutputStream truncates any existing destination, so an earlier
                // copy is overwritten, not appended to.
                dst = new FileOutputStream(toFilePath).getChannel();
                dst.transferFrom(src, 0, src.size());
            } catch (Throwable e) {
                try {
                    Logger.logErrorWithThrowable("FileUtils", "copyFile stream exception", e);
                } finally {
                    if (src != null) {
                        src.close();
                    }
                    if (dst != null) {
                        dst.close();
                    }
                }
                return;
            }
            // Reached only after a successful transfer, when both channels are open.
            src.close();
            dst.close();
        } catch (Throwable e) {
            Logger.logErrorWithThrowable("FileUtils", "copyFile exception", e);
        }
    }

    /**
     * The destination must not be an existing file and is created when missing; each entry keeps
     * its name under toFilePath, so the tree layout is mirrored. Only files are matched against
     * ignore, by absolute path. For example, with ignore holding rootFilePath + "/sub/a.jpg", that
     * one file is skipped while the rest of "sub" is copied.
     */
    public static void copyFolder(String rootFilePath, String toFilePath, @org.jetbrains.annotations.Nullable List<String> ignore) {
        try {
            File rootFile = new File(rootFilePath);
            File toFile = new File(toFilePath);

            if (!rootFile.isDirectory() || toFile.isFile()) {
                return;
            }

            if (!toFile.exists() && !toFile.mkdirs()) {
                return;
            }

            File[] files = rootFile.listFiles();

            for (File file : files) {
                if (file.isFile()) {
                    if (ignore != null && ignore.contains(file.getAbsolutePath())) {
                        continue;
                    }

                    // file
                    String destFilePath = toFilePath + "/" + file.getName();
                    copyFile(file, destFilePath);

                    // Each copied file is passed to the media scanner, with no MIME types and no
                    // callback, so the media store picks up the new copy.
                    MediaScannerConnection.scanFile(CommonManager.INSTANCE.getContext(), new String[]{destFilePath}, null, null);
                } else if (file.isDirectory()) {
                    // directory
                    copyFolder(file.getPath(), toFilePath + "/" + file.getName(), ignore);
                }
            }
        } catch (Throwable e) {
            Logger.logErrorWithThrowable("FileUtils", "copyFolder exception", e);
        }
    }

    /**
     * Null, empty or missing paths all give null; otherwise the File is returned.
     */
    public static File getExistingFile(String path) {
        if (StringUtils.isEmpty(path)) {
            return null;
        }

        File file = new File(path);
        if (file.exists()) {
            return file;
        }

        return null;
    }

    /**
     * The name comes from the current time in milliseconds: at 1234 ms it would be baseDirectory +
     * "/temp_1234.jpg". Two calls in the same millisecond give the same path.
     */
    public static String createTempImagePath() {
        return String.format("%s/temp_%d%s", baseDirectory, System.currentTimeMillis(), jpgExtension);
    }

    /**
     * Deletes depth-first. Files are removed unless ignored, subdirectories are handled by
     * recursion, and then rootFilePath itself is removed only if it ends up empty. An ignored file
     * therefore keeps its folder and every ancestor: with root/a/keep.jpg ignored, neither "a" nor
     * root is deleted.
     */
    public static void deleteFiles(String rootFilePath, @org.jetbrains.annotations.Nullable List<String> ignore) {
        try {
            File rootFile = new File(rootFilePath);
            if (!rootFile.isDirectory()) {
                return;
            }

            File[] files = rootFile.listFiles();

            for (File file : files) {
                if (file.isFile()) {
                    if (ignore != null && ignore.contains(file.getAbsolutePath())) {
                        continue;
                    }

                    // file
                    file.delete();
                } else if (file.isDirectory()) {
                    // directory
                    deleteFiles(file.getAbsolutePath(), ignore);
                }
            }

            // The directory is listed again because ignored files and failed deletes may have left
            // entries behind.
            File[] remains = rootFile.listFiles();
            if (remains.length == 0) {
                rootFile.delete();
            }
        } catch (Throwable e) {
            Logger.logErrorWithThrowable("FileUtils", "delete exception", e);
        }
    }

    /**
     * The path must be non-null, because the File constructor rejects null.
     */
    public static boolean fileExists(String path) {
        return new File(path).exists();
    }

    /**
     * First asks the ContentResolver for a MIME type of the path parsed as a Uri. When no type is
     * known, it falls back to ImageUtils.getImageDimensions and counts the path as an image only
     * if both returned values are above zero.
     */
    public static boolean isImageFile(Context context, String filePath) {
        ContentResolver resolver = context.getContentResolver();
        Uri uri = Uri.parse(filePath);

        String type = resolver.getType(uri);
        if (type != null) {
            return type.startsWith("image/");
        } else {
            Pair<Integer, Integer> imageSize = ImageUtils.getImageDimensions(filePath);
            return imageSize.getFirst() > 0 && imageSize.getSecond() > 0;
        }
    }

    /**
     * Checked in order: the MIME type guessed from the name's extension, then the ContentResolver
     * type, and last a fallback. In that fallback a path with neither is treated as video unless
     * isImageFile accepts it.
     */
    public static boolean isVideoFile(String filePath) {
        String mimeType = URLConnection.guessContentTypeFromName(filePath);
        if (mimeType == null) {
            Context context = CommonManager.INSTANCE.getContext();
            ContentResolver resolver = context.getContentResolver();
            Uri uri = Uri.parse(filePath);

            String type = resolver.getType(uri);
            if (type != null) {
                return type.startsWith("video");
            } else {
                return !isImageFile(context, filePath);
            }
        } else {
            return mimeType.startsWith("video");
        }
    }

    /**
     * Yields a one-element Flowable holding the File, or an error Flowable carrying a
     * FileNotFoundException for an empty or missing path.
     */
    private static Publisher loadFileSingle(String path) throws Exception {
        if (StringUtils.isEmpty(path)) {
            return Flowable.error(new FileNotFoundException("Empty Path"));
        }

        File file = new File(path);
        if (file.exists()) {
            return Flowable.just(file);
        } else {
            return Flowable.error(new FileNotFoundException("File doesn't exist."));
        }
    }

    /**
     * flatMap merges the per-path results, so the first missing path ends the whole stream with
     * its error.
     */
    private static Publisher mapPathsToFiles(Flowable pathFlowable) {
        return pathFlowable.flatMap((Function<String, Publisher>) path -> {
            return loadFileSingle(path);
        });
    }

    /**
     * Creates the parent folders, then writes JPEG at quality 90. It returns the File when
     * compress succeeds and null when compress reports failure, and throws FileNotFoundException
     * if the output stream cannot be opened.
     */
    public static File saveBitmap(Bitmap _bitmap, String path) throws FileNotFoundException {
        File target = new File(path);
        boolean success;

        target.getParentFile().mkdirs();

        success = _bitmap.compress(Bitmap.CompressFormat.JPEG, 90, new FileOutputStream(target));
        if (success) {
            return target;
        }

        return null;
    }

    /**
     * Same as saveBitmap, except the target is targetDirectory + "/" + fileName and the result is
     * the saved path, or "" when compress fails.
     */
    public static String saveBitmapAndGetPath(Bitmap _bitmap, String targetDirectory, String fileName) throws FileNotFoundException {
        File target = new File(targetDirectory + "/" + fileName);
        boolean success;

        target.getParentFile().mkdirs();
        success = _bitmap.compress(Bitmap.CompressFormat.JPEG, 90, new FileOutputStream(target));
        if (success) {
            return target.getPath();
        } else {
            return "";
        }

    }

    /**
     * Meant for Flowable.compose: a Flowable of path strings becomes a Flowable of existing Files,
     * or it ends with an error.
     */
    public static FlowableTransformer<String, File> pathToFileMapper() {
        return pathFlowable -> mapPathsToFiles(pathFlowable);
    }
}
