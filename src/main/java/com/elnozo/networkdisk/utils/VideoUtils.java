/*
 * Produces video thumbnail bitmaps with MediaMetadataRetriever. getVideoThumb takes a frame from a
 * local file. getNetVideoBitmap first looks in the app's Cache folder for <videoKey>.png and
 * decodes it at half size; if the file is absent, it takes a frame from the URL and saves it
 * there. getBitmapOption builds those decode options, and sneakyThrow lets any error escape
 * unchecked.
 */
package com.elnozo.networkdisk.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.os.Environment;

import com.elnozo.networkdisk.Control;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;

public class VideoUtils {

    /**
     * 根据本地视频生成缩略图
     *
     * @param pathName :视频地址
     */
    public static Bitmap getVideoThumb(String pathName) {
        //截取视频帧
        MediaMetadataRetriever media = new MediaMetadataRetriever();
        //根据视频路径获得视频资源
        media.setDataSource(pathName);
        //获得视频中的一帧
        Bitmap frame = media.getFrameAtTime();
        try {
            // The frame has already been read at this point, so the returned bitmap stays usable
            // after release.
            media.release();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return frame;
    }

    /**
     * 获取网络视频，获取以视频名命名的图片
     *
     * @param url  网络视频
     * @return Bitmap
     */
    public static Bitmap getNetVideoBitmap(String url,String videoKey){
        try {
            Bitmap bitmap = null;
            FileUtils.createCacheDir();
            String path = Environment.getExternalStorageDirectory().getPath() + "/" + Control.getInstance().getAppName() + "/Cache";
            String imagePath = path + "/" + videoKey + ".png";
            File file = new File(imagePath);
            if (file.exists()) {
                // inSampleSize 2 halves each dimension, so a cached 1920x1080 image decodes as
                // 960x540, a quarter of the pixels.
                bitmap = BitmapFactory.decodeFile(imagePath, getBitmapOption(2));
                return bitmap;
            }else{
                MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                try {
                    retriever.setDataSource(url, new HashMap());
                    bitmap = retriever.getFrameAtTime();
                }catch (IllegalArgumentException e) {
                    e.printStackTrace();
                }finally {
                    // The retriever is released whether or not the frame was read.
                    retriever.release();
                }
                FileUtils.saveBitmapFile(bitmap,file);
            }
            return bitmap;
        } catch (Throwable t) {
            // Any throwable, checked ones from the file work included, is rethrown unchanged
            // without being declared.
            throw sneakyThrow(t);
        }
    }

    public static BitmapFactory.Options getBitmapOption(int inSampleSize) {
        System.gc();
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPurgeable = true;
        options.inSampleSize = inSampleSize;
        return options;
    }

    // Rethrows any throwable, checked ones included, without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
