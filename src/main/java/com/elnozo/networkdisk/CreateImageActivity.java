/*
 * Builds a share card image for a shared file and shows it in the screen's image view. onCreate
 * copies the share details from the launching intent into fields, then createBgBitmap composes the
 * card. It places a file-type icon, the file name and size, a QR code of the share link, a prompt,
 * the expiry text and, when present, the extract code onto a scaled background. Each step takes
 * the bitmap the previous step returned. The QR code comes from createQRCodeBitmap, which turns a
 * ZXing bit matrix into pixels and can place a logo in the centre through addLogo.
 */
package com.elnozo.networkdisk;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.elnozo.networkdisk.utils.BitmapUtils;
import com.elnozo.networkdisk.utils.ImageUtils;

import java.util.Hashtable;

public class CreateImageActivity extends Activity {

    /**
     * All six share fields are overwritten in onCreate from intent extras with the same key names,
     * so the empty-string initial values hold only until then.
     */
    private String shareLink = ""; //链接
    private String shareFileName = ""; //文件名
    private String shareFileSuffixName; //后缀名
    private String shareFileSize = ""; //文件大小
    private String extractCode = ""; //提取码
    private String sharePeriodValidity; //分享有效期
    private ImageView imageView;
    private String TAG = "CreateImageActivity";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout);
        shareLink = getIntent().getStringExtra("shareLink");
        shareFileSuffixName = getIntent().getStringExtra("shareFileSuffixName");
        shareFileSize = getIntent().getStringExtra("shareFileSize");
        extractCode = getIntent().getStringExtra("extractCode");
        sharePeriodValidity = getIntent().getStringExtra("sharePeriodValidity");
        shareFileName = getIntent().getStringExtra("shareFileName");
        // The view must be found before createBgBitmap runs, because that method ends by setting
        // its result on this view.
        imageView = findViewById(R.id.image);
        createBgBitmap();
        Log.i(TAG, shareLink);
    }

    /**
     * Renders the share_qrcode layout off screen: UNSPECIFIED specs let it take its natural size,
     * layout places it at the origin with that size, and the drawing cache is then scaled to 720
     * by 1280 pixels for display.
     */
    private void viewConversionBitmap() {
        //将View转换为Bitmap
        // 1、通过LayoutInflater来加载一个xml的布局文件作为一个View对象
        View view = LayoutInflater.from(this).inflate(R.layout.share_qrcode, null);
        // 2、指定宽高
        view.measure(View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED));
        // 3、把这个View对象中的元素进行布局
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        // 4、从View中生成Bitmap
        view.buildDrawingCache();
        Bitmap bitmap = ImageUtils.scaleWithWH(view.getDrawingCache(), 720, 1280);
        imageView.setImageBitmap(bitmap);
    }

    private void createBgBitmap() {
        Resources resources = getResources();
        // The background is scaled to 180 by 255 dp, and every later position is measured against
        // that scaled size; the icon resource is chosen from the file suffix.
        Bitmap bg = BitmapFactory.decodeResource(resources, R.drawable.share_bg);
        Bitmap fileIcon = BitmapFactory.decodeResource(resources, BitmapUtils.getFileIconBySuffixName(shareFileSuffixName));
        // The offsets 10, 13 here and 35, 60 for the QR code go to createWaterMaskLeftTop as
        // given, while the text positions below are converted with dp2px first.
        Bitmap waterMaskLeftTop = ImageUtils.createWaterMaskLeftTop(this, ImageUtils.scaleWithWH(bg, ImageUtils.dp2px(this, 180), ImageUtils.dp2px(this, 255)), ImageUtils.scaleWithWH(fileIcon, ImageUtils.dp2px(this, 25), ImageUtils.dp2px(this, 25)), 10, 13);

        // File name and size share the same x of 42 dp and sit 10 dp apart vertically, at 25 dp
        // and 35 dp.
        Bitmap textToBitmap = ImageUtils.drawTextToBitmap(this, waterMaskLeftTop, shareFileName, getShareFileNamePaint(),
                new Rect(), ImageUtils.dp2px(this, 42), ImageUtils.dp2px(this, 25));
        Bitmap textToBitmap2 = ImageUtils.drawTextToBitmap(this, textToBitmap, shareFileSize, getShareFileSizePaint(),
                new Rect(), ImageUtils.dp2px(this, 42), ImageUtils.dp2px(this, 35));
        // The QR code is generated at 800 by 800 pixels and then scaled to 110 dp square before it
        // is placed.
        Bitmap newBitmap = ImageUtils.createWaterMaskLeftTop(this, textToBitmap2, ImageUtils.scaleWithWH(createQrcodeBitmap(), ImageUtils.dp2px(this, 110), ImageUtils.dp2px(this, 110)), 35, 60);
        String operationPrompt = "微信长按识别二维码获取文件";
        Bitmap textToBitmap3 = ImageUtils.drawTextToBitmap(this, newBitmap, operationPrompt, getOperationPromptPaint(),
                new Rect(), ImageUtils.dp2px(this, 38), ImageUtils.dp2px(this, 210));
        String periodValidity = "有效期至" + sharePeriodValidity;
        Bitmap textToBitmap4 = ImageUtils.drawTextToBitmap(this, textToBitmap3, periodValidity, getPeriodValidityPaint(),
                new Rect(), ImageUtils.dp2px(this, 35), ImageUtils.dp2px(this, 225));
        // Starts as the card after the expiry line, so an empty extract code leaves the image
        // exactly as it is at that point.
        Bitmap newBitmap2 = textToBitmap4;
        if (!extractCode.equals("")) {
            String extractCodeVal = "提取码:" + extractCode;
            // The extract code is drawn at 190 dp, above the prompt at 210 dp and the expiry at
            // 225 dp.
            newBitmap2 = ImageUtils.drawTextToBitmap(this, textToBitmap4, extractCodeVal, getExtractCodePaint(),
                    new Rect(), ImageUtils.dp2px(this, 70), ImageUtils.dp2px(this, 190));
        }

        imageView.setImageBitmap(newBitmap2);
    }

    /**
     * The five paint builders differ only in colour: each uses anti-aliased text at 8 dp converted
     * to pixels, which keeps the text in proportion to the dp-sized background.
     */
    private Paint getShareFileNamePaint() {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG); // 画笔，滤镜，基础操作
        paint.setColor(Color.BLACK);  // 笔的颜色
        paint.setTextSize(ImageUtils.dp2px(this, 8));
        Rect rect = new Rect(); // 笔的位置属性(比如字符串的位置)
        // 关联笔和字符串，得到字符串的宽度，高度等等数据
        paint.getTextBounds(shareFileName, 0, shareFileName.length(), rect);
        return paint;
    }

    private Paint getShareFileSizePaint() {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG); // 画笔，滤镜，基础操作
        paint.setColor(Color.GRAY);  // 笔的颜色
        paint.setTextSize(ImageUtils.dp2px(this, 8));
        Rect rect = new Rect(); // 笔的位置属性(比如字符串的位置)
        paint.getTextBounds(shareFileSize, 0, shareFileSize.length(), rect);
        return paint;
    }

    private Paint getOperationPromptPaint() {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG); // 画笔，滤镜，基础操作
        paint.setColor(Color.GRAY);  // 笔的颜色
        paint.setTextSize(ImageUtils.dp2px(this, 8));
        Rect rect = new Rect(); // 笔的位置属性(比如字符串的位置)
        paint.getTextBounds(shareFileSize, 0, shareFileSize.length(), rect);
        return paint;
    }

    private Paint getPeriodValidityPaint() {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG); // 画笔，滤镜，基础操作
        paint.setColor(Color.BLACK);  // 笔的颜色
        paint.setTextSize(ImageUtils.dp2px(this, 8));
        Rect rect = new Rect(); // 笔的位置属性(比如字符串的位置)
        paint.getTextBounds(shareFileSize, 0, shareFileSize.length(), rect);
        return paint;
    }

    private Paint getExtractCodePaint() {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG); // 画笔，滤镜，基础操作
        paint.setColor(Color.BLUE);  // 笔的颜色
        paint.setTextSize(ImageUtils.dp2px(this, 8));
        Rect rect = new Rect(); // 笔的位置属性(比如字符串的位置)
        paint.getTextBounds(shareFileSize, 0, shareFileSize.length(), rect);
        return paint;
    }

    /**
     * Encodes the share link at 800 by 800 pixels with UTF-8, error level H, a margin of 1, black
     * modules on white, and the app logo at 20 percent of the code's size, with no background
     * image for module colours.
     */
    private Bitmap createQrcodeBitmap() {
        Bitmap logoBitmap = BitmapFactory.decodeResource(getResources(),R.mipmap.logo);
        return createQRCodeBitmap(shareLink,800,800,"UTF-8","H", "1",
                Color.BLACK, Color.WHITE, logoBitmap,0.2F,null);
    }

    /**
     * <br> 功能简述:生成二维码
     * @param content 字符串内容
     * @param width 二维码宽度 单位像素
     * @param height 二维码高度 单位像素
     * @param character_set 编码方式（一般use "UTF-8"）
     * @param error_level 容错率 L：7% M：15% Q：25% H：30%
     * @param margin 空白边距
     * @param color_black 黑色色块
     * @param color_white 白色色块
     * @param logoBitmap logo图片（可以为null）
     * @param logoPercent 默认为0.2F 比例不能超过0.2F，因为二维码最多可以遮挡30%区域，但是除去三个大方块定位角和一些其他的东西，logo尽量不要太大。
     * @param circleBG 黑色色块取色用的背景图（可以为null）
     * @return 二维码图片，失败时为null
     */
    public static Bitmap createQRCodeBitmap(String content, int width, int height,
                                            String character_set, String error_level, String margin, int color_black, int color_white, Bitmap logoBitmap,
                                            float logoPercent,Bitmap circleBG) {
        // 字符串内容判空
        if (TextUtils.isEmpty(content)) {
            // An empty or null content string returns null without encoding anything.
            return null;
        }
        // 宽和高>=0
        if (width < 0 || height < 0) {
            // Only negative sizes are rejected here; zero goes on to the encoder.
            return null;
        }
        // Hints are added only for non-empty strings, so a null or empty argument leaves the
        // encoder's default for that setting; error level and margin are passed as strings such as
        // "H" and "1".
        try {
            /** 1.设置二维码相关配置 */
            Hashtable<EncodeHintType, String> hints = new Hashtable<>();
            // 字符转码格式设置
            if (!TextUtils.isEmpty(character_set)) {
                hints.put(EncodeHintType.CHARACTER_SET, character_set);
            }
            // 容错率设置
            if (!TextUtils.isEmpty(error_level)) {
                hints.put(EncodeHintType.ERROR_CORRECTION, error_level);
            }
            // 空白边距设置
            if (!TextUtils.isEmpty(margin)) {
                hints.put(EncodeHintType.MARGIN, margin);
            }
            /** 2.将配置参数传入到QRCodeWriter的encode方法生成BitMatrix(位矩阵)对象 */
            BitMatrix bitMatrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE,
                    width, height, hints);
            //缩放背景图
            if (circleBG != null){
                // Scaling the background to exactly width by height lets getPixel(x, y) below read
                // one colour for each output pixel.
                circleBG = Bitmap.createScaledBitmap(circleBG, width, height, false);
            }
            /** 3.创建像素数组,并根据BitMatrix(位矩阵)对象为数组元素赋颜色值 */
            int[] pixels = new int[width * height];
            // Pixels are stored row by row at index y * width + x; for width 800, the pixel at x
            // 5, y 2 goes to index 1605.
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    // Set bits are dark modules and take the background colour at that point when
                    // one is given, otherwise color_black; unset bits take color_white.
                    if (bitMatrix.get(x, y)){
                        //设置二维码上像素点的颜色
                        if(circleBG != null) {
                            pixels[y * width + x] = circleBG.getPixel(x, y);
                        }else{
                            pixels[y * width + x] = color_black;
                        }
                    }else{
                        pixels[y * width + x] = color_white;// 填无背景白色
                    }
                }
            }
            /** 4.创建Bitmap对象,根据像素数组设置Bitmap每个像素点的颜色值,之后返回Bitmap对象 */
            Bitmap bitmap = Bitmap.createBitmap(width, height,
                    Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
            if (logoBitmap != null) {
                // With a logo, the result is the new bitmap from addLogo, not the one built here.
                return addLogo(bitmap, logoBitmap, logoPercent);
            }
            return bitmap;
        } catch (WriterException e) {
            e.printStackTrace();
        }
        return null;
    }
    /**
     * <br> 功能简述: 在二维码中间添加Logo图案
     * <br> 注意: logoPercent一定要小于0.3F
     * @param src 二维码图片
     * @param logo logo图片
     * @param logoPercent 比例不能超过0.2F，因为二维码最多可以遮挡30%区域，但是除去三个大方块定位角和一些其他的东西，logo尽量不要太大。
     * @return 添加logo后的图片
     */
    private static Bitmap addLogo(Bitmap src, Bitmap logo, float logoPercent) {
        if (src == null) {
            return null;
        }
        if (logo == null) {
            return src;
        }
        //获取图片的宽高
        int srcWidth = src.getWidth();
        int srcHeight = src.getHeight();
        int logoWidth = logo.getWidth();
        int logoHeight = logo.getHeight();

        // Values outside 0 to 1 fall back to 0.2; values between 0.2 and 1 are kept unchanged.
        if (logoPercent < 0F || logoPercent > 1F){
            logoPercent = 0.2F;
        }
        //logo大小为二维码整体大小的logoPercent倍
        float scaleWidth = srcWidth * logoPercent / logoWidth;
        float scaleHeight = srcHeight * logoPercent / logoHeight;
        Bitmap bitmap = Bitmap.createBitmap(srcWidth, srcHeight,
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawBitmap(src, 0, 0, null);
        // Scaling about the centre and then drawing the logo centred at its own size keeps it
        // centred: in the example it is drawn from 300 to 500 and lands at 320 to 480 around 400.
        canvas.scale(scaleWidth, scaleHeight,srcWidth/2, srcHeight/2);//缩放画布
        canvas.drawBitmap(logo, srcWidth/2 - logoWidth/2, srcHeight/2 - logoHeight/2, null);
        return bitmap;
    }
}
