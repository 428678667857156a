/*
 * Holds one entity bean's mapping metadata, filled through setters and read through the
 * EntityMappingMetaData interface. No setter checks or copies its argument, so the lists and
 * tables stay shared with the caller, and every field is null or false until it is set.
 * MappingMetaDataWriter turns one of these into an entity element and skips null values and null
 * lists. Oc4jMetaDataAdjuster removes entries from the list that getRelationalMappingMetaData
 * returns, so that list must be modifiable.
 */
package oracle.toplink.tools.migration.api.impl;

import java.util.Hashtable;
import java.util.List;

import oracle.toplink.internal.descriptors.OptimisticLockingPolicy;
import oracle.toplink.tools.migration.api.EntityMappingMetaData;
import oracle.toplink.tools.migration.api.SequencingMetaData;

public class EntityMappingMetaDataImpl implements EntityMappingMetaData {
    private String beanName;
    private String entityBeanClass;
    private String jarName;
    private String abstractSchemaName;
    /**
     * The writer emits each item as its own table element, with the item's toString in a name
     * attribute. A null list writes nothing.
     */
    private List mappedTableNames;
    private List primaryKeyFields;
    /**
     * The writer emits each entry as a multiple-table-key element with field and target
     * attributes. Because this is a Hashtable, no key or value can be null.
     */
    private Hashtable multipleTablePrimaryKeyMap;
    /**
     * Both flags are always written as "true" or "false", even when they were never set.
     */
    private boolean isBeanReadOnly;
    private boolean isBeanPessimisticLocked;
    /**
     * The writer records the policy's runtime class name, its write lock field and whether it is
     * stored in cache. A null policy omits the optimistic-locking element.
     */
    private OptimisticLockingPolicy optimisticLockingPolicy;
    /**
     * An Integer, so null means no timeout and the query-timeout attribute is left out.
     * Oc4jMetaDataBuilderLogHelper.migrateCallTimeout sets it only for a call-timeout other than
     * 0.
     */
    private Integer queryTimeout;
    private SequencingMetaData sequencingMetaData;
    /**
     * The writer casts the items of these four lists to DirectMappingMetaDataImpl,
     * RelationalMappingMetaDataImpl, MapMappingMetaDataImpl and QueryMetaDataImpl in that order.
     * Any other type throws ClassCastException while writing.
     */
    private List directMappingMetaData;
    private List relationalMappingMetaData;
    private List mapMappingMetaData;
    private List queryMetaData;

    public String getBeanName() { return beanName; }
    public void setBeanName(String beanName) { this.beanName = beanName; }

    public String getEntityBeanClass() { return entityBeanClass; }
    public void setEntityBeanClass(String entityBeanClass) { this.entityBeanClass = entityBeanClass; }

    public String getJarName() { return jarName; }
    public void setJarName(String jarName) { this.jarName = jarName; }

    public String getAbstractSchemaName() { return abstractSchemaName; }
    public void setAbstractSchemaName(String abstractSchemaName) { this.abstractSchemaName = abstractSchemaName; }

    public List getMappedTableNames() { return mappedTableNames; }
    public void setMappedTableNames(List mappedTableNames) { this.mappedTableNames = mappedTableNames; }

    public List getPrimaryKeyFields() { return primaryKeyFields; }
    public void setPrimaryKeyFields(List primaryKeyFields) { this.primaryKeyFields = primaryKeyFields; }

    public Hashtable getMultipleTablePrimaryKeyMap() { return multipleTablePrimaryKeyMap; }
    public void setMultipleTablePrimaryKeyMap(Hashtable multipleTablePrimaryKeyMap) { this.multipleTablePrimaryKeyMap = multipleTablePrimaryKeyMap; }

    public boolean isBeanReadOnly() { return isBeanReadOnly; }
    public void setIsBeanReadOnly(boolean isBeanReadOnly) { this.isBeanReadOnly = isBeanReadOnly; }

    public boolean isBeanPessimisticLocked() { return isBeanPessimisticLocked; }
    public void setIsBeanPessimisticLocked(boolean isBeanPessimisticLocked) { this.isBeanPessimisticLocked = isBeanPessimisticLocked; }

    public OptimisticLockingPolicy getOptimisticLockingPolicy() { return optimisticLockingPolicy; }
    public void setOptimisticLockingPolicy(OptimisticLockingPolicy optimisticLockingPolicy) { this.optimisticLockingPolicy = optimisticLockingPolicy; }

    public Integer getQueryTimeout() { return queryTimeout; }
    public void setQueryTimeout(Integer queryTimeout) { this.queryTimeout = queryTimeout; }

    public SequencingMetaData getSequencingMetaData() { return sequencingMetaData; }
    public void setSequencingMetaData(SequencingMetaData sequencingMetaData) { this.sequencingMetaData = sequencingMetaData; }

    public List getDirectMappingMetaData() { return directMappingMetaData; }
    public void setDirectMappingMetaData(List directMappingMetaData) { this.directMappingMetaData = directMappingMetaData; }

    public List getRelationalMappingMetaData() { return relationalMappingMetaData; }
    public void setRelationalMappingMetaData(List relationalMappingMetaData) { this.relationalMappingMetaData = relationalMappingMetaData; }

    public List getMapMappingMetaData() { return mapMappingMetaData; }
    public void setMapMappingMetaData(List mapMappingMetaData) { this.mapMappingMetaData = mapMappingMetaData; }

    public List getQueryMetaData() { return queryMetaData; }
    public void setQueryMetaData(List queryMetaData) { this.queryMetaData = queryMetaData; }
}
