/*
 * A plain holder: the constructor stores both arguments as given, with no checks.
 */
package Model;

/** A server countdown: its text and the absolute time (ms) it ends; GameScreen_2 shows and drops it. */
public class CharCountDown {
    public long timeout;
    public String content;

    public CharCountDown(long timeout, String content) {
        this.timeout = timeout;
        this.content = content;
    }
}
