package oracle.toplink.tools.migration.api.impl;

import java.util.Hashtable;

/**
 * A cmr field: a one-to-one, or a to-many through its relation table. The key fields map one
 * "TABLE.COLUMN" to the "TABLE.COLUMN" it refers to.
 */
public class RelationalMappingMetaDataImpl {
    private String cmrName;
    private String partnerCmrName;
    private String targetReferenceClassName;
    private String relationTableName;
    private boolean isOneToOne;
    private boolean isCascadeDelete;
    private boolean shouldBeReadOnly;
    private boolean usesJoining;
    // one-to-one: source foreign key -> target key
    private Hashtable sourceToTargetKeyFields = new Hashtable();
    // one-to-many by the target's foreign key: target foreign key -> source key
    private Hashtable targetToSourceKeyFields = new Hashtable();
    // many-to-many: relation table column -> source key, and -> target key
    private Hashtable sourceRelationKeyFields = new Hashtable();
    private Hashtable targetRelationKeyFields = new Hashtable();

    public String getCmrName() { return cmrName; }
    public void setCmrName(String cmrName) { this.cmrName = cmrName; }

    public String getPartnerCmrName() { return partnerCmrName; }
    public void setPartnerCmrName(String partnerCmrName) { this.partnerCmrName = partnerCmrName; }

    public String getTargetReferenceClassName() { return targetReferenceClassName; }
    public void setTargetReferenceClassName(String targetReferenceClassName) { this.targetReferenceClassName = targetReferenceClassName; }

    public String getRelationTableName() { return relationTableName; }
    public void setRelationTableName(String relationTableName) { this.relationTableName = relationTableName; }

    public boolean isOneToOne() { return isOneToOne; }
    public void setIsOneToOne(boolean isOneToOne) { this.isOneToOne = isOneToOne; }

    public boolean isCascadeDelete() { return isCascadeDelete; }
    public void setIsCascadeDelete(boolean isCascadeDelete) { this.isCascadeDelete = isCascadeDelete; }

    public boolean shouldBeReadOnly() { return shouldBeReadOnly; }
    public void setShouldBeReadOnly(boolean shouldBeReadOnly) { this.shouldBeReadOnly = shouldBeReadOnly; }

    /**
     * True when the target is read joined with the source.
     */
    public boolean usesJoining() { return usesJoining; }
    public void setUsesJoining(boolean usesJoining) { this.usesJoining = usesJoining; }

    public Hashtable getSourceToTargetKeyFields() { return sourceToTargetKeyFields; }

    public Hashtable getTargetToSourceKeyFields() { return targetToSourceKeyFields; }

    public Hashtable getSourceRelationKeyFields() { return sourceRelationKeyFields; }

    public Hashtable getTargetRelationKeyFields() { return targetRelationKeyFields; }
}
