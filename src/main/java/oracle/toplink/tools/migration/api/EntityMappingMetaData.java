package oracle.toplink.tools.migration.api;

import java.util.Hashtable;
import java.util.List;

import oracle.toplink.internal.descriptors.OptimisticLockingPolicy;

/**
 * The mapping metadata of one entity bean, as migrated from its native CMP descriptors.
 */
public interface EntityMappingMetaData {

    String getBeanName();

    String getEntityBeanClass();

    String getJarName();

    String getAbstractSchemaName();

    List getMappedTableNames();

    /**
     * The key columns.
     */
    List getPrimaryKeyFields();

    /**
     * A key column of the first table to the column of a later table that holds the same key.
     */
    Hashtable getMultipleTablePrimaryKeyMap();

    boolean isBeanReadOnly();

    boolean isBeanPessimisticLocked();

    OptimisticLockingPolicy getOptimisticLockingPolicy();

    /**
     * The timeout of the bean's queries, or null.
     */
    Integer getQueryTimeout();

    SequencingMetaData getSequencingMetaData();

    List getDirectMappingMetaData();

    List getRelationalMappingMetaData();

    List getMapMappingMetaData();

    List getQueryMetaData();
}
