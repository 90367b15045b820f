/*
 * Prepares photos for display and upload. The rotation read from a file's EXIF data can feed the
 * rotating helper, and a two-pass decode keeps large pictures small in memory. The result can then
 * be written out as a JPEG.
 */
package com.fendevik.estimemall.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class PhotoUtils {
    public static int readPictureDegree(String path) {
        try {
            // Mirrored and transposed orientations, a missing tag and an unreadable file all count
            // as 0 degrees.
            int orientation = new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (IOException e) {
            return 0;
        }
    }

    public static Bitmap decodeSampledBitmapFromResource(String path, int reqWidth, int reqHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first decode reads only the size into options, without the pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        // Doubles the sample while the halved picture would still cover both requested sides. A
        // 4000x3000 file asked for 1000x700 gets 2, then 4 (1000x750), and stops before 8
        // (500x375). The result is never smaller than requested unless the file already is.
        while (options.outWidth / (sample * 2) >= reqWidth && options.outHeight / (sample * 2) >= reqHeight) {
            sample *= 2;
        }
        options.inSampleSize = sample;
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(path, options);
    }

    public static Bitmap rotaingImageView(int degree, Bitmap bitmap) {
        Matrix matrix = new Matrix();
        // The rotation is about the origin and createBitmap shifts the result back into view, so
        // 90 or 270 swaps width and height. Filtering smooths the turned pixels.
        matrix.postRotate(degree);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /** Writes the picture as <SD>/etime/post_pic/<name>.jpg. */
    public static void saveImage(Bitmap bitmap, String name, int quality) {
        File file = new File(SdcardUtils.getSDCardPathWithFileSeparators() + "etime/post_pic/" + name + ".jpg");
        // Missing folders are created. A write failure is only logged, so the caller gets no sign
        // of it.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        } catch (IOException e) {
            LogHelper.i("PhotoUtils", "save failed: " + e);
        }
    }
}
