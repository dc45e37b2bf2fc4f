// Stand-in for the omrecorder library: records the source's 16-bit PCM into a WAV file on its own
// thread, from start until stop.
package omrecorder;

import android.media.AudioRecord;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Arrays;

public final class OmRecorder {
    public static Recorder wav(PullTransport transport, File file) {
        return new Recorder() {
            private Thread thread;
            private volatile boolean stopped;

            @Override
            public synchronized void startRecording() {
                stopped = false;
                thread = new Thread(() -> record());
                thread.start();
            }

            @Override
            public void stopRecording() throws InterruptedException {
                synchronized (this) {
                    stopped = true;
                }
                if (thread != null) thread.join();
            }

            private void record() {
                AudioRecord source = transport.source;
                byte[] buffer = new byte[4096];
                try (RandomAccessFile out = new RandomAccessFile(file, "rw")) {
                    out.write(new byte[44]);
                    source.startRecording();
                    while (!stopped) {
                        int read = source.read(buffer, 0, buffer.length);
                        if (read <= 0) continue;
                        out.write(buffer, 0, read);
                        transport.listener.onAudioChunkPulled(new AudioChunk(Arrays.copyOf(buffer, read)));
                    }
                    source.stop();
                    int size = (int) out.length() - 44, rate = source.getSampleRate(), channels = source.getChannelCount();
                    out.seek(0);
                    // The sample size in the header is fixed at 16 bits, whatever the
                    // AudioRecord's encoding, while the library takes it from its audio config.
                    out.write(ByteBuffer.allocate(44).order(ByteOrder.LITTLE_ENDIAN).put("RIFF".getBytes()).putInt(36 + size)
                            .put("WAVEfmt ".getBytes()).putInt(16).putShort((short) 1).putShort((short) channels).putInt(rate)
                            .putInt(rate * channels * 2).putShort((short) (channels * 2)).putShort((short) 16)
                            .put("data".getBytes()).putInt(size).array());
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    source.release();
                }
            }
        };
    }
}
