/*
 * Builds the relational mapping metadata for one CMR field of an OC4J entity deployment by
 * combining the field's vendor mapping with the matching ejb-jar relationship.
 * buildRelationalMappingMetaData looks up that relationship, creates a single
 * RelationalMappingMetaDataImpl kept in a field, and passes it to the one-to-one or to-many
 * builder selected by which nested mapping the field carries. The protected builders read
 * srcRelationship and cmrMetaData, so they depend on buildRelationalMappingMetaData having set
 * them first. Foreign-key column maps are not stored on the metadata; they go into the caller's
 * cmrFkFieldMap, keyed by the metadata object.
 */
package oracle.toplink.tools.migration.oc4j;

import java.util.Hashtable;

import oracle.toplink.tools.ejbjar.CmrField;
import oracle.toplink.tools.ejbjar.EjbJar;
import oracle.toplink.tools.ejbjar.Entity;
import oracle.toplink.tools.ejbjar.Relationship;
import oracle.toplink.tools.migration.api.impl.RelationalMappingMetaDataImpl;
import oracle.toplink.tools.orionejbjar.AbstractCollectionMapping;
import oracle.toplink.tools.orionejbjar.CmpFieldMapping;
import oracle.toplink.tools.orionejbjar.CollectionMapping;
import oracle.toplink.tools.orionejbjar.EnterpriseBeans;
import oracle.toplink.tools.orionejbjar.EntityDeployment;
import oracle.toplink.tools.orionejbjar.EntityRef;
import oracle.toplink.tools.orionejbjar.ListMapping;
import oracle.toplink.tools.orionejbjar.SetMapping;

/**
 * <code>Oc4jRelationalMappingMetaDataBuilder</code> 
 * This class helps to build ToplinkRelationalMappgingMetaData from OC4J and Toplink vendor-specific deployment descriptors.
 * 
 *  @see oracle.toplink.tools.ejbjar.EjbJar
 */
public class Oc4jRelationalMappingMetaDataBuilder {
	private CmpFieldMapping fieldMapping;
    private String cmrName;
    /**
     * Stays null until buildRelationalMappingMetaData runs; initRelationalMappingMetaData
     * dereferences it without a check.
     */
    private Relationship srcRelationship = null;
    private EjbJar ejbJar;
    private RelationalMappingMetaDataImpl cmrMetaData = null;
    private EntityDeployment entityDeployment;
    private EnterpriseBeans entityBeans;
    /**
     * Shared with the caller and filled here, keyed by the metadata object: a one-to-one puts its
     * foreign-key map, and a to-many puts a one-entry Hashtable from the primary-key-side map to
     * the value-side map.
     */
    private Hashtable cmrFkFieldMap;
    
    public Oc4jRelationalMappingMetaDataBuilder(CmpFieldMapping fieldMapping, Hashtable cmrFkFieldMap, EntityDeployment entityDeployment, EjbJar ejbJar, EnterpriseBeans entityBeans) {
        this.fieldMapping = fieldMapping;
        this.cmrName = fieldMapping.getName();
        this.cmrFkFieldMap = cmrFkFieldMap;
        this.entityDeployment = entityDeployment;
        this.ejbJar = ejbJar;
        this.entityBeans = entityBeans;
    }
    
    public RelationalMappingMetaDataImpl buildRelationalMappingMetaData() {
        srcRelationship = Oc4jMetaDataBuilderHelper.getRelationshipForCmr(entityDeployment.getName(), cmrName, ejbJar);
        
		//no relationship found for this field: it is a simple field,
		//no fk or relation table mapping needed
        //skip and return null.
		if (srcRelationship == null) {
            // The caller gets null, not empty metadata, and nothing is added to cmrFkFieldMap.
            return null;
        }		
	
        cmrMetaData = new RelationalMappingMetaDataImpl();        
	    // The first read-only value, true only for shared exactly "true"; the to-many builder
	    // later replaces it with the relationship-based answer.
	    cmrMetaData.setShouldBeReadOnly(fieldMapping.getShared() != null && fieldMapping.getShared().equals("true"));
        
        EntityRef entityRef = fieldMapping.getEntityRef();
        if (entityRef != null) {
            //OneToOne or ManyToOne
            buildOneToOneMappingMetaData(entityRef, fieldMapping);
        }

        // Each branch writes into the same cmrMetaData and puts under the same key in
        // cmrFkFieldMap, so if several nested mappings are present, the later branch replaces
        // earlier values and the earlier map entry.
        CollectionMapping collectionMapping = fieldMapping.getCollectionMapping();				
		if (collectionMapping != null) {
            // ManyToMany with other cmrs 
			buildToManyMappingMetaData(collectionMapping);
        }
        
        ListMapping listMapping = fieldMapping.getListMapping();
        if (listMapping != null) {
            buildToManyMappingMetaData(listMapping);
        }
        SetMapping setMapping = fieldMapping.getSetMapping();
        if (setMapping != null) {
            buildToManyMappingMetaData(setMapping);
        }
        
        return cmrMetaData;
    }
    
    /**
     * Fills the attributes common to both mapping kinds and returns the same cmrMetaData instance,
     * not a new one. Both roles' CMR fields are passed, so the helpers can work out which side
     * cmrName belongs to. targetEntity must be non-null, because getEjbClass is called on it
     * directly.
     */
    protected RelationalMappingMetaDataImpl initRelationalMappingMetaData(Entity targetEntity) {	       
	       CmrField cmrField1 = srcRelationship.getRole1().getCmrField();
	       CmrField cmrField2 = srcRelationship.getRole2().getCmrField();
	       
	       cmrMetaData.setCmrName(cmrName);
	       cmrMetaData.setTargetReferenceClassName(targetEntity.getEjbClass());
	       cmrMetaData.setIsCascadeDelete(Oc4jMetaDataBuilderHelper.isCascadeDelete(cmrField1, cmrField2, cmrName, srcRelationship));
           cmrMetaData.setPartnerCmrName(Oc4jMetaDataBuilderHelper.getPartnerAttribute(cmrField1, cmrField2, cmrName));

	       return cmrMetaData;
    }
    
    protected void buildOneToOneMappingMetaData(EntityRef ref, CmpFieldMapping cmpFieldMapping) {
        // The target's ejb-name is resolved in up to three steps: the entity-ref home, then a name
        // taken from the field's own name, and, if no ejb-jar entity has that name, a lookup
        // through entityBeans followed by a second ejb-jar lookup.
        String targetEntityEjbName = ref.getHome();
        if (targetEntityEjbName == null) {
            //try to get from existing binding
            targetEntityEjbName = Oc4jMetaDataBuilderHelper.getEjbNameFromSyntheticField(cmpFieldMapping.getName());
        }
       Entity targetEntity = ejbJar.getEntityForEjbName(targetEntityEjbName);
       if (targetEntity == null)
       {
	      targetEntityEjbName = Oc4jMetaDataBuilderHelper.getEjbNameFromRef(targetEntityEjbName, entityBeans);
	      targetEntity = ejbJar.getEntityForEjbName(targetEntityEjbName);
       }
        initRelationalMappingMetaData(targetEntity);
        // Set after initRelationalMappingMetaData, which does not touch this flag.
        cmrMetaData.setIsOneToOne(true);
        
        Oc4jMetaDataBuilderLogHelper.migrateOneToOneJoin(fieldMapping.getOneToOneJoin(), cmrMetaData, entityDeployment.getName());

        CmpFieldMapping fieldMap = ref.getCmpFieldMapping();
        // An unnamed nested field mapping is given the CMR name before its foreign-key map is
        // built; this changes the descriptor object itself.
        if (fieldMap.getName() == null)
            fieldMap.setName(cmrName);
        Hashtable fkFieldMap = Oc4jMetaDataBuilderHelper.getForeignKeyMap(fieldMap);
        cmrFkFieldMap.put(cmrMetaData, fkFieldMap);
        return;                
    }
    
    protected void buildToManyMappingMetaData(AbstractCollectionMapping collectionMapping) {        
        // The chain assumes the value mapping has a field mapping with an entity-ref. Only the
        // home value may be null, and then the type is used instead.
        String ejbName = collectionMapping.getValueMapping().getCmpFieldMapping().getEntityRef().getHome();
        if (ejbName == null)
        {
            ejbName = Oc4jMetaDataBuilderHelper.getEjbNameFromType(collectionMapping.getValueMapping().getType(), ejbJar);
        }
        Entity targetEntity = ejbJar.getEntityForEjbName(ejbName);
        if (targetEntity == null)
        {
            ejbName = Oc4jMetaDataBuilderHelper.getEjbNameFromRef(ejbName, entityBeans);
            targetEntity = ejbJar.getEntityForEjbName(ejbName);
        }
        initRelationalMappingMetaData(targetEntity);

        String relTableName = collectionMapping.getTable();
        cmrMetaData.setRelationTableName(relTableName);
        // The primary-key side is named after the CMR when it has no name, as in the one-to-one
        // case.
        CmpFieldMapping fieldMap = collectionMapping.getPrimkeyMapping().getCmpFieldMapping().getEntityRef().getCmpFieldMapping();
	    if (fieldMap.getName() == null)
		    fieldMap.setName(cmrName);
        
        Hashtable fkPrimaryKeyFieldMap = Oc4jMetaDataBuilderHelper.getForeignKeyMap(fieldMap);
        CmpFieldMapping valueFieldMap = collectionMapping.getValueMapping().getCmpFieldMapping().getEntityRef().getCmpFieldMapping();
	    if (valueFieldMap.getName() == null)
        {
		    // An unnamed value side takes the target entity's primary-key field name.
		    valueFieldMap.setName(targetEntity.getPrimaryKeyField());  //primarykey
        }
        Hashtable fkValueFieldMap = Oc4jMetaDataBuilderHelper.getForeignKeyMap(valueFieldMap);        
       Hashtable compositeFkFieldMap = new Hashtable(1);        
       compositeFkFieldMap.put(fkPrimaryKeyFieldMap, fkValueFieldMap);
       cmrFkFieldMap.put(cmrMetaData, compositeFkFieldMap);
        // This replaces the shared-based read-only value set in buildRelationalMappingMetaData, so
        // for to-many fields the shared attribute has no lasting effect.
        cmrMetaData.setShouldBeReadOnly(Oc4jMetaDataBuilderHelper.shouldMappingAsReadOnly(srcRelationship, cmrName));
        return;                
    }            
    
}
