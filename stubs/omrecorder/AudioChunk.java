// Stand-in for the omrecorder library: the bytes of audio pulled in one read.
package omrecorder;

/**
 * There is no maxAmplitude method here, unlike the library's AudioChunk.
 */
public class AudioChunk {
    final byte[] bytes;

    AudioChunk(byte[] bytes) {
        this.bytes = bytes;
    }
}
