/*
 * Decodes, downsamples, rotates, resizes, blurs and saves bitmaps, and does its size math in
 * display orientation by applying EXIF rotation. Reading starts with a bounds-only decode:
 * getImageSize swaps width and height for 90 and 270 degree EXIF codes, and the result feeds a
 * power-of-two sample size into BitmapFactory. rotateBitmapByExif then replaces the decoded bitmap
 * with a rotated copy and recycles its input. Writing goes either to a plain file path through
 * saveDataToFile, or through openImageOutputStream, which uses MediaStore on Android Q and later
 * and a file under external storage before that. The only shared state is the directory strings
 * computed once when the object initializes.
 */
package com.navercorp.android.selective.livecommerceviewer.common.tools.utils

import android.content.ContentResolver
import android.content.ContentValues
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.graphics.Rect
import android.media.ExifInterface
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import android.util.Log

import blur.BitmapBlur

import com.naver.prismplayer.utils.toLowerCaseEnglish
import com.navercorp.android.selective.livecommerceviewer.common.model.ImageFormatType
import com.navercorp.android.selective.livecommerceviewer.common.tools.Logger
import com.navercorp.android.selective.livecommerceviewer.common.tools.extension.takeIfTrue
import com.navercorp.android.selective.livecommerceviewer.tools.ViewerLogger

import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.io.OutputStream

import kotlin.math.roundToInt

import org.apache.commons.lang3.StringUtils

object ImageUtils {

    private val LOG_TAG: String = ImageUtils::class.java.simpleName
    /**
     * Resolved once, on first use of ImageUtils; GP_DIRECTORY, a SELECTIVE folder under it, is
     * where createImageFile puts new files.
     */
    private val DCIM: String = Environment.getExternalStoragePublicDirectory(
        Environment.DIRECTORY_DCIM
    ).toString()
    private val GP_DIRECTORY: String = "$DCIM/SELECTIVE"

    private const val SETTING_ICON_EXTENSION = "jpg"

    val gpDirectory: String get() = GP_DIRECTORY

    private fun calculateInSampleSize(
        options: BitmapFactory.Options,
        reqWidth: Int,
        reqHeight: Int,
        exifDegree: Int
    ): Int {
        // exifDegree is the raw EXIF orientation code, not degrees. The pairing below compares the
        // displayed height with reqHeight and the displayed width with reqWidth. Example:
        // 4000x3000 stored, normal orientation, 1000x1000 requested gives halves 1500 and 2000;
        // the loop goes 1 to 2 to 4, then stops at 375 and 500, so the result is 4.
        val srcWidth = if (isRotatedExif(exifDegree)) {
            options.outWidth
        } else {
            options.outHeight
        }
        val srcHeight = if (isRotatedExif(exifDegree)) {
            options.outHeight
        } else {
            options.outWidth
        }
        var inSampleSize = 1

        if (srcWidth > reqHeight || srcHeight > reqWidth) {
            val halfWidth = srcWidth / 2
            val halfHeight = srcHeight / 2

            // Doubles inSampleSize while either half dimension still reaches the requested size.
            while (halfWidth / inSampleSize >= reqHeight || halfHeight / inSampleSize >= reqWidth) {
                inSampleSize *= 2
            }
        }

        return inSampleSize
    }

    /**
     * EXIF 정보를 회전각으로 변환하는 메서드
     *
     * @param exifOrientation EXIF 회전각
     * @return 실제 각도
     */
    private fun exifToDegrees(exifOrientation: Int): Int {
        // Only the three plain rotations map to angles; flipped or transposed codes fall to 0, so
        // those images are left unrotated.
        return when (exifOrientation) {
            ExifInterface.ORIENTATION_ROTATE_90 -> 90
            ExifInterface.ORIENTATION_ROTATE_180 -> 180
            ExifInterface.ORIENTATION_ROTATE_270 -> 270
            else -> 0
        }
    }

    @Suppress("DEPRECATION")
    @JvmStatic
    fun getExifOrientation(imagePath: String): Int {
        // The value stays 1 (normal orientation) when the file cannot be opened as EXIF, and the
        // getAttributeInt default gives the same value when the tag is absent.
        var orientation = 1
        try {
            val exif = ExifInterface(imagePath)
            orientation = exif.getAttributeInt(
                ExifInterface.TAG_ORIENTATION,
                ExifInterface.ORIENTATION_NORMAL
            )
        } catch (e: IOException) {
            e.printStackTrace()
        }

        return orientation
    }

    /**
     * imageFile의 사진 크기를 알아오는 메서드
     *
     * @param filePath 이미지 파일 경로
     * @return [0] 가로 길이 [1] 세로 길이
     */
    private fun getImageSize(filePath: String): IntArray {
        val options = BitmapFactory.Options()
        // Only the header is read and no pixels are allocated; on a decode error BitmapFactory
        // reports -1 for both sizes.
        options.inJustDecodeBounds = true
        BitmapFactory.decodeFile(filePath, options)
        return applyOrientationToSize(filePath, options.outWidth, options.outHeight)
    }

    private fun applyOrientationToSize(filePath: String, width: Int, height: Int): IntArray {
        val size = intArrayOf(width, height)
        // The file's EXIF is read again here. Example: 4000x3000 stored with ROTATE_90 becomes
        // [3000, 4000].
        when (getExifOrientation(filePath)) {
            ExifInterface.ORIENTATION_ROTATE_90, ExifInterface.ORIENTATION_ROTATE_270 -> {
                size[0] = height
                size[1] = width
            }
        }
        return size
    }

    /**
     * Uses the smaller ratio so neither side drops below the destination, then takes the largest
     * power of two not above it. Example: 4000x3000 into 1000x1000 gives ratios 4 and 3; 2 <= 3
     * but 4 > 3, so the result is 2 (2000x1500).
     */
    private fun calculateSampleSize(width: Int, height: Int, destWidth: Float, destHeight: Float): Int {
        val widthRatio = width.toDouble() / destWidth
        val heightRatio = height.toDouble() / destHeight
        val ratio = widthRatio.coerceAtMost(heightRatio)
        var sampleSize = 1f
        while (2f * sampleSize <= ratio) {
            sampleSize *= 2
        }
        return sampleSize.toInt()
    }

    private fun isJpeg(name: String): Boolean {
        // A case-insensitive suffix match, so "a.JPEG" is true and "a.png" false.
        return StringUtils.endsWithIgnoreCase(name, "jpg") || StringUtils.endsWithIgnoreCase(name, "jpeg")
    }

    /**
     * @param format         jpeg, png..
     * @param contentResolver MediaStore 컨텐츠 리졸버
     * @param fileName       파일명
     * @param directoryPath  저장할 상대 디렉터리 경로
     * @return OutputStream
     */
    private fun openImageOutputStream(
        format: ImageFormatType,
        contentResolver: ContentResolver,
        fileName: String,
        directoryPath: String
    ): OutputStream? {

        // The caller owns the returned stream and must close it; saveBitmapToFile does this
        // through use.
        try {
            val outputStream: OutputStream?
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {

                // On Q and later a MediaStore row is inserted with relative path, MIME type and a
                // display name whose extension is the lowercased format name, and the stream opens
                // on that row's URI.
                val contentValues = ContentValues().apply {
                    //MIME 타입
                    put(MediaStore.Images.ImageColumns.MIME_TYPE, format.mimeType)
                    //저장될 상대 경로
                    put(
                        MediaStore.Images.ImageColumns.RELATIVE_PATH,
                        directoryPath
                    )
                    //파일의 대표(표시) 이름
                    put(
                        MediaStore.Images.ImageColumns.DISPLAY_NAME,
                        "$fileName.${format.name.toLowerCaseEnglish()}"
                    )
                }

                //파일을 추가할 MediaStore Content URI.

                val contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                val imageUri = contentResolver.insert(contentUri, contentValues)

                // requireNotNull is inline, so this return null leaves openImageOutputStream
                // itself, giving null instead of an exception when the insert fails.
                requireNotNull(imageUri) { return null }

                outputStream = contentResolver.openOutputStream(imageUri)

                requireNotNull(outputStream) { return null }
            } else {

                // 외부 저장소 루트를 기준으로 파일 경로를 만들어 줍니다.
                val fileDir = File(Environment.getExternalStorageDirectory(), "$directoryPath/$fileName.${format.name.toLowerCaseEnglish()}")

                // 해당 경로에 디렉토리가 있는 지 검사합니다.
                requireNotNull(fileDir.parentFile) { "output dir not found. : $fileDir" }

                // Before Q the path is rooted at external storage, and missing parent folders are
                // created first.
                if (!fileDir.parentFile!!.isDirectory) {
                    // 없다면 새롭게 생성해 줍니다.
                    fileDir.parentFile!!.mkdirs()
                }
                // Creates the file, or truncates it if it already exists.
                outputStream = FileOutputStream(fileDir)
            }

            return outputStream
        } catch (e: Throwable) {
            // Any failure, including the parent-directory check above, is logged and turned into a
            // null stream.
            ViewerLogger.logError(this::class.java.simpleName, "openImageOutputStream error", e)
            return null
        }
    }

    @JvmStatic
    fun getAspectRatio(path: String): Float {
        // Returns height divided by width in display orientation. Example: 4000x3000 stored with
        // ROTATE_90 gives bounds 3000x4000 and a ratio of about 1.333.
        val rect = getImageBounds(path)

        return rect.height().toFloat() / rect.width()
    }

    @Synchronized
    private fun decodeSampledBitmap(
        filePath: String,
        destWidth: Float,
        destHeight: Float,
        config: Bitmap.Config
    ): Bitmap? {
        var returnBitmap: Bitmap? = null
        // The sizes are already in display orientation, matching destWidth and destHeight.
        val srcSize = getImageSize(filePath)
        val sampleSize = calculateSampleSize(srcSize[0], srcSize[1], destWidth, destHeight);
        val options = BitmapFactory.Options().apply {
            inPreferredConfig = config
            inJustDecodeBounds = false
            inSampleSize = sampleSize //4 -> 1/4 크기로 로드
            inPurgeable = true
        }

        // A null decode result fails rotateBitmapByExif's non-null parameter check; that, and any
        // other exception or out-of-memory error, is logged and yields null.
        try {
            val sbm = BitmapFactory.decodeFile(filePath, options)
            returnBitmap = rotateBitmapByExif(filePath, sbm)
        } catch (ex: Exception) {
            Logger.logError(LOG_TAG, "readImageWithExif - err : " + ex.message)
        } catch (oom: OutOfMemoryError) {
            Logger.logError(LOG_TAG, "readImageWithSampling OutOfMemoryError : $oom")
        }

        return returnBitmap
    }

    @JvmStatic
    fun getImageDimensions(path: String): Pair<Int, Int> {
        // first is the displayed width and second the displayed height.
        val imageSize = getImageSize(path)
        return Pair(imageSize[0], imageSize[1])
    }

    @JvmStatic
    fun getImageBounds(path: String): Rect {
        val imageSize = getImageSize(path)
        val width = imageSize[0]
        val height = imageSize[1]
        return Rect(0, 0, width, height)
    }

    @JvmStatic
    fun recycleBitmap(bitmap: Bitmap?) {
        // Null or already-recycled bitmaps are ignored, so repeated calls are harmless.
        if (bitmap != null && !bitmap.isRecycled) {
            bitmap.recycle()
        }
    }

    private fun resizeBitmap(bitmap: Bitmap, width: Float, height: Float): Bitmap {
        Logger.logDebug(LOG_TAG, "resizeBitmap start")
        val scaleWidth: Float
        val scaleHeight: Float

        // Each dimension is chosen by takeIfTrue on whether width exceeds height, with the elvis
        // operator supplying the other value, so the pair is assigned according to whether the
        // bitmap is landscape. The input bitmap is not recycled.
        if (bitmap.width > bitmap.height) {
            scaleWidth = (width > height).takeIfTrue(width) ?: height
            scaleHeight = (width > height).takeIfTrue(height) ?: width
        } else {
            scaleHeight = (width > height).takeIfTrue(width) ?: height
            scaleWidth = (width > height).takeIfTrue(height) ?: width
        }
        Logger.logDebug(LOG_TAG, "resizeBitmap width = $width, height = $height")
        Logger.logDebug(LOG_TAG, "resizeBitmap end")
        return Bitmap.createScaledBitmap(bitmap, scaleWidth.roundToInt(), scaleHeight.roundToInt(), true)
    }

    private fun rotateBitmap(bitmap: Bitmap?, degrees: Int): Bitmap? {
        var afterBitmap: Bitmap? = null

        // Null means "no new bitmap": when the angle is 0, the bitmap is null or memory runs out,
        // rotateBitmapByExif then keeps the original.
        if (degrees != 0 && bitmap != null) {
            val m = Matrix().apply {
                // Rotation is about the center, and createBitmap fits the rotated bounds, so 90
                // degrees turns 4000x3000 into 3000x4000.
                setRotate(degrees.toFloat(), bitmap.width.toFloat() / 2, bitmap.height.toFloat() / 2)
            }

            try {
                afterBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, m, true)

                if (afterBitmap != null) {
                    return afterBitmap
                }
            } catch (ex: OutOfMemoryError) {
                Logger.logError(LOG_TAG, "rotate OutOfmemoryError : $ex")
            }
        }

        return afterBitmap
    }

    /**
     * 이미지의 EXIF로부터 회전각을 계산하고 해당 이미지를 회전시키는 메서드
     *
     * @param imagePath 이미지 원본 경로
     * @param orgImage  이미지 비트맵
     */
    @JvmStatic
    fun rotateBitmapByExif(imagePath: String, orgImage: Bitmap): Bitmap {
        // When a rotated copy is made, orgImage is recycled and only the returned bitmap may be
        // used; otherwise the same instance comes back.
        val orientation = exifToDegrees(getExifOrientation(imagePath));
        Logger.logDebug(LOG_TAG, "image orientation = $orientation");
        val rotateBitmap = rotateBitmap(orgImage, orientation)

        return if (rotateBitmap == null) {
            orgImage
        } else {
            recycleBitmap(orgImage)
            rotateBitmap
        }
    }

    private fun saveDataToFile(filePath: String, bitmap: Bitmap?, format: Bitmap.CompressFormat, quality: Int) {

        // A null bitmap writes nothing and creates no file.
        if (bitmap == null) return

        val file = File(filePath)

        var out: OutputStream? = null

        try {
            // FileOutputStream truncates an existing file; this is how resizeImageFile overwrites
            // its source in place.
            out = FileOutputStream(file)
            bitmap.compress(format, quality, out)
        } catch (ex: Throwable) {
            // Failures are logged rather than thrown, and the finally block still closes the
            // stream.
            Logger.logErrorWithThrowable(LOG_TAG, "error while saveDataToFile, filePath : $filePath", ex)
        } finally {
            try {
                out?.close()
            } catch (e: IOException) {
                Log.e(LOG_TAG, e.message ?: "")
            }
        }
    }

    @JvmStatic
    fun saveBitmap(filePath: String, data: Bitmap, quality: Int) {
        // Always encodes as JPEG, whatever extension filePath has.
        saveDataToFile(filePath, data, Bitmap.CompressFormat.JPEG, quality)
    }

    @JvmStatic
    @Throws(IOException::class)
    fun createImageFile(): File {
        // Creates GP_DIRECTORY on demand.
        val storageDir = File(GP_DIRECTORY, "")
        if (!storageDir.exists()) {
            storageDir.mkdirs()
        }
        val imageFileName = DateUtil.currentTimestamp
        // createTempFile adds random characters to the timestamp prefix, so two calls in the same
        // instant still get distinct .jpg files; it throws IOException when the file cannot be
        // created.
        return File.createTempFile(imageFileName, ".$SETTING_ICON_EXTENSION", storageDir)
    }

    private fun isRotatedExif(exifDegree: Int): Boolean {
        // Takes the raw EXIF code, like getExifOrientation returns.
        return exifDegree == ExifInterface.ORIENTATION_ROTATE_90 || exifDegree == ExifInterface.ORIENTATION_ROTATE_270
    }

    /**
     * Integer division sets the target size, for example 1001 / 2 gives 500. When blur returns
     * null, the unblurred (possibly downscaled) bitmap is returned. A downscaled input is not
     * recycled.
     */
    fun scaleAndRotateBitmap(bitmap: Bitmap, radius: Int = 3, sampling: Int = 1): Bitmap {
        var finalBitmap = bitmap
        if (sampling > 1) {
            finalBitmap = resizeBitmap(
                bitmap = bitmap,
                width = (bitmap.width / sampling).toFloat(),
                height = (bitmap.height / sampling).toFloat()
            )
        }
        return BitmapBlur.blur(finalBitmap, radius, true) ?: finalBitmap
    }

    @Throws(IOException::class)
    fun createNoMediaFile(dirPath: String) {
        // An empty .nomedia file tells media scanners to skip the directory; an existing one is
        // left as is.
        val file = File(dirPath, ".nomedia")
        if (!file.exists()) {
            file.createNewFile()
        }
    }

    fun resizeImageFile(path: String): String {

        // Rewrites the file at path as JPEG quality 90, 900 pixels wide in display orientation.
        // Narrower images are scaled up, for example 600x800 becomes 900x1200.
        val preSetWidth = 900
        try {
            val bounds = getImageBounds(path)
            val options = BitmapFactory.Options()

            // Uses integer division on the displayed width; BitmapFactory rounds inSampleSize down
            // to a power of two, so 3000 / 900 = 3 decodes at one half.
            val widthRatio = bounds.width() / preSetWidth
            options.inSampleSize = if (widthRatio <= 0) 1 else widthRatio
            val preDecodeBitmap = BitmapFactory.decodeFile(path, options)

            // Floating-point ratio of width to height. Example: 3000x4000 gives 0.75, so the
            // scaled size keeps the original aspect.
            val ratio = bounds.width().toFloat() / bounds.height()
            val exifOrientation = getExifOrientation(path)

            val newWidth: Int
            val newHeight: Int

            // The decoded pixels are still in stored orientation, so for 90 and 270 the sides
            // swap. Example: stored 4000x3000 with ROTATE_90, ratio 0.75, scales to 1200x900, and
            // rotation then yields 900x1200.
            if (exifOrientation == ExifInterface.ORIENTATION_ROTATE_90 || exifOrientation == ExifInterface.ORIENTATION_ROTATE_270) {
                newWidth = (preSetWidth / ratio).roundToInt()
                newHeight = preSetWidth
            } else {
                newHeight = (preSetWidth / ratio).roundToInt()
                newWidth = preSetWidth
            }

            val resizedImage = Bitmap.createScaledBitmap(preDecodeBitmap!!, newWidth, newHeight, false)
            val rotatedBitmap = rotateBitmapByExif(path, resizedImage!!)

            if (rotatedBitmap != null) {
                // The saved pixels are already upright.
                saveBitmap(path, rotatedBitmap, 90)
                recycleBitmap(rotatedBitmap)
            }
        } catch (ex: OutOfMemoryError) {
            // Errors are only logged; the caller gets the same path back and cannot tell whether
            // the file changed.
            Logger.logErrorWithThrowable(LOG_TAG, "error while reziseImagePath : ", ex)
        } catch (ex: Exception) {
            Logger.logErrorWithThrowable(LOG_TAG, "error while reziseImagePath : ", ex)
        }
        return path
    }

    @Throws(FileNotFoundException::class)
    fun getSampledBounds(imagePath: String, reqWidth: Int, reqHeight: Int): Rect {
        // The declared FileNotFoundException covers a missing path.
        FileChecker.checkFileExists(imagePath)

        val options = BitmapFactory.Options()

        options.inJustDecodeBounds = true
        BitmapFactory.decodeFile(imagePath, options)

        val exifDegree = getExifOrientation(imagePath)

        options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight, exifDegree)
        // Swaps to display orientation, then divides by the sample. Example: 4000x3000 stored with
        // ROTATE_90 and 1000x1000 requested gives sample 4 and a 750x1000 rect.
        return if (exifDegree == ExifInterface.ORIENTATION_ROTATE_90 || exifDegree == ExifInterface.ORIENTATION_ROTATE_270) {
            Rect(0, 0, options.outHeight / options.inSampleSize, options.outWidth / options.inSampleSize)
        } else {
            Rect(0, 0, options.outWidth / options.inSampleSize, options.outHeight / options.inSampleSize)
        }
    }

    fun saveBitmapToFile(
        bitmap: Bitmap,
        format: ImageFormatType,
        contentResolver: ContentResolver,
        fileName: String,
        directoryPath: String
    ): Boolean {
        // If no stream can be opened, false is returned and the bitmap is left unrecycled;
        // otherwise use closes the stream after compressing at quality 100.
        return try {
            openImageOutputStream(
                format = format,
                contentResolver = contentResolver,
                fileName = fileName,
                directoryPath = directoryPath
            )?.use { os ->
                bitmap.compress(format.compressFormat, 100, os)
            } ?: return false

            // After a write, or after any thrown error below, the bitmap is recycled, so callers
            // must not draw it again.
            bitmap.recycle()

            true
        } catch (e: Throwable) {
            // Any error during open or compress is logged and reported as false.
            ViewerLogger.logError(this::class.java.simpleName, "saveBitmapToFile error", e)
            bitmap.recycle()
            false
        }
    }
}
