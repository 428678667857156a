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
        Hashtable cmrFkFieldMap = builder.getCmrFkFieldMap();
        for (Iterator i = cmrFkFieldMap.keySet().iterator(); i.hasNext();) {
            RelationalMappingMetaDataImpl mapping = (RelationalMappingMetaDataImpl)i.next();
            Oc4jMetaDataBuilder target = getTargetBuilder(mapping, metaDataList, builderMap);
            Hashtable keyMap = (Hashtable)cmrFkFieldMap.get(mapping);
            if (mapping.isOneToOne()) {
                putKeyFields(mapping.getSourceToTargetKeyFields(), builder.getEntityDeployment().getTable(), keyMap, target);
                continue;
            }
            Map.Entry keys = (Map.Entry)keyMap.entrySet().iterator().next();
            String relationTable = mapping.getRelationTableName();
            if (relationTable.equals(target.getEntityDeployment().getTable())) {
                putKeyFields(mapping.getTargetToSourceKeyFields(), relationTable, (Hashtable)keys.getKey(), builder);
            } else if (Oc4jMetaDataBuilderHelper.isAssociateTableUsedForPK(source.getBeanName(), mapping.getCmrName(), ejbJar)) {
                source.getRelationalMappingMetaData().remove(mapping);
            } else {
                putKeyFields(mapping.getSourceRelationKeyFields(), relationTable, (Hashtable)keys.getKey(), builder);
                putKeyFields(mapping.getTargetRelationKeyFields(), relationTable, (Hashtable)keys.getValue(), target);
            }
        }
    }

    /**
     * The column of the key field in the entity table, or its only key column when the name is no
     * key field.
     */
    static String getKeyColumn(String entityTable, Hashtable pkFieldMap, String fieldName) {
        Object column = pkFieldMap.containsKey(fieldName) ? pkFieldMap.get(fieldName) : pkFieldMap.values().iterator().next();
        return entityTable + "." + column;
    }

    /**
     * Each field -> column of the table becomes "TABLE.COLUMN" -> the key column of keyOwner.
     */
    private void putKeyFields(Hashtable keyFields, String table, Hashtable fieldToColumn, Oc4jMetaDataBuilder keyOwner) {
        for (Iterator i = fieldToColumn.keySet().iterator(); i.hasNext();) {
            String field = (String)i.next();
            keyFields.put(table + "." + fieldToColumn.get(field), getKeyColumn(keyOwner.getEntityDeployment().getTable(), keyOwner.getPkFieldMap(), field));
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
