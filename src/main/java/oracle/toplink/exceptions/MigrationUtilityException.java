package oracle.toplink.exceptions;

import java.util.List;

/**
 * Raised when the descriptors of a jar cannot be migrated. The message is a key followed by the
 * values it names, as log lines are.
 */
public class MigrationUtilityException extends RuntimeException {

    public MigrationUtilityException(String message) {
        super(message);
    }

    public static MigrationUtilityException notAllEntitiesInEjbJarMappedInOrion(List ejbNames, String jarName) {
        return new MigrationUtilityException("not_all_entities_in_ejb_jar_mapped_in_orion " + ejbNames + " " + jarName);
    }

    public static MigrationUtilityException entityNotMappedInOrion(String ejbName) {
        return new MigrationUtilityException("entity_not_mapped_in_orion " + ejbName);
    }

    public static MigrationUtilityException entityNameNotSpecifiedInEjbJar(String ejbName) {
        return new MigrationUtilityException("entity_name_not_specified_in_ejb_jar " + ejbName);
    }
}
