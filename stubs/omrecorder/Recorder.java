// Stand-in for the omrecorder library: a recorder; stopping finishes the file.
package omrecorder;

/**
 * This lacks the library's pauseRecording and resumeRecording.
 */
public interface Recorder {
    void startRecording();

    void stopRecording() throws Exception;
}
