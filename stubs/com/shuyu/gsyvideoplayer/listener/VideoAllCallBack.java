// Stand-in for GSYVideoPlayer's state callback type (not served); the project only clears it.
package com.shuyu.gsyvideoplayer.listener;

public interface VideoAllCallBack {
}
