/*
 * Flutter platform view that displays a local document with the TBS reader view. The constructor
 * reads the file name from the creation arguments and builds the reader in initView. initView
 * looks for the file in the app's folder on external storage and in its Cache subfolder, then
 * opens it through openFile if the reader accepts its extension. dispose stops the reader and
 * releases the method channel; mainActivity and eventSink are static, so all instances share them.
 */
package com.elnozo.networkdisk.document;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.elnozo.networkdisk.Control;
import com.elnozo.networkdisk.MainActivity;
import com.tencent.smtt.sdk.TbsReaderView;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.EventChannel;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugin.platform.PlatformView;

import java.io.File;
import java.util.Map;

public class DocumentTextureView extends Activity implements PlatformView, MethodChannel.MethodCallHandler, TbsReaderView.ReaderCallback {

    private TbsReaderView readerView;
    private String cacheFileName = ""; // 缓存文件名
    private String fileSource = "";//缓存文件/云文件
    private String fileName = ""; // 文件名
    private static EventChannel.EventSink eventSink;
    private MethodChannel methodChannel;
    /**
     * Static, so each new view overwrites it with the activity it was given.
     */
    private static MainActivity mainActivity;
    private String TAG = "DocumentTextureView";

    // 初次进入的构造方法，里面可获取到传过来的参数
    public DocumentTextureView(MainActivity activity, Context context, int id, Object args, BinaryMessenger messenger, EventChannel.EventSink events) {
        // The arguments arrive as a map decoded by StandardMessageCodec, with string values under
        // these three keys.
        Map<String, Object> creationParams = (Map<String, Object>) args;
        cacheFileName = (String) creationParams.get("cacheFileName");
        fileSource = (String) creationParams.get("fileSource");
        fileName = (String) creationParams.get("fileName");
        // Must be set before initView, which uses it as the reader's context and, through
        // openFile, for the cache directory.
        mainActivity = activity;
        initView(context);
        methodChannel = new MethodChannel(messenger, "com.flutter.document.texture.eventChannel");
        methodChannel.setMethodCallHandler(this);
    }

    // 创建阅读视图并打开文档，文档目录优先于缓存目录
    private void initView(Context context) {
        readerView = new TbsReaderView(mainActivity, this);
        readerView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));


        //缓存
        File cacheFile = new File(Environment.getExternalStorageDirectory().getPath() + "/" + Control.getInstance().getAppName() + "/Cache/" + fileName );
        //文档
        File documentFile = new File(Environment.getExternalStorageDirectory().getPath() + "/" + Control.getInstance().getAppName()  + "/" + fileName);
        // Both candidates are built from the external storage root, the app name and fileName:
        // root/app/Cache/name and root/app/name.
        String fileTemPath = "";
        String filePath = "";
        if (cacheFile.exists()) {
            fileTemPath = cacheFile.getPath();
        }
        // The document folder wins when both exist; if neither exists the path stays empty,
        // getFileType returns an empty type, and the reader's preOpen decides whether anything
        // opens.
        if (documentFile.exists()) {
            filePath = documentFile.getPath();
        }else{
            filePath = fileTemPath;
        }
        openFile(filePath);
    }

    /**
    * 打开文件
    * @param filePath 文件路径
    */
    void openFile(String filePath) {
        // Unsupported types return here before the temp folder is created.
        if (!isSupportFile(filePath)) {
            return;
        }

        // 设置打开文件参数
        // The reader keeps its scratch files in this folder of the app's cache, not beside the file.
        File tempFile = new File(mainActivity.getCacheDir(), "TbsReaderTemp");
        if (!tempFile.exists()) {
            tempFile.mkdir();
        }
        Bundle bundle = new Bundle();
        bundle.putString("filePath", filePath);
        bundle.putBoolean("is_bar_show", true);
        bundle.putBoolean("menu_show", true);
        bundle.putBoolean("is_bar_animating", true);
        bundle.putString("tempPath", tempFile.getPath());
        readerView.openFile(bundle);
    }

    @Override
    public View getView() {
        return readerView;
    }

    @Override
    public void dispose() {
        readerView.onStop();
        methodChannel.setMethodCallHandler(null);
        methodChannel = null;
        readerView = null;
    }

    /** 是否支持预览 */
    boolean isSupportFile(String file) {
        return readerView.preOpen(getFileType(file), false);
    }

    /** 获取文件类型 */
    private String getFileType(String filePath) {
        String fileType = "";

        if (TextUtils.isEmpty(filePath)) {
            return fileType;
        }
        // The extension is whatever follows the last dot: "report.v2.docx" gives "docx", and a
        // name with no dot or a trailing dot gives an empty string.
        int dotIndex = filePath.lastIndexOf('.');
        if (dotIndex <= -1) {
            return fileType;
        }
        return filePath.substring(dotIndex + 1);
    }

    @Override
    public void onMethodCall(MethodCall methodCall, MethodChannel.Result result) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // dispose may already have set the reader to null, hence the check.
        if (readerView != null) {
            readerView.onStop();
            readerView.destroyDrawingCache();
        }
    }

    @Override
    public void onCallBackAction(Integer actionType, Object args, Object result) {

    }
}
