/*
 * Static helpers for the OC4J builders. They read primary key and foreign key column maps from
 * cmp-field-mapping trees. They find the ejb-jar relationship for a CMR field and derive the
 * partner attribute, cascade-delete and read-only decisions from it. They resolve EJB names from a
 * location reference, an interface type or a synthetic field name, and look up a field type by
 * reflection. Persistence types that carry a size in parentheses are logged at level 5, because
 * sizes are not migrated. The only shared state is the SEQ_ENTRY_POSTFIX constant.
 */
package oracle.toplink.tools.migration.oc4j;

import java.lang.reflect.Field;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import oracle.toplink.exceptions.MigrationUtilityException;
import oracle.toplink.internal.helper.ConversionManager;
import oracle.toplink.internal.helper.Helper;
import oracle.toplink.logging.AbstractSessionLog;
import oracle.toplink.tools.ejbjar.CmrField;
import oracle.toplink.tools.ejbjar.EjbJar;
import oracle.toplink.tools.ejbjar.EnterpriseObject;
import oracle.toplink.tools.ejbjar.Relationship;
import oracle.toplink.tools.orionejbjar.CmpFieldMapping;
import oracle.toplink.tools.orionejbjar.EnterpriseBeans;
import oracle.toplink.tools.orionejbjar.EntityDeployment;
import oracle.toplink.tools.orionejbjar.EntityDeploymentConstant;
import oracle.toplink.tools.orionejbjar.PrimkeyMapping;

public class Oc4jMetaDataBuilderHelper implements EntityDeploymentConstant {
    /**
     * Public, static and not final; getSequenceEntryName appends whatever value it holds at call
     * time.
     */
    public static String SEQ_ENTRY_POSTFIX = "_seq";

    /**
     * A named key gives one entry, and an unnamed key reads its nested field mappings as a
     * composite key; with neither a name nor nested fields the map is empty. For example, name
     * "<<auto id>>" with persistence name "AUTOID" gives {"tl_unknown_pk" -> "AUTOID"}, since the
     * column test ignores case.
     */
    public static Hashtable getPrimaryKeyFieldMap(PrimkeyMapping mapping) {
        Hashtable fieldMap = new Hashtable(1);
        CmpFieldMapping mappingProxy = mapping.getCmpFieldMapping();
        String keyName = mappingProxy.getName();
        if (keyName != null) {
            //Toplink does not support it, just return a tl_unknown_pk
            //the corresponding sequence entry will be added
            if (keyName.equals("<<auto id>>") && (mappingProxy.getPersistenceName() != null) && mappingProxy.getPersistenceName().equalsIgnoreCase("autoid")) {
                fieldMap.put("tl_unknown_pk", mappingProxy.getPersistenceName());
            } else {
                // A null persistence name here makes Hashtable.put throw NullPointerException.
                fieldMap.put(keyName, mappingProxy.getPersistenceName());
            }
            logWarningOnDBFieldSize(mappingProxy.getPersistenceType());
        } else if (mappingProxy.getFields() != null) {
            List subMappingList = mappingProxy.getFields().getCmpFieldMappings();
            for (Iterator iter = subMappingList.iterator(); iter.hasNext();) {
                CmpFieldMapping fieldMapping = (CmpFieldMapping)iter.next();
                fieldMap.put(fieldMapping.getName(), fieldMapping.getPersistenceName());
                logWarningOnDBFieldSize(fieldMapping.getPersistenceType());
            }
        }
        return fieldMap;
    }

    //return a map of field name to column name
    public static Hashtable getForeignKeyMap(CmpFieldMapping mapping) {
        Hashtable fkMap = new Hashtable();
        String colname = mapping.getPersistenceName();
        if (colname == null) {
            List fieldList = mapping.getFields().getCmpFieldMappings();
            for (Iterator i = fieldList.iterator(); i.hasNext();) {
                CmpFieldMapping field = (CmpFieldMapping)i.next();
                fkMap.put(field.getName(), field.getPersistenceName());
            }
        } else {
            fkMap.put(mapping.getName(), colname);
        }
        return fkMap;
    }

    /**
     * A null type returns false without logging. Otherwise the size is logged, and the result is
     * true when the upper-cased type starts with BLOB, e.g. "blob(100)" logs and returns true.
     */
    public static boolean isSerializedMapping(CmpFieldMapping mapping) {
        String dbType = mapping.getPersistenceType();
        if (dbType == null)
            return false;
        logWarningOnDBFieldSize(dbType);
        return (dbType != null) && dbType.toUpperCase().startsWith("BLOB");
    }

    /**
     * Any "(" counts as a declared size, e.g. "VARCHAR2(30)" is logged and "NUMBER" is not.
     */
    public static void logWarningOnDBFieldSize(String dbType) {
        if (dbType == null) {
            return;
        }
        int index = dbType.indexOf("(");
        if (index != -1) {
            AbstractSessionLog.getLog().log(5, "column_size_not_migrated", dbType);
        }
    }

    /**
     * Returns the first relationship, in ejb-jar order, that has a role for beanName and whose
     * role1 or role2 cmr-field is named cmrName; returns null when none matches.
     */
    public static Relationship getRelationshipForCmr(String beanName, String cmrName, EjbJar ejbJar) {
        for (Iterator i = ejbJar.getRelationships().getRelationships().iterator(); i.hasNext();) {
            Relationship relationship = (Relationship)i.next();
            if (relationship.hasRoleForEntityNamed(beanName)) {
                if ((relationship.getRole1().getCmrField() != null) && (cmrName.equals(relationship.getRole1().getCmrField().getFieldName()))) {
                    return relationship;
                }
                if ((relationship.getRole2().getCmrField() != null) && (cmrName.equals(relationship.getRole2().getCmrField().getFieldName()))) {
                    return relationship;
                }
            }
        }
        return null;
    }

    /**
     * When cmrName matches one role, the other role's field name is returned, or null if that role
     * has no cmr-field. If both roles carry the same name, the role2 check runs last, so role1's
     * name is returned.
     */
    public static String getPartnerAttribute(CmrField role1, CmrField role2, String cmrName) {
        String partnerCmrField = null;
        if (role1 != null) {
            if (cmrName.equals(role1.getFieldName())) {
                if (role2 == null) {
                    partnerCmrField = null;
                } else {
                    partnerCmrField = role2.getFieldName();
                }
            }
        }

        if (role2 != null) {
            if (cmrName.equals(role2.getFieldName())) {
                if (role1 == null) {
                    partnerCmrField = null;
                } else {
                    partnerCmrField = role1.getFieldName();
                }
            }
        }
        return partnerCmrField;
    }

    /**
     * The flag comes from the opposite role: a match on role1 returns role2's cascade-delete, and
     * no match returns false.
     */
    public static boolean isCascadeDelete(CmrField role1, CmrField role2, String cmrName, Relationship relationship) {
        boolean doCascadeDelete = false;
        if (role1 != null) {
            if (cmrName.equals(role1.getFieldName())) {
                doCascadeDelete = relationship.getRole2().getCascadeDelete();
            }
        }
        if (role2 != null) {
            if (cmrName.equals(role2.getFieldName())) {
                doCascadeDelete = relationship.getRole1().getCascadeDelete();
            }
        }
        return doCascadeDelete;
    }

    // select only either side of cmrField.
    public static boolean shouldMappingAsReadOnly(Relationship relationship, String cmrFieldName) {
        boolean isMappingAsReadOnly = false;
        CmrField role1 = relationship.getRole1().getCmrField();
        CmrField role2 = relationship.getRole2().getCmrField();
        String partnerCmrField = getPartnerAttribute(role1, role2, cmrFieldName);
        if (partnerCmrField != null) {
            if (partnerCmrField.compareTo(cmrFieldName) < 0) {
                isMappingAsReadOnly = true;
            }
        }
        return isMappingAsReadOnly;
    }

    /**
     * E.g. "Order" and "lineItems" give "Order.lineItems".
     */
    public static String getQualifiedKeyString(String ejbName, String field) {
        StringBuffer buf = new StringBuffer(ejbName);
        buf.append(".");
        buf.append(field);
        return buf.toString();
    }

    /**
     * Loads the bean class through ConversionManager and reads the declared field; a missing field
     * is rethrown as MigrationUtilityException naming the class and field.
     */
    public static Class getPersistentFieldType(String entityBeanClassName, String fieldName) {
        Field field = null;
        try {
            field = Helper.getDeclaredField(ConversionManager.loadClass(entityBeanClassName), fieldName);
        } catch (NoSuchFieldException ex) {
            throw new MigrationUtilityException("field_not_found " + entityBeanClassName + " " + fieldName);
        }
        return field.getType();
    }

    public static String getSequenceEntryName(EntityDeployment entityDeployment) {
        return new StringBuffer(entityDeployment.getName()).append(SEQ_ENTRY_POSTFIX).toString();
    }

    /**
     * True, with a level 7 log, only when the CMR's relationship is one-to-many; no relationship
     * or any other cardinality gives false.
     */
    public static boolean isAssociateTableUsedForPK(String beanName, String mappingAttributeName, EjbJar ejbJar) {
        Relationship relationship = getRelationshipForCmr(beanName, mappingAttributeName, ejbJar);
        if (relationship != null) {
            if (relationship.isOneToMany()) {
                AbstractSessionLog.getLog().log(7, "associate_using_third_table_not_migrated", beanName, mappingAttributeName);
                return true;
            }
        }
        return false;
    }

    /**
     * Matches the reference against each deployment's location and returns the first matching
     * deployment's name, or null.
     */
    public static String getEjbNameFromRef(String ejbRef, EnterpriseBeans orionBeans) {
        List entityDeployments = orionBeans.getEntityDeployments();
        for (Iterator iter = entityDeployments.iterator(); iter.hasNext();) {
            EntityDeployment orionEntity = (EntityDeployment)iter.next();
            if (ejbRef.equals(orionEntity.getLocation())) {
                return orionEntity.getName();
            }
        }
        return null;
    }

    /**
     * Each enterprise object is checked against its local interface and then its remote interface;
     * the first hit wins, and no hit gives null.
     */
    public static String getEjbNameFromType(String typeName, EjbJar ejbJar) {
        Vector entityBeans = ejbJar.getEnterpriseObjects();
        for (Iterator iter = entityBeans.iterator(); iter.hasNext();) {
            EnterpriseObject entity = (EnterpriseObject)iter.next();
            if (typeName.equals(entity.getLocal())) {
                return entity.getEjbName();
            }
            if (typeName.equals(entity.getRemote())) {
                return entity.getEjbName();
            }
        }
        return null;
    }

    /**
     * Takes the text before the first underscore and upper-cases its first letter, e.g. "order_id"
     * gives "Order". A name with no underscore, or one that starts with an underscore, makes
     * substring or charAt throw.
     */
    public static String getEjbNameFromSyntheticField(String fieldName) {
        String ejbName = fieldName.substring(0, fieldName.indexOf('_'));
        if (Character.isLowerCase(ejbName.charAt(0))) {
            char[] name = ejbName.toCharArray();
            name[0] = ejbName.substring(0, 1).toUpperCase().charAt(0);
            return new String(name);
        }
        return ejbName;
    }
}
