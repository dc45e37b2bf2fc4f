// Stand-in for the omrecorder library (its obfuscated member names kept): records 16-bit PCM from
// the transport's source into a WAV file on a thread of its own. A recorder stopped before it
// started never starts.
package omrecorder;

import android.media.AudioRecord;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public final class OmRecorder {
    public static Recorder a(PullTransport transport, File file) {
        return new Recorder() {
            private Thread thread;
            private volatile boolean stopped;

            @Override
            public synchronized void b() {
                if (stopped || thread != null) return;
                thread = new Thread(() -> record(transport, file, this::isStopped));
                thread.start();
            }

            private boolean isStopped() {
                return stopped;
            }

            @Override
            public void a() throws InterruptedException {
                Thread recording;
                synchronized (this) {
                    stopped = true;
                    recording = thread;
                }
                if (recording != null) recording.join();
            }
        };
    }

    private static void record(PullTransport transport, File file, java.util.function.BooleanSupplier stopped) {
        AudioRecord source = transport.source;
        byte[] buffer = new byte[Math.max(2048, source.getBufferSizeInFrames() * 2)];
        try (RandomAccessFile out = new RandomAccessFile(file, "rw")) {
            out.setLength(0);
            out.write(new byte[44]);
            source.startRecording();
            while (!stopped.getAsBoolean()) {
                int read = source.read(buffer, 0, buffer.length);
                if (read <= 0) continue;
                out.write(buffer, 0, read);
                transport.listener.onAudioChunkPulled(new AudioChunk(java.util.Arrays.copyOf(buffer, read)));
            }
            source.stop();
            out.seek(0);
            out.write(header(source.getSampleRate(), source.getChannelCount(), (int) out.length() - 44));
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            source.release();
        }
    }

    private static byte[] header(int rate, int channels, int dataSize) {
        ByteBuffer b = ByteBuffer.allocate(44).order(ByteOrder.LITTLE_ENDIAN);
        b.put("RIFF".getBytes()).putInt(36 + dataSize).put("WAVEfmt ".getBytes()).putInt(16).putShort((short) 1)
                .putShort((short) channels).putInt(rate).putInt(rate * channels * 2).putShort((short) (channels * 2))
                .putShort((short) 16).put("data".getBytes()).putInt(dataSize);
        return b.array();
    }
}
