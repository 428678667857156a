package oracle.toplink.tools.wlscmpjar;

/**
 * Names of weblogic-cmp-rdbms-jar.xml elements.
 */
public interface WeblogicRdbmsJarConstants {
    /**
     * The elements of a weblogic-rdbms-bean that have no counterpart in the mapping metadata.
     */
    String[] UNSUPPORTED_BEAN_ELEMENTS = {"field-group", "relationship-caching", "sql-shape", "delay-database-insert-until",
            "lock-order", "instance-lock-order", "check-exists-on-method", "cluster-invalidation-disabled", "unknown-primary-key-field"};
}
