package oracle.toplink.logging;

import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.Arrays;

/**
 * The migration log: one line a message, the level's name, the message key as it is, then the
 * arguments. It writes to the console until a log file is set.
 */
public abstract class AbstractSessionLog {
    public static final int WARNING = 6;
    private static final String[] LEVEL_NAMES = {"ALL", "FINEST", "FINER", "FINE", "CONFIG", "INFO", "WARNING", "SEVERE", "OFF"};
    private static AbstractSessionLog defaultLog = new AbstractSessionLog() {};
    private PrintWriter writer = new PrintWriter(System.out, true);

    public static AbstractSessionLog getLog() {
        return defaultLog;
    }

    /**
     * Every later line goes to the file, which is written anew.
     */
    public void setLogFile(String path) throws IOException {
        writer = new PrintWriter(new FileWriter(path), true);
    }

    public void log(int level, String key, Object argument) {
        log(level, key, new Object[]{argument});
    }

    public void log(int level, String key, Object argument1, Object argument2) {
        log(level, key, new Object[]{argument1, argument2});
    }

    /**
     * An argument that is an array is written element by element.
     */
    public void log(int level, String key, Object[] arguments) {
        StringBuffer line = new StringBuffer(level >= 0 && level < LEVEL_NAMES.length ? LEVEL_NAMES[level] : String.valueOf(level));
        line.append(' ').append(key);
        for (int i = 0; i < arguments.length; i++) {
            Object argument = arguments[i];
            line.append(' ').append(argument instanceof Object[] ? Arrays.asList((Object[])argument) : argument);
        }
        writer.println(line);
    }
}
