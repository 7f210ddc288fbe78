/*
 * Platform view that shows a media-store image in a zoomable PhotoView. On construction it reads
 * fileMediaId from the creation map, inflates the image_texture layout, shows that image's mini
 * thumbnail and starts handling calls on the com.flutter.image.plugin method channel. A
 * lookOriginalImage call then loads the named file from the app's Cache folder on external storage
 * with Glide, into the same view. The activity is kept in a static field, so each new instance
 * overwrites the value the others use. A handler routes message 0 to the thumbnail caching step.
 */
package com.elnozo.networkdisk.image;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.github.chrisbanes.photoview.PhotoView;
import com.elnozo.networkdisk.Control;
import com.elnozo.networkdisk.MainActivity;
import com.elnozo.networkdisk.R;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.EventChannel;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugin.platform.PlatformView;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class ImageTextureView extends Activity implements PlatformView, MethodChannel.MethodCallHandler {

    private String TAG = "ImageTextureView";
    private static MainActivity mainActivity;
    private View view;

    private static EventChannel.EventSink eventSink;

    private MethodChannel methodChannel;
    //图片key
    private String fileName;

    private String originalImageUrl;

    private Map <String,Object> imageFileMap;

    private PhotoView mPhotoView;

    private RequestOptions options = new RequestOptions();

    /**
     * Media-store image ID from the creation arguments; initView uses it to fetch the thumbnail.
     */
    private int fileMediaId;

    // Message 0 carries a video thumbnail bitmap to be cached
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message message) {
            if (message.what == 0) {
                storeVideoThumbImageToCache((Bitmap) message.obj);
            }
            super.handleMessage(message);
        }
    };


    @SuppressLint("ClickableViewAccessibility")
    @Override
    public View getView() {
        return view;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void dispose() {

    }

    public ImageTextureView(MainActivity mainActivity, Context context, int id, @Nullable Object args, BinaryMessenger messenger,
                            EventChannel.EventSink eventSink) {
        super();
        // The map value is unboxed, so args must be a map holding an integer fileMediaId; a
        // missing key throws NullPointerException, and a non-map throws ClassCastException.
        this.fileMediaId = (int) ((Map<String,Object>) args).get("fileMediaId");
        // Both fields must be set before initView, which needs fileMediaId and the activity's
        // content resolver.
        this.mainActivity = mainActivity;
        initView(context);

        // The channel is built on the messenger handed in by the factory, and this instance
        // becomes its call handler.
        this.methodChannel = new MethodChannel(messenger,"com.flutter.image.plugin");
        methodChannel.setMethodCallHandler(this);
    }


    @Override
    public void onMethodCall(@NonNull MethodCall methodCall, @NonNull MethodChannel.Result result) {
        // The operation comes from the "methodName" argument, not from the call's method name. A
        // null value throws in the switch, and unknown names are ignored without a reply.
        String methodName = methodCall.argument("methodName");
        switch (methodName){
            case "lookOriginalImage":
                originalImageUrl = methodCall.argument("originalImageUrl");
                loadingImage(originalImageUrl);
                // Replies with an empty map once the Glide load has started, not when the image
                // has finished loading.
                result.success(new HashMap<>());
                break;
            default:
                break;
        }

    }

    private void initView(Context context) {
        // With no parent given, the layout's root layout attributes are not applied to the
        // inflated view.
        view = LayoutInflater.from(context).inflate(R.layout.image_texture, null);
        ImageView imageView = view.findViewById(R.id.image_texture);
        // The layout's image view is a PhotoView, so the original image replaces the thumbnail in place.
        mPhotoView = (PhotoView) imageView;
            // Fetches the MINI_KIND thumbnail for fileMediaId; getThumbnail can return null, and
            // the view then stays blank.
            Bitmap thumb = MediaStore.Images.Thumbnails
                    .getThumbnail(
                            mainActivity.getContentResolver(),
                            fileMediaId,
                            MediaStore.Images.Thumbnails.MINI_KIND,
                            null);
        // Centre-crop fills the view with the small thumbnail and trims the overflow.
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageView.setImageBitmap(thumb);
    }

    private void loadingImage(String originalImageUrl) {
        // The URL value is used only as a file name inside <external storage>/<app name>/Cache,
        // the same folder VideoUtils writes video thumbnails to.
        File oldFile = new File(Environment.getExternalStorageDirectory().getPath() + "/" + Control.getInstance().getAppName() + "/Cache", originalImageUrl);
        // Glide shows share_bg while the file loads, then puts the result into the PhotoView,
        // replacing the thumbnail.
        Glide.with(mainActivity)
                .load(oldFile)
                .apply(options)
                .thumbnail(Glide.with(mainActivity).load(R.drawable.share_bg))
                .into(mPhotoView);
    }

    private void storeVideoThumbImageToCache(Bitmap bitmap) {
    }

}
