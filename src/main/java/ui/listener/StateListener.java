/*
 * Single-method callback that receives the recording state as a boolean.
 */
package ui.listener;

public interface StateListener {
    void onStateChanged(boolean isRecording);
}
