// Stand-in for Tencent's TbsReaderView (its reader core is downloaded from Tencent's servers at run
// time and can't be had here): a plain view that says which file it opened and, for a text file,
// shows its text. Only the members the project calls.
package com.tencent.smtt.sdk;

import android.content.Context;
import android.os.Bundle;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public class TbsReaderView extends FrameLayout {
    private static final List<String> TYPES = Arrays.asList(
            "doc", "docx", "xls", "xlsx", "ppt", "pptx", "pdf", "txt", "epub");

    public interface ReaderCallback {
        void onCallBackAction(Integer actionType, Object args, Object result);
    }

    public TbsReaderView(Context context, ReaderCallback callback) {
        super(context);
    }

    /** Whether a document of this type (file suffix) can be shown; an empty type is refused. */
    public boolean preOpen(String type, boolean isFromUrl) {
        return type != null && TYPES.contains(type.toLowerCase(Locale.ROOT));
    }

    /** Shows the bundle's {@code filePath}, with the file's text when it is a text file. */
    public void openFile(Bundle bundle) {
        String path = bundle.getString("filePath");
        String shown = path;
        if (path.toLowerCase(Locale.ROOT).endsWith(".txt")) {
            try {
                shown = path + "\n\n" + new String(Files.readAllBytes(Paths.get(path)), StandardCharsets.UTF_8);
            } catch (IOException e) {
                shown = path + "\n\n" + e.getMessage();
            }
        }
        removeAllViews();
        TextView text = new TextView(getContext());
        text.setText(shown);
        addView(text);
    }

    public void onStop() {
        removeAllViews();
    }
}
