package com.elnozo.networkdisk.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

/**
 * Bitmap steps of the share poster. Each step returns a new bitmap and leaves its inputs as they
 * were.
 */
public class ImageUtils {

    /** Scales src to exactly width x height px. */
    public static Bitmap scaleWithWH(Bitmap src, int width, int height) {
        return Bitmap.createScaledBitmap(src, width, height, true);
    }

    /** Draws watermark over src with its top-left corner at paddingLeft, paddingTop dp. */
    public static Bitmap createWaterMaskLeftTop(Context context, Bitmap src, Bitmap watermark, int paddingLeft, int paddingTop) {
        Bitmap bitmap = src.copy(Bitmap.Config.ARGB_8888, true);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawBitmap(watermark, dp2px(context, paddingLeft), dp2px(context, paddingTop), null);
        return bitmap;
    }

    /**
     * Draws text over src with its baseline starting at x, y px; bounds receives the text's
     * measured bounds.
     */
    public static Bitmap drawTextToBitmap(Context context, Bitmap src, String text, Paint paint, Rect bounds, int x, int y) {
        Bitmap bitmap = src.copy(Bitmap.Config.ARGB_8888, true);
        paint.getTextBounds(text, 0, text.length(), bounds);
        new Canvas(bitmap).drawText(text, x, y, paint);
        return bitmap;
    }

    /** dp to px, rounded to the nearest pixel. */
    public static int dp2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
