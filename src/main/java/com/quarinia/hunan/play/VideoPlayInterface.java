/*
 * Listener for video playback: it receives the current position and a signal when playback
 * completes.
 */
package com.quarinia.hunan.play;

public interface VideoPlayInterface {
        void progress(long pos);
        void onCompletion();
}
