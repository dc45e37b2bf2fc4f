// Stand-in for the omrecorder library: pulls audio chunks from a source, telling a listener of each.
package omrecorder;

import android.media.AudioRecord;

public abstract class PullTransport {
    final AudioRecord source;
    final OnAudioChunkPulledListener listener;

    /**
     * A bare AudioRecord is taken, where the library's transport takes a PullableSource.
     */
    PullTransport(AudioRecord source, OnAudioChunkPulledListener listener) {
        this.source = source;
        this.listener = listener;
    }

    public interface OnAudioChunkPulledListener {
        void onAudioChunkPulled(AudioChunk audioChunk);
    }

    public static class Default extends PullTransport {
        public Default(AudioRecord source, OnAudioChunkPulledListener listener) {
            super(source, listener);
        }
    }
}
