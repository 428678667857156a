package oracle.toplink.tools.migration.io;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class MigrationIOHelper {

    public static boolean isFileExisted(String dirName, String fileName) {
        return new File(dirName, fileName).isFile();
    }

    /**
     * Copies the stream to its end and closes it.
     */
    public static void copy(InputStream in, OutputStream out) throws IOException {
        try {
            byte[] buffer = new byte[8192];
            for (int count = in.read(buffer); count != -1; count = in.read(buffer)) {
                out.write(buffer, 0, count);
            }
        } finally {
            in.close();
        }
    }

    /**
     * Deletes the file, or the directory with all it holds.
     */
    public static void delete(File file) {
        File[] children = file.listFiles();
        for (int i = 0; children != null && i < children.length; i++) {
            delete(children[i]);
        }
        file.delete();
    }
}
