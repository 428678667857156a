package oracle.toplink.tools.migration;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

/**
 * Runs a migration program in a JVM of its own, as a user would, and reads what it wrote.
 */
public class MigrationTestHelper {

    /**
     * Returns the program's exit status; what it printed is in the file output + ".txt".
     */
    public static int run(Class program, File input, File output) throws Exception {
        ProcessBuilder builder = new ProcessBuilder(new String[]{System.getProperty("java.home") + "/bin/java", "-cp",
                System.getProperty("java.class.path"), program.getName(), "-i", input.getPath(), "-o", output.getPath()});
        builder.redirectErrorStream(true).redirectOutput(new File(output.getPath() + ".txt"));
        return builder.start().waitFor();
    }

    public static String read(File file) throws IOException {
        return new String(Files.readAllBytes(file.toPath()), "UTF-8");
    }
}
