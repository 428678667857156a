package oracle.toplink.internal.helper;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Vector;

public class Helper {

    public static Vector vectorFromArray(Object[] array) {
        return new Vector(Arrays.asList(array));
    }

    /**
     * The field declared by the class itself, whatever its access.
     */
    public static Field getDeclaredField(Class javaClass, String fieldName) throws NoSuchFieldException {
        return javaClass.getDeclaredField(fieldName);
    }
}
