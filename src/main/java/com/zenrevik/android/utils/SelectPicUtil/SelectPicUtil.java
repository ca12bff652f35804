package com.zenrevik.android.utils.SelectPicUtil;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Log;

import java.io.File;
import java.io.InputStream;

/**
 * Builds the system crop request for a picked or shot picture, and reads the cropped bitmap back
 * from its result.
 */
public class SelectPicUtil {
    private static final String TAG = "SelectPicUtil";

    /**
     * A crop intent for uri: aspectX:aspectY framing, scaled to outputX by outputY and returned
     * inline in the result's "data" extra.
     */
    public static Intent crop(Uri uri, int outputX, int outputY, int aspectX, int aspectY) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", aspectX);
        intent.putExtra("aspectY", aspectY);
        intent.putExtra("outputX", outputX);
        intent.putExtra("outputY", outputY);
        intent.putExtra("scale", true);
        intent.putExtra("return-data", true);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra("noFaceDetection", true);
        return intent;
    }

    /**
     * Gallery content uris are turned into file uris when the media store knows the file, since
     * some crop activities read files only; any other uri comes back unchanged.
     */
    public static Uri dealUri(Context context, Uri uri) {
        if (uri == null || !ContentResolver.SCHEME_CONTENT.equals(uri.getScheme())) {
            return uri;
        }
        String[] projection = {MediaStore.Images.Media.DATA};
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(uri, projection, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                String path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
                if (path != null && new File(path).exists()) {
                    return Uri.fromFile(new File(path));
                }
            }
        } catch (Exception e) {
            Log.e(TAG, "dealUri: " + e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return uri;
    }

    /**
     * The cropped picture from a crop result (requestCode is the one the crop was started with):
     * the inline "data" bitmap, or else the picture at the result's uri, scaled down to at most
     * outputX by outputY. Null when the crop was cancelled or nothing can be read.
     */
    public static Bitmap onActivityResult(Context context, int requestCode, Intent data,
            int outputX, int outputY, int aspectX, int aspectY) {
        if (data == null) {
            Log.d(TAG, "onActivityResult: no data for request " + requestCode);
            return null;
        }
        Bitmap bitmap = null;
        if (data.getExtras() != null) {
            Object inline = data.getExtras().get("data");
            if (inline instanceof Bitmap) {
                bitmap = (Bitmap) inline;
            }
        }
        if (bitmap == null && data.getData() != null) {
            bitmap = decode(context, data.getData());
        }
        if (bitmap == null) {
            return null;
        }
        if (bitmap.getWidth() > outputX || bitmap.getHeight() > outputY) {
            float scale = Math.min((float) outputX / bitmap.getWidth(),
                    (float) outputY / bitmap.getHeight());
            bitmap = Bitmap.createScaledBitmap(bitmap,
                    Math.max(1, Math.round(bitmap.getWidth() * scale)),
                    Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
        }
        return bitmap;
    }

    private static Bitmap decode(Context context, Uri uri) {
        InputStream in = null;
        try {
            in = context.getContentResolver().openInputStream(uri);
            return in == null ? null : BitmapFactory.decodeStream(in);
        } catch (Exception e) {
            Log.e(TAG, "decode: " + e);
            return null;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (Exception ignored) {
                }
            }
        }
    }
}
