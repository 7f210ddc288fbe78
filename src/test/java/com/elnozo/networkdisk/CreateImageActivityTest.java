/*
 * Checks the share poster CreateImageActivity draws from its intent extras. It renders the poster
 * under Robolectric with native graphics at xxhdpi and cuts regions out of the resulting bitmap.
 * poster starts the activity with fixed extras, varying only the suffix and the extract code, and
 * reads the bitmap from the image view. part converts dp coordinates with ImageUtils.dp2px, so the
 * regions follow the poster's dp layout at this density.
 */
package com.elnozo.networkdisk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.elnozo.networkdisk.utils.ImageUtils;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "xxhdpi")
public class CreateImageActivityTest {
    private static final String LINK = "https://pan.example/s/abc123";

    private static Bitmap poster(String suffix, String extractCode) {
        Intent intent = new Intent().putExtra("shareLink", LINK).putExtra("shareFileName", "report")
                .putExtra("shareFileSuffixName", suffix).putExtra("shareFileSize", "2.1MB")
                .putExtra("extractCode", extractCode).putExtra("sharePeriodValidity", "2027-01-01");
        // setup drives the activity through create, start and resume; the poster is expected to be
        // set on R.id.image by then.
        CreateImageActivity activity = Robolectric.buildActivity(CreateImageActivity.class, intent).setup().get();
        ImageView image = activity.findViewById(R.id.image);
        // Assumes the image view holds a BitmapDrawable; any other drawable fails the cast.
        return ((BitmapDrawable) image.getDrawable()).getBitmap();
    }

    /** The part of the poster at x, y dp, w by h dp. */
    private static Bitmap part(Bitmap poster, int x, int y, int w, int h) {
        Context context = RuntimeEnvironment.getApplication();
        // At density 3, part(poster, 35, 60, 110, 110) cuts a 330 px square starting at x 105, y
        // 180.
        return Bitmap.createBitmap(poster, ImageUtils.dp2px(context, x), ImageUtils.dp2px(context, y),
                ImageUtils.dp2px(context, w), ImageUtils.dp2px(context, h));
    }

    @Test
    public void posterCarriesAQrCodeOfTheLinkAndTheCodeLineOnlyWhenGiven() throws Exception {
        Bitmap withCode = poster("pdf", "ab12");
        // The poster is expected to be 255 dp high, 765 px at this density.
        assertEquals(ImageUtils.dp2px(RuntimeEnvironment.getApplication(), 255), withCode.getHeight());
        Bitmap qr = part(withCode, 35, 60, 110, 110);
        int[] pixels = new int[qr.getWidth() * qr.getHeight()];
        qr.getPixels(pixels, 0, qr.getWidth(), 0, 0, qr.getWidth(), qr.getHeight());
        // The ARGB pixels become a luminance source for ZXing; decode throws if no code is found,
        // which fails the test.
        BinaryBitmap binary = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(qr.getWidth(), qr.getHeight(), pixels)));
        assertEquals(LINK, new MultiFormatReader().decode(binary).getText());

        Bitmap noCode = poster("pdf", "");
        // The strip at 180 dp must differ when an extract code is given, so that is where the code
        // line appears.
        assertFalse(part(withCode, 60, 180, 60, 12).sameAs(part(noCode, 60, 180, 60, 12)));
        // Everything above 175 dp, including the QR code, is identical, so an empty code changes
        // nothing else.
        assertTrue(part(withCode, 0, 0, 180, 175).sameAs(part(noCode, 0, 0, 180, 175)));
    }

    @Test
    public void fileIconFollowsTheSuffixWithOneDefault() {
        // ".ZIP" must get an icon different from the unknown "xyz", so the dot and case are
        // ignored.
        Bitmap zip = part(poster(".ZIP", ""), 10, 13, 25, 25);
        Bitmap other = part(poster("xyz", ""), 10, 13, 25, 25);
        assertFalse(zip.sameAs(other));
        // A null suffix must draw the same icon as "xyz": one default covers both.
        assertTrue(other.sameAs(part(poster(null, ""), 10, 13, 25, 25)));
    }
}
