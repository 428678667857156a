/*
 * Holds one direct mapping: an attribute, the field it maps to, whether it is serialized and
 * whether the mapping is read-only. MappingMetaDataWriter writes each one as a direct-mapping
 * element.
 */
package oracle.toplink.tools.migration.api.impl;

/**
 * An attribute on one column; a serialized attribute is held in a BLOB.
 */
public class DirectMappingMetaDataImpl {
    private String attributeName;
    private String fieldName;
    private boolean isSerialized;
    /**
     * The constructor does not set this, so it stays false until setIsMappingReadOnly is called.
     */
    private boolean isMappingReadOnly;

    public DirectMappingMetaDataImpl(String attributeName, String fieldName, boolean isSerialized) {
        this.attributeName = attributeName;
        this.fieldName = fieldName;
        this.isSerialized = isSerialized;
    }

    public String getAttributeName() { return attributeName; }

    public String getFieldName() { return fieldName; }

    public boolean isSerialized() { return isSerialized; }

    public boolean isMappingReadOnly() { return isMappingReadOnly; }
    public void setIsMappingReadOnly(boolean isMappingReadOnly) { this.isMappingReadOnly = isMappingReadOnly; }
}
