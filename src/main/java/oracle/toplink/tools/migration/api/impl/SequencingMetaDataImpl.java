/*
 * Holds an entity's sequencing settings: a name, a unary-table flag, a platform for native
 * sequencing and a key cache size. MappingMetaDataWriter writes them as a sequencing element.
 */
package oracle.toplink.tools.migration.api.impl;

import oracle.toplink.tools.migration.api.SequencingMetaData;

public class SequencingMetaDataImpl implements SequencingMetaData {
    private String name;
    private boolean isUnaryTable;
    private String platformForNative;
    /**
     * This is an int, so it is always written, as 0 when it was never set.
     */
    private int keyCacheSize;

    public String getName() { return name; }
    public void setName(String name) { this.name = name; }

    public boolean isUnaryTable() { return isUnaryTable; }
    public void setIsUnaryTable(boolean isUnaryTable) { this.isUnaryTable = isUnaryTable; }

    public String getPlatformForNative() { return platformForNative; }
    public void setPlatformForNative(String platformForNative) { this.platformForNative = platformForNative; }

    public int getKeyCacheSize() { return keyCacheSize; }
    public void setKeyCacheSize(int keyCacheSize) { this.keyCacheSize = keyCacheSize; }
}
