package com.galrovio.canboss.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Shrinks photos before they are uploaded.
 */
public class BitmapUtils {

    /** Photos are decoded no larger than this, long side by short side. */
    private static final int MAX_LONG_SIDE = 800;
    private static final int MAX_SHORT_SIDE = 480;
    /** getimage shrinks the picture until its JPEG at QUALITY takes at most this many bytes. */
    private static final int MAX_BYTES = 100 * 1024;
    /** JPEG quality of the saved files. */
    private static final int QUALITY = 90;

    /** The photo at path, decoded at the smallest power-of-two reduction that fits 800 x 480. */
    public static Bitmap getSmallBitmap(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int longSide = Math.max(options.outWidth, options.outHeight);
        int shortSide = Math.min(options.outWidth, options.outHeight);
        int sample = 1;
        while (longSide / sample > MAX_LONG_SIDE || shortSide / sample > MAX_SHORT_SIDE) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, options);
    }

    /**
     * The photo at path reduced as getSmallBitmap does, then scaled down by a fifth at a time until
     * saveBitmapFile would write at most 100 KB.
     */
    public static Bitmap getimage(String path) {
        Bitmap image = getSmallBitmap(path);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        image.compress(Bitmap.CompressFormat.JPEG, QUALITY, out);
        while (out.size() > MAX_BYTES) {
            image = Bitmap.createScaledBitmap(image, image.getWidth() * 4 / 5, image.getHeight() * 4 / 5, true);
            out.reset();
            image.compress(Bitmap.CompressFormat.JPEG, QUALITY, out);
        }
        return image;
    }

    /** Writes bitmap to path as a JPEG, replacing the file there; failures are only logged. */
    public static void saveBitmapFile(Bitmap bitmap, String path) {
        try (FileOutputStream out = new FileOutputStream(path)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, QUALITY, out);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
