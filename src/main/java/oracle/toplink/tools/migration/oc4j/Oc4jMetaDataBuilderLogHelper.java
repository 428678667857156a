package oracle.toplink.tools.migration.oc4j;

import oracle.toplink.logging.AbstractSessionLog;
import oracle.toplink.tools.migration.api.impl.EntityMappingMetaDataImpl;
import oracle.toplink.tools.migration.api.impl.RelationalMappingMetaDataImpl;
import oracle.toplink.tools.orionejbjar.EntityDeployment;
import oracle.toplink.tools.orionejbjar.EntityDeploymentConstant;

/**
 * Migrates the entity-deployment settings that have a counterpart, logging each at level 2, and
 * warns of those that have none.
 */
public class Oc4jMetaDataBuilderLogHelper implements EntityDeploymentConstant {

    public static void logUnsupportedNativeFeatures(EntityDeployment entityDeployment) {
        for (int i = 0; i < UNSUPPORTED_ATTRIBUTES.length; i++) {
            if (entityDeployment.getAttribute(UNSUPPORTED_ATTRIBUTES[i]) != null) {
                AbstractSessionLog.getLog().log(AbstractSessionLog.WARNING, "orion_attribute_not_migrated", entityDeployment.getName(), UNSUPPORTED_ATTRIBUTES[i]);
            }
        }
        if (!entityDeployment.getFinderMethods().isEmpty()) {
            AbstractSessionLog.getLog().log(AbstractSessionLog.WARNING, "orion_finder_methods_not_migrated", entityDeployment.getName());
        }
    }

    /**
     * "pessimistic" locks the bean pessimistically and "read-only" makes it read-only; with
     * "optimistic" or none, nothing changes; any other mode is not supported.
     */
    public static void migrateLocking(String lockingMode, EntityMappingMetaDataImpl metaData) {
        if (lockingMode == null || lockingMode.equals("optimistic")) {
            return;
        }
        if (lockingMode.equals("pessimistic")) {
            metaData.setIsBeanPessimisticLocked(true);
            AbstractSessionLog.getLog().log(2, "pessimistic_locking_migrated", metaData.getBeanName());
        } else if (lockingMode.equals("read-only")) {
            metaData.setIsBeanReadOnly(true);
            AbstractSessionLog.getLog().log(2, "read_only_migrated", metaData.getBeanName());
        } else {
            AbstractSessionLog.getLog().log(AbstractSessionLog.WARNING, "locking_mode_not_supported", metaData.getBeanName(), lockingMode);
        }
    }

    /**
     * A call-timeout other than 0 becomes the query timeout of the bean.
     */
    public static void migrateCallTimeout(String callTimeout, EntityMappingMetaDataImpl metaData) {
        if (callTimeout != null && Integer.parseInt(callTimeout) != 0) {
            metaData.setQueryTimeout(new Integer(callTimeout));
            AbstractSessionLog.getLog().log(2, "call_timeout_migrated", metaData.getBeanName(), callTimeout);
        }
    }

    /**
     * An "inner" one-to-one-join reads the target joined with the source.
     */
    public static void migrateOneToOneJoin(String oneToOneJoin, RelationalMappingMetaDataImpl mapping, String ejbName) {
        if ("inner".equals(oneToOneJoin)) {
            mapping.setUsesJoining(true);
            AbstractSessionLog.getLog().log(2, "one_to_one_join_migrated", ejbName, mapping.getCmrName());
        }
    }
}
