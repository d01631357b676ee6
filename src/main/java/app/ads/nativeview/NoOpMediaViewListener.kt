/*
 * Answers the Audience Network MediaView playback, volume and fullscreen callbacks with empty
 * bodies, giving a MediaViewListener that reacts to none of the events it overrides.
 */
package app.ads.nativeview

import com.facebook.ads.MediaView
import com.facebook.ads.MediaViewListener

class NoOpMediaViewListener : MediaViewListener {
    override fun onVolumeChange(mediaView: MediaView, v: Float) {}
    override fun onPause(mediaView: MediaView) {}
    override fun onFullscreenBackground(mediaView: MediaView) {}
    override fun onExitFullscreen(mediaView: MediaView) {}
    override fun onEnterFullscreen(mediaView: MediaView) {}
    override fun onComplete(mediaView: MediaView) {}
    override fun onPlay(mediaView: MediaView) {}
    override fun onFullscreenForeground(mediaView: MediaView) {}
}
