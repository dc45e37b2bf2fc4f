// Stand-in for the omrecorder library (its obfuscated member names kept): b starts, a stops and finishes the file.
package omrecorder;

public interface Recorder {
    void b();

    void a() throws Exception;
}
