package oracle.toplink.tools.migration.oc4j;

import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import oracle.toplink.tools.ejbjar.EjbJar;
import oracle.toplink.tools.migration.api.EntityMappingMetaData;
import oracle.toplink.tools.migration.api.impl.RelationalMappingMetaDataImpl;

/**
 * The second stage of the OC4J migration, once every entity has its metadata: the foreign key maps
 * that the relational mapping builders left in the builder's cmrFkFieldMap become the key fields
 * of each relational mapping, columns written "TABLE.COLUMN".
 */
public class Oc4jMetaDataAdjuster {
    private Oc4jMetaDataBuilder builder;

    public Oc4jMetaDataAdjuster(Oc4jMetaDataBuilder builder) {
        this.builder = builder;
    }

    /**
     * A one-to-one holds field -> column of the source table, the columns referring to the
     * target's key. A to-many holds one entry, source keys -> target keys, each field -> column of
     * the relation table: the target's own table makes it a one-to-many by the target's foreign key;
     * another table a many-to-many, unless ejb-jar.xml makes it a one-to-many, which is dropped.
     */
    public void adjustEntityMappingMetaData(List metaDataList, Hashtable builderMap, EjbJar ejbJar) {
        EntityMappingMetaData source = builder.getMetaData();
        String sourceTable = builder.getEntityDeployment().getTable();
        Hashtable cmrFkFieldMap = builder.getCmrFkFieldMap();
        for (Iterator i = cmrFkFieldMap.keySet().iterator(); i.hasNext();) {
            RelationalMappingMetaDataImpl mapping = (RelationalMappingMetaDataImpl)i.next();
            Oc4jMetaDataBuilder target = getTargetBuilder(mapping, metaDataList, builderMap);
            String targetTable = target.getEntityDeployment().getTable();
            Hashtable keyMap = (Hashtable)cmrFkFieldMap.get(mapping);
            if (mapping.isOneToOne()) {
                putKeyFields(mapping.getSourceToTargetKeyFields(), sourceTable, keyMap, targetTable, target.getPkFieldMap());
                continue;
            }
            Map.Entry keys = (Map.Entry)keyMap.entrySet().iterator().next();
            String relationTable = mapping.getRelationTableName();
            if (relationTable.equals(targetTable)) {
                putKeyFields(mapping.getTargetToSourceKeyFields(), relationTable, (Hashtable)keys.getKey(), sourceTable, builder.getPkFieldMap());
            } else if (Oc4jMetaDataBuilderHelper.isAssociateTableUsedForPK(source.getBeanName(), mapping.getCmrName(), ejbJar)) {
                source.getRelationalMappingMetaData().remove(mapping);
            } else {
                putKeyFields(mapping.getSourceRelationKeyFields(), relationTable, (Hashtable)keys.getKey(), sourceTable, builder.getPkFieldMap());
                putKeyFields(mapping.getTargetRelationKeyFields(), relationTable, (Hashtable)keys.getValue(), targetTable, target.getPkFieldMap());
            }
        }
    }

    /**
     * Each field -> column of the table becomes "TABLE.COLUMN" -> the column of that key field in
     * the key table, or its only key column when the name is no key field.
     */
    static void putKeyFields(Hashtable keyFields, String table, Hashtable fieldToColumn, String keyTable, Hashtable pkFieldMap) {
        for (Iterator i = fieldToColumn.keySet().iterator(); i.hasNext();) {
            String field = (String)i.next();
            Object keyColumn = pkFieldMap.containsKey(field) ? pkFieldMap.get(field) : pkFieldMap.values().iterator().next();
            keyFields.put(table + "." + fieldToColumn.get(field), keyTable + "." + keyColumn);
        }
    }

    /**
     * The builder of the entity whose bean class is the mapping's target class.
     */
    private Oc4jMetaDataBuilder getTargetBuilder(RelationalMappingMetaDataImpl mapping, List metaDataList, Hashtable builderMap) {
        for (Iterator i = metaDataList.iterator(); i.hasNext();) {
            EntityMappingMetaData metaData = (EntityMappingMetaData)i.next();
            if (metaData.getEntityBeanClass().equals(mapping.getTargetReferenceClassName())) {
                return (Oc4jMetaDataBuilder)builderMap.get(metaData.getBeanName());
            }
        }
        return null;
    }
}
