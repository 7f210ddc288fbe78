// Stand-in for FFmpegMediaMetadataRetriever (served only with Android native libraries): hands on
// to android.media.MediaMetadataRetriever and gathers the metadata it can read.
package wseemann.media;

import android.media.MediaMetadataRetriever;

import java.io.IOException;
import java.util.HashMap;

public class FFmpegMediaMetadataRetriever {
    private static final String[] NAMES = {"title", "artist", "album", "duration", "mimetype", "bitrate"};
    private static final int[] KEYS = {
            MediaMetadataRetriever.METADATA_KEY_TITLE, MediaMetadataRetriever.METADATA_KEY_ARTIST,
            MediaMetadataRetriever.METADATA_KEY_ALBUM, MediaMetadataRetriever.METADATA_KEY_DURATION,
            MediaMetadataRetriever.METADATA_KEY_MIMETYPE, MediaMetadataRetriever.METADATA_KEY_BITRATE};
    private final MediaMetadataRetriever retriever = new MediaMetadataRetriever();

    /** Network URLs go through the retriever's URL form, anything else is a file path. */
    public void setDataSource(String path) {
        if (path.startsWith("http://") || path.startsWith("https://")) {
            retriever.setDataSource(path, new HashMap<String, String>());
        } else {
            retriever.setDataSource(path);
        }
    }

    /**
     * Only the six keys in NAMES are read, and a key without a value is left out; the library
     * returns every tag FFmpeg finds.
     */
    public Metadata getMetadata() {
        HashMap<String, String> all = new HashMap<>();
        for (int i = 0; i < KEYS.length; i++) {
            String value = retriever.extractMetadata(KEYS[i]);
            if (value != null) {
                all.put(NAMES[i], value);
            }
        }
        return new Metadata(all);
    }

    public void release() {
        try {
            retriever.release();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static class Metadata {
        private final HashMap<String, String> all;

        Metadata(HashMap<String, String> all) {
            this.all = all;
        }

        public HashMap<String, String> getAll() {
            return all;
        }
    }
}
