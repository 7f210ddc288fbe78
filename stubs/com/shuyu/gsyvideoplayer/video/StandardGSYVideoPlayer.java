// Stand-in for GSYVideoPlayer's player view (not served): plays through android.media.MediaPlayer,
// reports progress each second while playing, pauses or resumes on a double tap and seeks on a
// horizontal drag. Volume and brightness drags only set their flags.
package com.shuyu.gsyvideoplayer.video;

import android.content.Context;
import android.media.MediaPlayer;
import android.media.PlaybackParams;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.shuyu.gsyvideoplayer.listener.GSYVideoProgressListener;
import com.shuyu.gsyvideoplayer.listener.VideoAllCallBack;

import java.io.IOException;

public class StandardGSYVideoPlayer extends FrameLayout {
    protected boolean mChangePosition;
    protected boolean mChangeVolume;
    protected boolean mBrightness;

    private MediaPlayer mediaPlayer;
    private boolean prepared;
    private String url;
    private long seekOnStart;
    private boolean looping;
    private float speed = 1f;
    private int bufferedPercent;
    private GSYVideoProgressListener progressListener;
    private VideoAllCallBack videoAllCallBack;
    private GestureDetector gestureDetector;

    private final Runnable progressTask = new Runnable() {
        @Override
        public void run() {
            if (mediaPlayer == null || !prepared || !mediaPlayer.isPlaying()) {
                return;
            }
            long position = mediaPlayer.getCurrentPosition();
            long duration = mediaPlayer.getDuration();
            if (progressListener != null && duration > 0) {
                progressListener.onProgress(position * 100 / duration, bufferedPercent, position, duration);
            }
            postDelayed(this, 1000);
        }
    };

    public StandardGSYVideoPlayer(Context context) {
        super(context);
        init(context);
    }

    /**
     * The fullFlag argument is ignored here; the library uses it to build its full-screen player.
     */
    public StandardGSYVideoPlayer(Context context, Boolean fullFlag) {
        super(context);
        init(context);
    }

    public StandardGSYVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        if (getLayoutId() != 0) {
            LayoutInflater.from(context).inflate(getLayoutId(), this);
        }
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDoubleTap(MotionEvent e) {
                touchDoubleUp(e);
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                mChangePosition = mChangeVolume = mBrightness = false;
                touchSurfaceMoveFullLogic(Math.abs(distanceX), Math.abs(distanceY));
                if (mChangePosition && prepared && getWidth() > 0) {
                    seekTo(mediaPlayer.getCurrentPosition() - (long) (distanceX * mediaPlayer.getDuration() / getWidth()));
                }
                return true;
            }
        });
    }

    public int getLayoutId() {
        return 0;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return gestureDetector.onTouchEvent(event) || super.onTouchEvent(event);
    }

    protected void touchDoubleUp(MotionEvent e) {
        if (mediaPlayer != null && prepared && mediaPlayer.isPlaying()) {
            onVideoPause();
        } else {
            onVideoResume();
        }
    }

    /** A mostly horizontal drag seeks; a vertical one changes volume on the right half, brightness on the left. */
    protected void touchSurfaceMoveFullLogic(float absDeltaX, float absDeltaY) {
        // Here a vertical drag sets both flags whichever half it is on, and nothing then changes
        // volume or brightness.
        if (absDeltaX >= absDeltaY) {
            mChangePosition = true;
        } else {
            mChangeVolume = true;
            mBrightness = true;
        }
    }

    public void setUp(String url, boolean cacheWithPlay) {
        // cacheWithPlay is ignored here; in the library, true plays through a caching proxy.
        this.url = url;
    }

    public void setSeekOnStart(long seekOnStart) {
        this.seekOnStart = seekOnStart;
    }

    public void setLooping(boolean looping) {
        this.looping = looping;
        if (mediaPlayer != null) {
            mediaPlayer.setLooping(looping);
        }
    }

    public void setGSYVideoProgressListener(GSYVideoProgressListener listener) {
        this.progressListener = listener;
    }

    public void setVideoAllCallBack(VideoAllCallBack callBack) {
        // The callback is only stored and never called here, unlike the library, which reports
        // preparing, completion and errors through it.
        this.videoAllCallBack = callBack;
    }

    /** Prepares the URL set up last and starts it at the seek-on-start position. */
    public void startPlayLogic() {
        release();
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setOnBufferingUpdateListener((mp, percent) -> bufferedPercent = percent);
        mediaPlayer.setOnPreparedListener(mp -> {
            prepared = true;
            mp.setLooping(looping);
            applySpeed();
            if (seekOnStart > 0) {
                mp.seekTo((int) seekOnStart);
            }
            mp.start();
            post(progressTask);
        });
        try {
            mediaPlayer.setDataSource(url);
            mediaPlayer.prepareAsync();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void onVideoPause() {
        if (mediaPlayer != null && prepared && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
        }
    }

    public void onVideoResume() {
        if (mediaPlayer != null && prepared && !mediaPlayer.isPlaying()) {
            mediaPlayer.start();
            post(progressTask);
        }
    }

    public void seekTo(long position) {
        if (mediaPlayer != null && prepared) {
            mediaPlayer.seekTo((int) position);
        }
    }

    public void setSpeed(float speed) {
        this.speed = speed;
        applySpeed();
    }

    private void applySpeed() {
        if (mediaPlayer != null && prepared) {
            mediaPlayer.setPlaybackParams(new PlaybackParams().setSpeed(speed));
        }
    }

    public void release() {
        removeCallbacks(progressTask);
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        prepared = false;
    }
}
