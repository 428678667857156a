/*
 * Turns one OC4J entity-deployment and its matching ejb-jar entity into an EntityMappingMetaData.
 * buildMetaData fills in the bean identity and the single mapped table. It builds the primary key
 * map through the helper and adds sequencing when the ejb-jar declares an unknown primary key
 * class. It then calls buildMappingMetaData to fill the inherited direct, relational and map
 * lists, and copies those lists and the queries into the result. pkFieldMap is set only inside
 * buildMetaData and is read by buildMappingMetaData, so buildMetaData must run before anything
 * that uses it. cmrFkFieldMap is passed to every relational builder and is exposed through its
 * getter.
 */
package oracle.toplink.tools.migration.oc4j;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;

import oracle.toplink.exceptions.MigrationUtilityException;
import oracle.toplink.tools.ejbjar.EjbJar;
import oracle.toplink.tools.ejbjar.Entity;
import oracle.toplink.tools.migration.MetaDataBuilder;
import oracle.toplink.tools.migration.api.EntityMappingMetaData;
import oracle.toplink.tools.migration.api.SequencingMetaData;
import oracle.toplink.tools.migration.api.impl.DirectMappingMetaDataImpl;
import oracle.toplink.tools.migration.api.impl.EntityMappingMetaDataImpl;
import oracle.toplink.tools.migration.api.impl.RelationalMappingMetaDataImpl;
import oracle.toplink.tools.migration.api.impl.SequencingMetaDataImpl;
import oracle.toplink.tools.orionejbjar.CmpFieldMapping;
import oracle.toplink.tools.orionejbjar.EnterpriseBeans;
import oracle.toplink.tools.orionejbjar.EntityDeployment;

public class Oc4jMetaDataBuilder extends MetaDataBuilder {

    /**
     * Starts empty and is passed to each relational mapping builder created in
     * buildMappingMetaData; this class itself never puts entries into it.
     */
    private Hashtable cmrFkFieldMap = new Hashtable();
    // map : fieldName --> fieldPersistenceName
    private Hashtable pkFieldMap;
    private EntityDeployment entityDeployment;
    private EnterpriseBeans entityBeans;

    public Oc4jMetaDataBuilder(EntityDeployment entityDeployment, EjbJar ejbJar, String jarName, EnterpriseBeans entityBeans) {
        super(ejbJar, jarName);
        this.entityDeployment = entityDeployment;
        this.entityBeans = entityBeans;

    }

    public EntityMappingMetaData buildMetaData() {
        metaData = new EntityMappingMetaDataImpl();
        // The entity is looked up by the deployment name; a deployment with no matching ejb-jar
        // entity stops the build with an exception.
        Entity ejbEntity = ejbJar.getEntityForEjbName(entityDeployment.getName());
        if (ejbEntity == null) {
            throw MigrationUtilityException.entityNameNotSpecifiedInEjbJar(entityDeployment.getName());
        }
        metaData.setEntityBeanClass(ejbEntity.getEjbClass());
        metaData.setBeanName(ejbEntity.getEjbName());
        metaData.setJarName(jarName);
        metaData.setAbstractSchemaName(ejbEntity.getAbstractSchemaName());
        // Capacity one because a deployment maps to exactly its one table attribute.
        List mappedTables = new ArrayList(1);
        mappedTables.add(entityDeployment.getTable());
        metaData.setMappedTableNames(mappedTables);
        pkFieldMap = Oc4jMetaDataBuilderHelper.getPrimaryKeyFieldMap(entityDeployment.getPrimkeyMapping());
        // The map values are column names, so for an auto-id key the primary key field list holds
        // the persistence name, not "tl_unknown_pk".
        metaData.setPrimaryKeyFields(new ArrayList(pkFieldMap.values()));
        if (ejbEntity.isUnknownPkClassDefined()) {
            // buildSequenceMetaData can still return null here when the key field is not the
            // auto-id marker.
            metaData.setSequencingMetaData(buildSequenceMetaData());
        }
        buildMappingMetaData();
        // The three lists are set only after buildMappingMetaData has filled them.
        metaData.setDirectMappingMetaData(directMappingMetaDataList);
        metaData.setRelationalMappingMetaData(relationalMappingMetaDataList);
        metaData.setMapMappingMetaData(mapMappingMetaDataList);
        buildOc4jQueryMetaData();
        metaData.setQueryMetaData(queryMetaDataList);
        // log warning and info cases
        Oc4jMetaDataBuilderLogHelper.logUnsupportedNativeFeatures(entityDeployment);
        Oc4jMetaDataBuilderLogHelper.migrateLocking(entityDeployment.getLockingMode(), metaData);
        Oc4jMetaDataBuilderLogHelper.migrateCallTimeout(entityDeployment.getCallTimeout(), metaData);
        return metaData;

    }

    /**
     * Primary key fields are added first as direct mappings with the serialized flag false. The
     * cmp-field-mappings then skip those names, so each key attribute is mapped once.
     */
    protected void buildMappingMetaData() {
        // primary key fields
        for (Iterator fieldNameIter = pkFieldMap.keySet().iterator(); fieldNameIter.hasNext();) {
            String fieldName = (String)fieldNameIter.next();
            String colName = (String)pkFieldMap.get(fieldName);
            directMappingMetaDataList.add(new DirectMappingMetaDataImpl(fieldName, colName, false));
        }
        // for standard mappings
        List cmpFieldMappings = entityDeployment.getCmpFieldMappings();
        if (cmpFieldMappings == null) {
            // A deployment with no cmp-field-mappings ends up with only the primary key direct
            // mappings.
            return;
        }
        for (Iterator mappingIter = cmpFieldMappings.iterator(); mappingIter.hasNext();) {
            CmpFieldMapping mapping = (CmpFieldMapping)mappingIter.next();
            String fieldName = mapping.getName();
            // skip primary key fields
            if ((fieldName != null) && pkFieldMap.containsKey(fieldName)) {
                continue;
            }
            if (isRelationalMapping(mapping)) {
                if (mapping.getMapMapping() != null) {
                    // Map mappings need the Java field type, found by reflection on the bean
                    // class; a missing field raises MigrationUtilityException from the helper.
                    Class persistentFieldType = Oc4jMetaDataBuilderHelper.getPersistentFieldType(metaData.getEntityBeanClass(), mapping.getName());
                    Oc4jMapMappingMetaDataBuilder mapBuilder = new Oc4jMapMappingMetaDataBuilder(mapping, persistentFieldType, pkFieldMap, entityDeployment.getTable());
                    mapMappingMetaDataList.add(mapBuilder.buildMapMetaData());
                } else {
                    RelationalMappingMetaDataImpl relationalMeta = new Oc4jRelationalMappingMetaDataBuilder(mapping, cmrFkFieldMap,
                            entityDeployment, ejbJar, entityBeans).buildRelationalMappingMetaData();
                    // The relational builder may return null, and such a mapping is left out of
                    // the list.
                    if (relationalMeta != null) {
                        relationalMappingMetaDataList.add(relationalMeta);
                    }
                }

            } else {
                String columnName = mapping.getPersistenceName();
                // With no persistence name, the column name falls back to the attribute name, e.g.
                // attribute "price" maps to column "price".
                if (columnName == null) {
                    columnName = mapping.getName();
                }
                DirectMappingMetaDataImpl directMeta = new DirectMappingMetaDataImpl(mapping.getName(), columnName, Oc4jMetaDataBuilderHelper.isSerializedMapping(mapping));

                // Read-only only when shared is exactly "true"; "TRUE" or null leaves the mapping
                // writable.
                directMeta.setIsMappingReadOnly(mapping.getShared() != null && mapping.getShared().equals("true"));
                directMappingMetaDataList.add(directMeta);
            }
        }
    }

    protected void buildOc4jQueryMetaData() {
        super.buildQueryMetaData(entityDeployment.getName());
    }

    public Hashtable getCmrFkFieldMap() {
        return cmrFkFieldMap;
    }

    public EntityDeployment getEntityDeployment() {
        return entityDeployment;
    }

    public Hashtable getPkFieldMap() {
        return pkFieldMap;
    }

    /**
     * Sequencing is built only when the key cmp-field-mapping is named "<<auto id>>". The entry
     * name is the deployment name plus "_seq", e.g. "Order" gives "Order_seq".
     */
    protected SequencingMetaData buildSequenceMetaData() {
        String field = entityDeployment.getPrimkeyMapping().getCmpFieldMapping().getName();
        if ((field != null) && field.equals("<<auto id>>")) {
            SequencingMetaDataImpl sequence = new SequencingMetaDataImpl();
            sequence.setName(Oc4jMetaDataBuilderHelper.getSequenceEntryName(entityDeployment));
            return sequence;
        }
        return null;
    }

    /**
     * True when any one of the five reference or collection sub-mappings is present; plain cmp
     * fields have none.
     */
    private boolean isRelationalMapping(CmpFieldMapping mapping) {
        if ((mapping.getEntityRef() != null) || (mapping.getListMapping() != null) || (mapping.getMapMapping() != null)
                || (mapping.getCollectionMapping() != null) || (mapping.getSetMapping() != null)) {
            return true;
        }
        return false;
    }

}
