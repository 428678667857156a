/*
 * Rewrites orion-ejb-jar.xml after the base processing. It parses the staged file, stores the
 * loaded EnterpriseBeans in descriptorToDomMap, and stops there if no entity-deployment exists.
 * Otherwise it picks one data source and strips the native mapping attributes and child elements
 * from each entity-deployment. It then serializes the document into bytes returned by
 * getOutputOrionDescriptorFileBytes. chosenDS must be set before pruneOrionEjbJar runs, because
 * pruneAttributes writes it into each element.
 */
package oracle.toplink.tools.migration.oc4j;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import oracle.toplink.exceptions.MigrationUtilityException;
import oracle.toplink.internal.helper.Helper;
import oracle.toplink.logging.AbstractSessionLog;
import oracle.toplink.platform.xml.XMLPlatformFactory;
import oracle.toplink.platform.xml.XMLTransformer;
import oracle.toplink.tools.ejbjar.XMLParser;
import oracle.toplink.tools.migration.MigrationProcessor;
import oracle.toplink.tools.orionejbjar.EnterpriseBeans;
import oracle.toplink.tools.orionejbjar.EntityDeployment;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Prunes the native CMP mapping attributes and child elements from the
 * entity-deployment elements of orion-ejb-jar.xml.
 */
public class Oc4jMigrationProcessor extends MigrationProcessor {

    /**
     * Attributes removed from each entity-deployment element.
     */
    public static String[] prunedAttributes = new String[]{
            "call-timeout", "exclusive-write-access", "do-select-before-insert",
            "isolation", "locking-mode", "update-changed-fields-only", "table", "location",
            "force-update",
            "delay-updates-until-commit", "pm-name", "data-source"

    };
    /**
     * Null until processOrionEjbJar chooses a value; while null, pruning adds no data-source
     * attribute.
     */
    private String chosenDS = null;
    public static String[] prunedChildElements = new String[]{
            "primkey-mapping", "cmp-field-mapping", "finder-method"
    };

    /**
     * Stays null when no entity-deployment exists, since pruning is skipped.
     */
    private byte[] prunedOrionDescriptorBytes = null;

    public Oc4jMigrationProcessor(String outputDir) {
        super(outputDir);
    }

    /**
     * Declares orion-ejb-jar.xml as the one output descriptor this processor produces.
     */
    public Set preProcess() {
        Set outputXmls = new TreeSet();
        outputXmls.add("META-INF/orion-ejb-jar.xml");
        return outputXmls;
    }

    public void process() {
        super.process();
        // Prune orion descriptors
        processOrionEjbJar();

    } 
 
   public void processOrionEjbJar() {
        Document doc = parseOrionEjbJarCmp();
        // The beans are loaded from the same document that is pruned afterwards, so the stored
        // beans come from the file before pruning.
        EnterpriseBeans orionBeans = EnterpriseBeans.loadFromDocument(doc);
        this.descriptorToDomMap.put("orion-ejb-jar.xml", orionBeans);
        if (!isOrionNativeCmpDefined(orionBeans)) {
            return;
        }
        this.chosenDS = getChosenDatasource(orionBeans.getEntityDeployments());
        pruneOrionEjbJar(doc);
    }

    public Document parseOrionEjbJarCmp() {
        // Non-EJB-2.0 doctypes are allowed before parsing; an IOException from parsing is rethrown
        // unchecked.
        XMLParser.allowNonEjb_2_0_DocType();
        try {
            return XMLParser.parseXML(getDescriptorFilePathInStagingDir("META-INF/orion-ejb-jar.xml"), 0);
        } catch (IOException ex) {
            throw new RuntimeException(ex);
        }
    }

    /**
     * Returns false and clears isNativeCmpDefined when no entity-deployment exists.
     * Throws if an entity-deployment has no table or no primkey-mapping.
     */
    protected boolean isOrionNativeCmpDefined(EnterpriseBeans descriptor) {

        List entityDeployments = descriptor.getEntityDeployments();
        if (entityDeployments == null || entityDeployments.isEmpty()) {
            // Clears the inherited flag so later steps treat the jar as having no native CMP
            // mapping.
            isNativeCmpDefined = false;
            return false;
        }

        for (Iterator it = entityDeployments.iterator(); it.hasNext();) {
            EntityDeployment eDeployment = (EntityDeployment)it.next();

            if (eDeployment.getTable() == null || eDeployment.getPrimkeyMapping() == null) {
                throw MigrationUtilityException.entityNotMappedInOrion(eDeployment.getName());
            }
        }
        return true;
    }

    public void pruneOrionEjbJar(Document doc) {
       NodeList entityNodes = doc.getElementsByTagName("entity-deployment");
       // Only attributes and children of each entity-deployment change, so the list keeps its
       // length during the loop.
       for (int i = 0; i<entityNodes.getLength(); i++) {
           Element nextEntity = (Element) entityNodes.item(i);
           pruneAttributes(nextEntity, Helper.vectorFromArray(prunedAttributes));
           pruneChildElements(nextEntity, Helper.vectorFromArray(prunedChildElements));
       }
       doc.normalize();
        // The pruned document is written through the platform XML transformer into memory rather
        // than to a file.
        XMLTransformer  transformer = XMLPlatformFactory.getInstance().getXMLPlatform().newXMLTransformer();
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        transformer.transform(doc, bytes);
        prunedOrionDescriptorBytes = bytes.toByteArray();
    }

    private void pruneAttributes(Element element, Collection attributeNames) {
        NamedNodeMap attrs = element.getAttributes();

        // walk backwards, the map shrinks as attributes are removed
        for (int i = attrs.getLength() - 1; i >= 0; i--) {
            String nextName = attrs.item(i).getNodeName();
            if (attributeNames.contains(nextName)) {
                element.removeAttribute(nextName);
            }
        }
        // always remove the 'table' attribute
        element.removeAttribute("table");
        // set the chosen data source on the entity deployment
        if (chosenDS != null)
          element.setAttribute("data-source", chosenDS);
    }

    private void pruneChildElements(Element element, Collection childElementNames) {
        NodeList children = element.getChildNodes();

        // walk backwards, the list shrinks as children are removed
        for (int i = children.getLength() - 1; i >= 0; i--) {
            Node nextChild = children.item(i);
            // Text and comment nodes have names such as "#text", so they never match and are kept.
            if (childElementNames.contains(nextChild.getNodeName())) {
                element.removeChild(nextChild);
            }
        }
    }

    /**
     * RETURN bytes of the orion-ejb-jar.xml after pruning the non-relevant
     * elements
     */
    public byte[] getOutputOrionDescriptorFileBytes() {
        return prunedOrionDescriptorBytes;
    }

/** Chooses the data source of the last entity deployment in orion-ejb-jar.xml;
 * logs a warning when more than one distinct data source is declared.
 **/  
    private String getChosenDatasource(List entityDeployments){
        // The list is non-empty here because isOrionNativeCmpDefined returned true first. If the
        // last deployment has no data source, null is returned and the data-source attributes are
        // only removed.
        EntityDeployment entity = (EntityDeployment)entityDeployments.get(entityDeployments.size()-1);
        String ds = entity.getDataSource();
        Set datasLog =  new HashSet();
        for (Iterator it = entityDeployments.iterator(); it.hasNext();) {
            EntityDeployment eDeployment = (EntityDeployment)it.next();
            if (eDeployment.getDataSource()!=null)
                datasLog.add(eDeployment.getDataSource());
        }
        // E.g. deployments using "jdbc/A" and "jdbc/B" log both names with the chosen one;
        // repeated or null names do not count.
        Object[] different = datasLog.toArray();
        if (different.length>1)
          AbstractSessionLog.getLog().log(AbstractSessionLog.WARNING, "orion_multiple_datasources_detected", different, ds);
        return ds;
    }
}
