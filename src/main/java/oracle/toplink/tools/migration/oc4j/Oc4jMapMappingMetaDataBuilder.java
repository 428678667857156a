package oracle.toplink.tools.migration.oc4j;

import java.util.Hashtable;

import oracle.toplink.tools.migration.api.impl.MapMappingMetaDataImpl;
import oracle.toplink.tools.orionejbjar.CmpFieldMapping;
import oracle.toplink.tools.orionejbjar.MapMapping;

/**
 * Builds the map mapping of a cmp-field-mapping that holds a map-mapping.
 */
public class Oc4jMapMappingMetaDataBuilder {
    private CmpFieldMapping fieldMapping;
    private Class persistentFieldType;
    // map : key field name --> column of the entity table
    private Hashtable pkFieldMap;
    private String entityTable;

    public Oc4jMapMappingMetaDataBuilder(CmpFieldMapping fieldMapping, Class persistentFieldType, Hashtable pkFieldMap, String entityTable) {
        this.fieldMapping = fieldMapping;
        this.persistentFieldType = persistentFieldType;
        this.pkFieldMap = pkFieldMap;
        this.entityTable = entityTable;
    }

    /**
     * The map table's primkey-mapping gives its columns that refer to the entity's key; the
     * map-key-mapping and value-mapping give the key and value columns and types.
     */
    public MapMappingMetaDataImpl buildMapMetaData() {
        MapMapping mapMapping = fieldMapping.getMapMapping();
        String mapTable = mapMapping.getTable();
        MapMappingMetaDataImpl mapMetaData = new MapMappingMetaDataImpl();
        mapMetaData.setAttributeName(fieldMapping.getName());
        mapMetaData.setContainerClassName(persistentFieldType.getName());
        mapMetaData.setMapTableName(mapTable);
        Hashtable referenceKeyMap = Oc4jMetaDataBuilderHelper.getForeignKeyMap(mapMapping.getPrimkeyMapping().getCmpFieldMapping());
        Oc4jMetaDataAdjuster.putKeyFields(mapMetaData.getReferenceKeyFields(), mapTable, referenceKeyMap, entityTable, pkFieldMap);
        mapMetaData.setKeyFieldName(mapTable + "." + mapMapping.getMapKeyMapping().getCmpFieldMapping().getPersistenceName());
        mapMetaData.setKeyType(mapMapping.getMapKeyMapping().getType());
        mapMetaData.setValueFieldName(mapTable + "." + mapMapping.getValueMapping().getCmpFieldMapping().getPersistenceName());
        mapMetaData.setValueType(mapMapping.getValueMapping().getType());
        return mapMetaData;
    }
}
