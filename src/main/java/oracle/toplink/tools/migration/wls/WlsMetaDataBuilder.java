/*
 * Turns the WebLogic CMP descriptors for one bean into EntityMappingMetaData: the
 * weblogic-rdbms-jar bean entry, the weblogic-ejb-jar entity descriptor and the ejb-jar entity.
 * buildMetaData drives every step. It sets names and tables, then derives read-only, pessimistic
 * and optimistic locking from use-select-for-update and the cache concurrency strategy, then adds
 * sequencing, direct mappings, primary keys and queries. Order matters, because
 * buildDirectMappingMetaData fills the inherited cmpFieldMap that the primary-key lookups read,
 * and also fills multipleTablePkMap. WebLogic features with no counterpart are logged as warnings
 * and skipped, so building does not fail.
 */
package oracle.toplink.tools.migration.wls;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;

import oracle.toplink.descriptors.TimestampLockingPolicy;
import oracle.toplink.descriptors.VersionLockingPolicy;
import oracle.toplink.internal.descriptors.OptimisticLockingPolicy;
import oracle.toplink.internal.helper.ConversionManager;
import oracle.toplink.logging.AbstractSessionLog;
import oracle.toplink.tools.ejbjar.EjbJar;
import oracle.toplink.tools.ejbjar.Entity;
import oracle.toplink.tools.migration.MetaDataBuilder;
import oracle.toplink.tools.migration.api.EntityMappingMetaData;
import oracle.toplink.tools.migration.api.SequencingMetaData;
import oracle.toplink.tools.migration.api.impl.DirectMappingMetaDataImpl;
import oracle.toplink.tools.migration.api.impl.EntityMappingMetaDataImpl;
import oracle.toplink.tools.migration.api.impl.SequencingMetaDataImpl;
import oracle.toplink.tools.wlscmpjar.DbmsColumnType;
import oracle.toplink.tools.wlscmpjar.FieldMap;
import oracle.toplink.tools.wlscmpjar.KeyCacheSize;
import oracle.toplink.tools.wlscmpjar.TableMap;
import oracle.toplink.tools.wlscmpjar.WeblogicQuery;
import oracle.toplink.tools.wlscmpjar.WeblogicRdbmsBean;
import oracle.toplink.tools.wlscmpjar.WeblogicRdbmsJarConstants;
import oracle.toplink.tools.wlsejbjar.EntityDescriptor;
import oracle.toplink.tools.wlsejbjar.WeblogicEjbJarConstants;

public class WlsMetaDataBuilder extends MetaDataBuilder implements WeblogicEjbJarConstants, WeblogicRdbmsJarConstants {
    private WeblogicRdbmsBean rdbmsBean;    
    private EntityDescriptor entityDesc;
    /**
     * Null until a CMP field turns up in a second table. buildMetaData reads the field directly,
     * so it passes null when no field repeats.
     */
    private Hashtable multipleTablePkMap = null;

    public WlsMetaDataBuilder(WeblogicRdbmsBean rdbmsBean, EntityDescriptor entityDesc, EjbJar ejbJar, String jarFile) {
        super(ejbJar, jarFile);
        this.rdbmsBean = rdbmsBean;        
        this.entityDesc = entityDesc;
    }                
    
    public EntityMappingMetaData buildMetaData() {
        metaData = new EntityMappingMetaDataImpl();
        // The ejb-jar must hold an entity with this ejb-name; the result is dereferenced without a
        // check.
        Entity entity = ejbJar.getEntityForEjbName(rdbmsBean.getEjbName().getValue());
        metaData.setEntityBeanClass(entity.getEjbClass());
        metaData.setBeanName(entity.getEjbName());
	    metaData.setAbstractSchemaName(entity.getAbstractSchemaName());
        metaData.setJarName(jarName);
	    metaData.setMappedTableNames(getMappedTableNames(rdbmsBean));
        
        metaData.setIsBeanReadOnly(isEntityReadOnly(entityDesc));
	    if (metaData.isBeanReadOnly()) {
            AbstractSessionLog.getLog().log(2, "read_only_migrated", metaData.getBeanName());
        }
        metaData.setIsBeanPessimisticLocked(isEntityPessimisticLocked(entityDesc));	   	
        if (metaData.isBeanPessimisticLocked()) {
            AbstractSessionLog.getLog().log(2, "pessimistic_locking_migrated", metaData.getBeanName());
        }
        // Read-only, pessimistic and optimistic are each computed on their own, so one bean can
        // get several flags. An optimistic bean can still end up with a null policy when no table
        // map gives a usable verify-columns setting.
        if (isEntityOptimisticLocked(entityDesc)) {
            metaData.setOptimisticLockingPolicy(buildOptimisticLockingPolicy(rdbmsBean));
        } 
	   	
	    // Null when the bean declares no automatic key generation.
	    metaData.setSequencingMetaData(buildSequenceMetaData());
        // Must run before the next two lines: it creates multipleTablePkMap entries and fills
        // cmpFieldMap, which getPrimaryKeyDBFields reads.
        buildDirectMappingMetaData();
        metaData.setMultipleTablePrimaryKeyMap(multipleTablePkMap);
        metaData.setPrimaryKeyFields(getPrimaryKeyDBFields(entity));              
	    metaData.setDirectMappingMetaData(directMappingMetaDataList);
        metaData.setRelationalMappingMetaData(relationalMappingMetaDataList);
        WlsMetaDataBuilderLogHelper.logUnsupportedBeanLevelNativeFeatures(rdbmsBean);  	
        
        // Must run before queryMetaDataList is stored; it warns about each weblogic-ql and then
        // lets the superclass build the query list.
        buildWlsQueryMetaData();
	    metaData.setQueryMetaData(queryMetaDataList);
	    return metaData;
    }    
    
    /**
     * One name per table-map in descriptor order; duplicates are kept.
     */
    public List getMappedTableNames(WeblogicRdbmsBean rdbmsBean) {
        List tableMaps = rdbmsBean.getTableMaps();        
        List result = new ArrayList(tableMaps.size());
        for (Iterator i=tableMaps.iterator(); i.hasNext(); ) {
            TableMap tableMap = (TableMap)i.next();
            result.add(tableMap.getTableName().getValue());
        }
        return result; 
    }

    protected SequencingMetaData buildSequenceMetaData() {                            
	   if (rdbmsBean.getAutomaticKeyGeneration() != null) {
	       String generatorType = rdbmsBean.getAutomaticKeyGeneration().getGeneratorType().getValue();
		    // Kept when key-cache-size is absent or not an integer; for example "abc" logs a
		    // warning and leaves 50, while "100" gives 100.
		    int keyCacheSize = 50;//weblogic's Default Key Cache Size              
	       // generator-name is optional, as for identity columns; the name then stays null.
	       String generatorName = null;
	       if (rdbmsBean.getAutomaticKeyGeneration().getGeneratorName() != null) {
	           generatorName = rdbmsBean.getAutomaticKeyGeneration().getGeneratorName().getValue();
	       }
	       KeyCacheSize cacheSizeVal = rdbmsBean.getAutomaticKeyGeneration().getKeyCacheSize();
            
	       if (cacheSizeVal != null) {
	           try {
	               keyCacheSize = new Integer(cacheSizeVal.getValue()).intValue();		    		
	           }
	           catch (NumberFormatException e) {
	           	  AbstractSessionLog.getLog().log(AbstractSessionLog.WARNING, "sequence_cachekey_improper_format", rdbmsBean.getEjbName().getValue(), cacheSizeVal.getValue());
	           }
	       }
            
	       // Only "NamedSequenceTable", matched ignoring case, means a sequence table; any other
	       // generator type is stored as the native platform instead.
	       boolean isUnaryTable = generatorType.equalsIgnoreCase("NamedSequenceTable");
            
	       SequencingMetaDataImpl sequencingMetaData = new SequencingMetaDataImpl();
		    sequencingMetaData.setName(generatorName);	    	
		    sequencingMetaData.setIsUnaryTable(isUnaryTable);
            if (!sequencingMetaData.isUnaryTable()) {
                sequencingMetaData.setPlatformForNative(generatorType);
            }
		
		    sequencingMetaData.setKeyCacheSize(keyCacheSize);
		    return sequencingMetaData;
	   } else {
         return null;  
       }		    
    } 
    
    /**
     * Walks every field-map of every table-map and qualifies each column as "TABLE.COLUMN". The
     * first time a CMP field appears, it gets a direct mapping. A later appearance only records
     * first column to later column in multipleTablePkMap. Example: id mapped to A.ID and then
     * B.AID gives direct id to A.ID and a map entry from A.ID to B.AID; a third table would
     * overwrite that entry.
     */
    protected void buildDirectMappingMetaData() {        
        for(Iterator i= rdbmsBean.getTableMaps().iterator(); i.hasNext(); ) {
            TableMap tableMap = (TableMap)i.next();            
            String tableName = tableMap.getTableName().getValue();
		    for(Iterator j= tableMap.getFieldMaps().iterator(); j.hasNext(); ) {
                FieldMap fieldMap = (FieldMap)j.next();
                String cmpFieldName = fieldMap.getCmpField().getValue();
                String colName = getQualifiedFieldName(tableName, (fieldMap.getDbmsColumn().getValue()));
                if (cmpFieldMap.containsKey(cmpFieldName)) {
                   /**
                    * problem: WLS allows the same primary key field of portable enity
                    * has seperate database fields in different tables.
                    */
                    getMultipleTablePkMap().put(cmpFieldMap.get(cmpFieldName), colName);
                } else {
                    cmpFieldMap.put(cmpFieldName, colName);            
                    directMappingMetaDataList.add(new DirectMappingMetaDataImpl(cmpFieldName, colName,isFieldSerialized(fieldMap)));
                }              
            }            
        }
    }
    
    private boolean isFieldSerialized(FieldMap fieldMap) {
        DbmsColumnType dt = fieldMap.getDbmsColumnType();
        if (dt == null) {
            return false;
        } else {
            // Exact, case-sensitive match; any other column type, or none, gives false.
            return dt.getValue().equals("OracleBlob");
        }
    }
    
    /**
     * An entity-cache that has a concurrency strategy wins over entity-cache-ref, which is then
     * not consulted; the match on "ReadOnly" is exact.
     */
    private boolean isEntityReadOnly(EntityDescriptor entityDesc) {
        if (entityDesc.getEntityCache() != null && entityDesc.getEntityCache().getConcurrencyStrategy() != null) {
            return entityDesc.getEntityCache().getConcurrencyStrategy().getValue().equals("ReadOnly");            
        }
        
        if (entityDesc.getEntityCacheRef() != null && entityDesc.getEntityCacheRef().getConcurrencyStrategy() != null) {
            return entityDesc.getEntityCacheRef().getConcurrencyStrategy().getValue().equals("ReadOnly");
        }
        return false;
    } 
    
    private boolean isEntityPessimisticLocked(EntityDescriptor entityDesc) {
        // Any use-select-for-update element decides the result, and "false" returns false without
        // looking at the cache strategy.
        if (rdbmsBean.getUseSelectForUpdate() != null) {
            return rdbmsBean.getUseSelectForUpdate().getValue().equals("true");    
        }
        
        if (entityDesc.getEntityCache() != null && entityDesc.getEntityCache().getConcurrencyStrategy() != null) {
            return entityDesc.getEntityCache().getConcurrencyStrategy().getValue().equals("Exclusive");            
        }
        
        if (entityDesc.getEntityCacheRef() != null && entityDesc.getEntityCacheRef().getConcurrencyStrategy() != null) {
            return entityDesc.getEntityCacheRef().getConcurrencyStrategy().getValue().equals("Exclusive");
        }
        return false;
    }
    /**
     * Same precedence as isEntityReadOnly, matching "Optimistic".
     */
    private boolean isEntityOptimisticLocked(EntityDescriptor entityDesc) {
        if (entityDesc.getEntityCache() != null && entityDesc.getEntityCache().getConcurrencyStrategy() != null) {
            return entityDesc.getEntityCache().getConcurrencyStrategy().getValue().equals("Optimistic");            
        }
        
        if (entityDesc.getEntityCacheRef() != null && entityDesc.getEntityCacheRef().getConcurrencyStrategy() != null) {
            return entityDesc.getEntityCacheRef().getConcurrencyStrategy().getValue().equals("Optimistic");
        }
        return false;
    }
    /**
     * Checks every table-map, and each Version or Timestamp entry replaces the policy from an
     * earlier one, so the last such table-map decides, even if its builder returns null.
     * "Modified" is accepted silently and builds no policy; any other verify-columns value and
     * verify-rows "Read" only log warnings.
     */
    private OptimisticLockingPolicy buildOptimisticLockingPolicy(WeblogicRdbmsBean rdbmsBean) {
        OptimisticLockingPolicy lockingPolicy = null;        
        Iterator i = rdbmsBean.getTableMaps().iterator();
        String ejbName = rdbmsBean.getEjbName().getValue();
        while (i.hasNext()) {
            TableMap tableMap = (TableMap)i.next();
            if (tableMap.getVerifyColumns() != null) {
                String verifyColumns = tableMap.getVerifyColumns().getValue();
                if (verifyColumns.equals("Version")) {
                    lockingPolicy = buildVersionLockingPolicy(tableMap);
                    AbstractSessionLog.getLog().log(2, "verifiy_columns_version_locking_migrated", ejbName);
                } else if (verifyColumns.equals("Timestamp")) {
                    lockingPolicy = buildTimestampLockingPolicy(tableMap);
                    AbstractSessionLog.getLog().log(2, "verifiy_columns_timestamp_locking_migrated", ejbName);
                } else if (!verifyColumns.equals("Modified")) {                    
                    AbstractSessionLog.getLog().log(AbstractSessionLog.WARNING, "verifiy_columns_read_locking_not_supported", ejbName);
                }
            }
            if (tableMap.getVerifyRows() != null && tableMap.getVerifyRows().getValue().equals("Read")) {
                AbstractSessionLog.getLog().log(AbstractSessionLog.WARNING, "verifiy_rows_read_locking_not_supported", ejbName);
            }
        }
        
        // Null when no table-map sets verify-columns to Version or Timestamp.
        return lockingPolicy;

    }
    
    /**
     * Null without an optimistic-column. Otherwise the policy field is qualified, for example
     * column VER in table EMP gives "EMP.VER". isStoredInCache is false only when that column is
     * also mapped to a CMP field in the same table-map.
     */
    private VersionLockingPolicy buildVersionLockingPolicy(TableMap tableMap) {
        VersionLockingPolicy lockingPolicy = null;
        if (tableMap.getOptimisticColumn() != null) {
            String columnName = tableMap.getOptimisticColumn().getValue();
            lockingPolicy = new VersionLockingPolicy(
                tableMap.getTableName().getValue() + "." + columnName
            );
       	   lockingPolicy.setIsStoredInCache(!isCmpForVersion(tableMap, columnName));
        }
        return lockingPolicy;
    }
    
    private TimestampLockingPolicy buildTimestampLockingPolicy(TableMap tableMap) {
        TimestampLockingPolicy lockingPolicy = null;
        if (tableMap.getOptimisticColumn() != null) {
            String columnName = tableMap.getOptimisticColumn().getValue();
            lockingPolicy = new TimestampLockingPolicy(
                tableMap.getTableName().getValue() + "." + columnName
            );
       	   lockingPolicy.setIsStoredInCache(!isCmpForVersion(tableMap, columnName));
        }
        return lockingPolicy;
    }
    
    /**
     * Compares the plain column name with the plain dbms-column values of this one table-map only;
     * mappings in other tables are not checked.
     */
    private boolean isCmpForVersion(TableMap tableMap, String columnName) {
       for (Iterator i = tableMap.getFieldMaps().iterator(); i.hasNext(); ) {
           FieldMap fieldMap = (FieldMap)i.next();
           if (columnName != null && columnName.equals(fieldMap.getDbmsColumn().getValue())) {
              return true;
           }
       }
       return false;
    }
    
    private String getQualifiedFieldName(String tableName, String fieldName) {
        StringBuffer result = new StringBuffer(tableName);
	    result.append(".");
	    result.append(fieldName);
		return result.toString();
    }           
    
    /**
     * A single primary-key field gives a one-element list holding that field's column from
     * cmpFieldMap, which is null if the field had no field-map. A compound key has no such field,
     * so the key class's fields are used instead.
     */
    private List getPrimaryKeyDBFields(Entity entity) {
	    List primaryKeyDBFields = null;
	    if (entity.getPrimaryKeyField() != null) {
            primaryKeyDBFields = new ArrayList(1);
	        primaryKeyDBFields.add(cmpFieldMap.get(entity.getPrimaryKeyField()));
	    } else {
	        /**
	         * Compound primary key bean: there is no pk field
	         * Get the cmp fields from pk class
	         */
	        primaryKeyDBFields = new ArrayList();
            primaryKeyDBFields.addAll(getPrimaryKeyDBFieldsFromPKClass(entity.getPrimaryKeyClass()));
	    }        
	    return primaryKeyDBFields;        
    }
     
	private List getPrimaryKeyDBFieldsFromPKClass(String pkClass) {	    
	    Class entryPkClass = ConversionManager.loadClass(pkClass);
	    // getDeclaredFields also returns static and private fields in no guaranteed order. Fields
	    // with no entry in cmpFieldMap are skipped, so the list can be shorter than the class or
	    // even empty.
	    Field[] pkFields = entryPkClass.getDeclaredFields();
	    List primaryKeyDBFields = new ArrayList(pkFields.length);
	    for (int i=0;i<pkFields.length;i++) {
	        Field field = pkFields[i];
            Object dbmsName = cmpFieldMap.get(field.getName());
	        if (dbmsName != null) {
	            primaryKeyDBFields.add(dbmsName);
	        }	        
	    }	    
	    return primaryKeyDBFields;
	}
    
    /**
     * 
     * Query related
     */       

    protected void buildWlsQueryMetaData() {
        List queries = rdbmsBean.getWeblogicQuerys();
        String ejbName = rdbmsBean.getEjbName().getValue();
        // A bean without weblogic-query entries skips the loop but still gets standard query
        // metadata from the superclass.
        if (queries != null) {
            Iterator i = queries.iterator();
            String methodName = null;
            while (i.hasNext()) {
                WeblogicQuery weblogicQuery = (WeblogicQuery)i.next();
                methodName = weblogicQuery.getQueryMethod().getMethodName().getValue();
                /**
                 * this weblogicQL is optional         
                 */
                if (weblogicQuery.getWeblogicQl() != null) {
                    String weblogicQl = weblogicQuery.getWeblogicQl().getValue();
                    Object args[] = new Object[3];
                    args[0] = weblogicQl;
                    args[1] = methodName;
                    args[2] = ejbName;
                    AbstractSessionLog.getLog().log(AbstractSessionLog.WARNING, "weblogic_ql_not_supported", args);
                }
                
            }
        } 
        super.buildQueryMetaData(ejbName);
    } 

    /**
     * Creates the map on first use, so callers after building always get a map, possibly empty.
     */
    public Hashtable getMultipleTablePkMap() {
        if (multipleTablePkMap == null) {
            multipleTablePkMap = new Hashtable();
        }
        return multipleTablePkMap;
    }
}
