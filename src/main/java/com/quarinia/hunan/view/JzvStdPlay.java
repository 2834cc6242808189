/*
 * Extends the JZVideo standard player so it passes playback position and completion on to a
 * VideoPlayInterface. setVideoPlayInterface has to be called before playback starts, because both
 * callbacks use the interface directly.
 */
package com.quarinia.hunan.view;

import android.content.Context;
import android.util.AttributeSet;

import cn.jzvd.JzvdStd;

import com.quarinia.hunan.play.VideoPlayInterface;

public class JzvStdPlay extends JzvdStd {

    private VideoPlayInterface videoPlayInterface;

    public JzvStdPlay(Context context) {
        super(context);
    }

    public JzvStdPlay(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onProgress(int progress, long position, long duration) {
        super.onProgress(progress, position, duration);
        videoPlayInterface.progress(position);
    }

    @Override
    public void onCompletion() {
        // super is not called here, so completion is handled only by the interface.
        videoPlayInterface.onCompletion();
    }

    @Override
    public void onStateAutoComplete() {
        super.onStateAutoComplete();
    }

    public void setVideoPlayInterface(VideoPlayInterface videoPlayInterface) {
        this.videoPlayInterface = videoPlayInterface;
    }
}
