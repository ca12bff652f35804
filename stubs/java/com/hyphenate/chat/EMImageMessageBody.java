/*
 * Stand-in for the Hyphenate (Easemob) chat SDK's EMImageMessageBody (chat service: the served SDK
 * fails JVM verification here and needs its servers). Own code written from the app's callers.
 */
package com.hyphenate.chat;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * An image: its local file, its size in pixels, and the URLs of the image and its thumbnail at
 * the service.
 */
public class EMImageMessageBody extends EMMessageBody {

    /** Longest side of the thumbnail the service makes. */
    private static final int THUMBNAIL_SIZE = 200;

    private final String mLocalUrl;
    private final boolean mSendOriginalImage;
    private int mWidth;
    private int mHeight;
    private String mRemoteUrl;
    private String mThumbnailUrl;

    EMImageMessageBody(String localUrl, boolean sendOriginalImage) {
        mLocalUrl = localUrl;
        mSendOriginalImage = sendOriginalImage;
        if (localUrl != null) {
            BitmapFactory.Options bounds = new BitmapFactory.Options();
            bounds.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(localUrl, bounds);
            mWidth = Math.max(bounds.outWidth, 0);
            mHeight = Math.max(bounds.outHeight, 0);
        }
    }

    public String getLocalUrl() {
        return mLocalUrl;
    }

    /** Width in pixels, 0 when the file could not be read. */
    public int getWidth() {
        return mWidth;
    }

    /** Height in pixels, 0 when the file could not be read. */
    public int getHeight() {
        return mHeight;
    }

    /** The image at the service, null before it was sent. */
    public String getRemoteUrl() {
        return mRemoteUrl;
    }

    /** The thumbnail at the service, null before it was sent. */
    public String getThumbnailUrl() {
        return mThumbnailUrl;
    }

    /**
     * The in-process service keeps the image where it is (its URL is the file's) and writes a
     * thumbnail of about THUMBNAIL_SIZE pixels in the app's cache; if the image can't be decoded the
     * thumbnail URL is the image's.
     */
    @Override
    String upload() {
        File file = mLocalUrl == null ? null : new File(mLocalUrl);
        if (file == null || !file.isFile()) {
            return "image file not found: " + mLocalUrl;
        }
        mRemoteUrl = Uri.fromFile(file).toString();
        mThumbnailUrl = mRemoteUrl;
        if (mWidth > 0 && mHeight > 0) {
            BitmapFactory.Options opts = new BitmapFactory.Options();
            int sample = 1;
            while (Math.max(mWidth, mHeight) / (sample * 2) >= THUMBNAIL_SIZE) {
                sample *= 2;
            }
            opts.inSampleSize = sample;
            Bitmap bitmap = BitmapFactory.decodeFile(mLocalUrl, opts);
            if (bitmap != null) {
                File dir = EMClient.getInstance().cacheDir();
                File thumb = new File(dir != null ? dir : file.getParentFile(), "em_thumb_" + file.getName() + ".jpg");
                OutputStream out = null;
                try {
                    out = new FileOutputStream(thumb);
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
                    mThumbnailUrl = Uri.fromFile(thumb).toString();
                } catch (IOException e) {
                    // Not writable: the image serves as its own thumbnail.
                } finally {
                    if (out != null) {
                        try {
                            out.close();
                        } catch (IOException ignored) {
                        }
                    }
                    bitmap.recycle();
                }
            }
        }
        return null;
    }

    @Override
    public String toString() {
        return "image:" + mLocalUrl + " " + mWidth + "x" + mHeight + (mSendOriginalImage ? " original" : "");
    }
}
