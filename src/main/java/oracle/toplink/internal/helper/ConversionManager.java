package oracle.toplink.internal.helper;

import oracle.toplink.exceptions.MigrationUtilityException;

/**
 * Loads the classes named in descriptors through the loader of the jar being migrated.
 */
public class ConversionManager {
    private static ClassLoader loader = ConversionManager.class.getClassLoader();

    public static void setLoader(ClassLoader classLoader) {
        loader = classLoader;
    }

    public static Class loadClass(String className) {
        try {
            return Class.forName(className, false, loader);
        } catch (ClassNotFoundException ex) {
            throw new MigrationUtilityException("class_not_found " + className);
        }
    }
}
