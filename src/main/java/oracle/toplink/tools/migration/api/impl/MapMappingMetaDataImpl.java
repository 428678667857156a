/*
 * Holds one map attribute stored in a table of its own: the container class, the map table, the
 * key and value columns and their types. Oc4jMapMappingMetaDataBuilder fills it with columns
 * written "TABLE.COLUMN", and MappingMetaDataWriter writes it as a map-mapping element.
 */
package oracle.toplink.tools.migration.api.impl;

import java.util.Hashtable;

/**
 * A map attribute held in a table of its own, one row an entry.
 */
public class MapMappingMetaDataImpl {
    private String attributeName;
    private String containerClassName;
    private String mapTableName;
    // map table column -> the entity's key column
    private Hashtable referenceKeyFields = new Hashtable();
    private String keyFieldName;
    /**
     * Taken from the type of the map-key-mapping, and the value type from the value-mapping. A
     * null type leaves its attribute unwritten.
     */
    private String keyType;
    private String valueFieldName;
    private String valueType;

    public String getAttributeName() { return attributeName; }
    public void setAttributeName(String attributeName) { this.attributeName = attributeName; }

    public String getContainerClassName() { return containerClassName; }
    public void setContainerClassName(String containerClassName) { this.containerClassName = containerClassName; }

    public String getMapTableName() { return mapTableName; }
    public void setMapTableName(String mapTableName) { this.mapTableName = mapTableName; }

    public Hashtable getReferenceKeyFields() { return referenceKeyFields; }

    public String getKeyFieldName() { return keyFieldName; }
    public void setKeyFieldName(String keyFieldName) { this.keyFieldName = keyFieldName; }

    public String getKeyType() { return keyType; }
    public void setKeyType(String keyType) { this.keyType = keyType; }

    public String getValueFieldName() { return valueFieldName; }
    public void setValueFieldName(String valueFieldName) { this.valueFieldName = valueFieldName; }

    public String getValueType() { return valueType; }
    public void setValueType(String valueType) { this.valueType = valueType; }
}
