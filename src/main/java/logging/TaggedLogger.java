package logging;

import android.util.Log;

import com.google.android.gms.common.internal.GmsLogger;

import java.util.Locale;

/**
 * Logs under a fixed tag, prefixing each message with the given details; debug and verbose
 * output follows the tag's loggable level.
 */
public class TaggedLogger {

    private final String tag;
    private final String prefix;
    private final int minLevel;

    /**
     * Constructor
     *
     * @param tag     a string that identifies the logger
     * @param details strings joined into a bracketed prefix for every message
     */
    public TaggedLogger(String tag, String... details) {
        final int j = details.length;
        // With no details there is no prefix, and messages are logged unchanged.
        if (j == 0) {
            this.prefix = "";
        } else {
            StringBuilder b = new StringBuilder();
            b.append('[');
            for (int i = 0; i < j; i++) {
                String bit = details[i];
                // A comma is added only once something follows '[', so details "a","b" give
                // "[a,b] ".
                if (b.length() > 1) {
                    b.append(",");
                }
                b.append(bit);
            }
            b.append("] ");
            this.prefix = b.toString();
        }
        this.tag = tag;
        new GmsLogger(this.tag);
        // Finds the lowest level the tag allows, from Log.VERBOSE (2) up to Log.ASSERT (7); if
        // none is allowed, minLevel ends at 8. This runs once here, so a later change to the tag's
        // level is not picked up.
        int minLevel = Log.VERBOSE;
        while (minLevel <= Log.ASSERT && !Log.isLoggable(this.tag, minLevel)) minLevel++;
        this.minLevel = minLevel;
    }

    public void debug(String s, Object... args) {
        // Only debug and verbose are gated by minLevel; the other methods always call Log.
        if (isLoggable(Log.DEBUG)) {
            Log.d(tag, formatMessage(s, args));
        }
    }

    public void errorWithCause(String s, Throwable cause, Object... args) {
        Log.e(tag, formatMessage(s, args), cause);
    }

    public void error(String s, Object... args) {
        Log.e(tag, formatMessage(s, args));
    }

    protected String formatMessage(String s, Object... args) {
        // Without args the message is not passed through String.format, so a literal '%' stays as
        // written. Locale.US keeps formatted numbers the same on every device.
        if (args != null && args.length > 0) {
            s = String.format(Locale.US, s, args);
        }
        return prefix.concat(s);
    }

    public void info(String s, Object... args) {
        Log.i(tag, formatMessage(s, args));
    }

    public void verbose(String s, Object... args) {
        if (isLoggable(Log.VERBOSE)) {
            Log.v(tag, formatMessage(s, args));
        }
    }

    public void warn(String s, Object... args) {
        Log.w(tag, formatMessage(s, args));
    }

    public void wtfWithCause(String s, Throwable cause, Object... args) {
        Log.wtf(tag, formatMessage(s, args), cause);
    }

    public void wtf(Throwable cause) {
        Log.wtf(tag, cause);
    }

    /**
     * @param level Log.DEBUG, Log.INFO etc
     * @return whether messages at {@code level} are logged for this tag
     */
    public boolean isLoggable(int level) {
        return minLevel <= level;
    }

}
