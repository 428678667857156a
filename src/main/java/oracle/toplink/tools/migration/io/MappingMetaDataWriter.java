/*
 * Serializes a list of EntityMappingMetaData to XML on an OutputStream by way of a DOM document.
 * write makes the mapping-metadata root and one entity element per item, and writeEntity fills
 * each one with attributes and child elements. The helpers add, set, iterator, addValues and
 * addKeys create children, skip null values and treat null lists as empty. The tree goes to the
 * XML platform's transformer only once every entity is built, so a failure part way leaves out
 * untouched. Non-null values become attributes by toString. Booleans and the key cache size are
 * always written.
 */
package oracle.toplink.tools.migration.io;

import java.io.OutputStream;
import java.util.Collections;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import oracle.toplink.internal.descriptors.OptimisticLockingPolicy;
import oracle.toplink.platform.xml.XMLPlatformFactory;
import oracle.toplink.tools.migration.api.EntityMappingMetaData;
import oracle.toplink.tools.migration.api.SequencingMetaData;
import oracle.toplink.tools.migration.api.impl.DirectMappingMetaDataImpl;
import oracle.toplink.tools.migration.api.impl.MapMappingMetaDataImpl;
import oracle.toplink.tools.migration.api.impl.QueryMetaDataImpl;
import oracle.toplink.tools.migration.api.impl.RelationalMappingMetaDataImpl;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Writes the mapping document: one entity element per entity's metadata, one child element per
 * metadata object, one attribute per value that is not null.
 */
public class MappingMetaDataWriter {

    /**
     * Every item must be an EntityMappingMetaData or the cast throws ClassCastException. A null
     * list throws NullPointerException, and an empty list gives just the root element.
     */
    public static void write(List metaDataList, OutputStream out) {
        Document document;
        try {
            document = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
        } catch (ParserConfigurationException ex) {
            // The checked configuration error is wrapped in an unchecked one, so write declares no
            // exceptions.
            throw new RuntimeException(ex);
        }
        Element root = document.createElement("mapping-metadata");
        document.appendChild(root);
        for (Iterator i = metaDataList.iterator(); i.hasNext();) {
            writeEntity(add(root, "entity"), (EntityMappingMetaData)i.next());
        }
        // Nothing is written until this point. Any exception in writeEntity stops the method
        // before the stream is touched.
        XMLPlatformFactory.getInstance().getXMLPlatform().newXMLTransformer().transform(document, out);
    }

    private static void writeEntity(Element entity, EntityMappingMetaData metaData) {
        set(entity, "bean-name", metaData.getBeanName());
        set(entity, "entity-bean-class", metaData.getEntityBeanClass());
        set(entity, "jar-name", metaData.getJarName());
        set(entity, "abstract-schema-name", metaData.getAbstractSchemaName());
        set(entity, "read-only", String.valueOf(metaData.isBeanReadOnly()));
        set(entity, "pessimistic-locking", String.valueOf(metaData.isBeanPessimisticLocked()));
        set(entity, "query-timeout", metaData.getQueryTimeout());
        // Each name gets its own child element, so [EMP, EMP_X] gives two table elements in list
        // order.
        addValues(entity, "table", "name", metaData.getMappedTableNames());
        addValues(entity, "primary-key-field", "name", metaData.getPrimaryKeyFields());
        // Hashtable iteration order is unspecified, so these key elements need not follow
        // insertion order.
        addKeys(entity, "multiple-table-key", metaData.getMultipleTablePrimaryKeyMap());
        SequencingMetaData sequencing = metaData.getSequencingMetaData();
        // Without sequencing the whole sequencing element is left out, not written empty.
        if (sequencing != null) {
            Element element = add(entity, "sequencing");
            set(element, "name", sequencing.getName());
            set(element, "unary-table", String.valueOf(sequencing.isUnaryTable()));
            set(element, "platform-for-native", sequencing.getPlatformForNative());
            set(element, "key-cache-size", String.valueOf(sequencing.getKeyCacheSize()));
        }
        OptimisticLockingPolicy locking = metaData.getOptimisticLockingPolicy();
        if (locking != null) {
            Element element = add(entity, "optimistic-locking");
            set(element, "policy", locking.getClass().getName());
            set(element, "field", locking.getWriteLockFieldName());
            set(element, "stored-in-cache", String.valueOf(locking.isStoredInCache()));
        }
        // iterator turns a null list into an empty loop. Each item must be a
        // DirectMappingMetaDataImpl, or the cast fails.
        for (Iterator i = iterator(metaData.getDirectMappingMetaData()); i.hasNext();) {
            DirectMappingMetaDataImpl direct = (DirectMappingMetaDataImpl)i.next();
            Element element = add(entity, "direct-mapping");
            set(element, "attribute", direct.getAttributeName());
            set(element, "field", direct.getFieldName());
            set(element, "serialized", String.valueOf(direct.isSerialized()));
            set(element, "read-only", String.valueOf(direct.isMappingReadOnly()));
        }
        for (Iterator i = iterator(metaData.getRelationalMappingMetaData()); i.hasNext();) {
            RelationalMappingMetaDataImpl relational = (RelationalMappingMetaDataImpl)i.next();
            Element element = add(entity, "relational-mapping");
            set(element, "cmr-name", relational.getCmrName());
            set(element, "partner-cmr-name", relational.getPartnerCmrName());
            set(element, "target-class", relational.getTargetReferenceClassName());
            set(element, "relation-table", relational.getRelationTableName());
            set(element, "one-to-one", String.valueOf(relational.isOneToOne()));
            set(element, "cascade-delete", String.valueOf(relational.isCascadeDelete()));
            set(element, "read-only", String.valueOf(relational.shouldBeReadOnly()));
            set(element, "joined", String.valueOf(relational.usesJoining()));
            // All four key tables are written whatever the mapping's kind, and empty ones add no
            // elements. A one-to-one filled by Oc4jMetaDataAdjuster therefore shows only
            // source-to-target-key children.
            addKeys(element, "source-to-target-key", relational.getSourceToTargetKeyFields());
            addKeys(element, "target-to-source-key", relational.getTargetToSourceKeyFields());
            addKeys(element, "source-relation-key", relational.getSourceRelationKeyFields());
            addKeys(element, "target-relation-key", relational.getTargetRelationKeyFields());
        }
        for (Iterator i = iterator(metaData.getMapMappingMetaData()); i.hasNext();) {
            MapMappingMetaDataImpl map = (MapMappingMetaDataImpl)i.next();
            Element element = add(entity, "map-mapping");
            set(element, "attribute", map.getAttributeName());
            set(element, "container-class", map.getContainerClassName());
            set(element, "table", map.getMapTableName());
            set(element, "key-field", map.getKeyFieldName());
            set(element, "key-type", map.getKeyType());
            set(element, "value-field", map.getValueFieldName());
            set(element, "value-type", map.getValueType());
            // Each map-table column becomes a reference-key element, with the entity key column it
            // refers to as the target.
            addKeys(element, "reference-key", map.getReferenceKeyFields());
        }
        for (Iterator i = iterator(metaData.getQueryMetaData()); i.hasNext();) {
            QueryMetaDataImpl query = (QueryMetaDataImpl)i.next();
            Element element = add(entity, "query");
            set(element, "method-name", query.getMethodName());
            set(element, "ejb-ql", query.getEjbQl());
            // Parameter types come out in list order, one parameter element each.
            addValues(element, "parameter", "type", query.getParameterTypes());
        }
    }

    /**
     * The child is made by the parent's owner document so it belongs to the same tree. It is
     * returned so callers can set its attributes.
     */
    private static Element add(Element parent, String name) {
        Element child = parent.getOwnerDocument().createElement(name);
        parent.appendChild(child);
        return child;
    }

    /**
     * A null value leaves the attribute absent rather than writing the text "null".
     */
    private static void set(Element element, String attribute, Object value) {
        if (value != null) {
            element.setAttribute(attribute, value.toString());
        }
    }

    private static Iterator iterator(List list) {
        // The shared empty list lets callers loop over an absent list without a null check.
        return (list == null ? Collections.EMPTY_LIST : list).iterator();
    }

    /**
     * One child element a value, the value in its attribute.
     */
    private static void addValues(Element parent, String name, String attribute, List values) {
        // A null item still adds an element, only without the attribute.
        for (Iterator i = iterator(values); i.hasNext();) {
            set(add(parent, name), attribute, i.next());
        }
    }

    /**
     * One child element an entry: its field, and the target it refers to.
     */
    private static void addKeys(Element parent, String name, Hashtable keys) {
        // A null table writes nothing. Hashtable holds no null keys or values, so field and target
        // are always set.
        if (keys != null) {
            for (Iterator i = keys.entrySet().iterator(); i.hasNext();) {
                Map.Entry entry = (Map.Entry)i.next();
                Element element = add(parent, name);
                set(element, "field", entry.getKey());
                set(element, "target", entry.getValue());
            }
        }
    }
}
