package oracle.toplink.tools.orionejbjar;

/**
 * Names of entity-deployment attributes.
 */
public interface EntityDeploymentConstant {
    /**
     * The attributes that have no counterpart in the mapping metadata.
     */
    String[] UNSUPPORTED_ATTRIBUTES = {"exclusive-write-access", "do-select-before-insert", "isolation",
            "update-changed-fields-only", "force-update", "delay-updates-until-commit", "pm-name"};
}
