/*
 * Supplies the WebLogic parts of a MigrationManagerBase migration: argument checks, the descriptor
 * paths, the processor, the log file name and the per-bean metadata builders. buildMetaData reads
 * three descriptors from descriptorMap and registers one WlsMetaDataBuilder per rdbms bean in
 * builderMap, keyed by ejb-name.
 */
package oracle.toplink.tools.migration.wls;

import java.util.Hashtable;
import java.util.Iterator;

import oracle.toplink.logging.AbstractSessionLog;
import oracle.toplink.tools.ejbjar.EjbJar;
import oracle.toplink.tools.migration.MigrationManagerBase;
import oracle.toplink.tools.migration.api.EntityMappingMetaData;
import oracle.toplink.tools.migration.io.MigrationIOHelper;
import oracle.toplink.tools.wlscmpjar.WeblogicRdbmsBean;
import oracle.toplink.tools.wlscmpjar.WeblogicRdbmsJar;
import oracle.toplink.tools.wlsejbjar.WeblogicEjbJar;

/**
 * Migration manager for jars described by ejb-jar.xml plus weblogic-ejb-jar.xml and
 * weblogic-cmp-rdbms-jar.xml.
 */
public class WlsMigrationManager extends MigrationManagerBase {

    public static void main(String[] args) throws Exception {
        new WlsMigrationManager().migrate(args);
    }

    protected void verifyArguments() {
        // The base checks run first, and only then are the two WebLogic descriptors required.
        super.verifyArguments();
        // For XML file input, both weblogic descriptors must be in the input directory.
        if (isInputXmlFiles() && !(MigrationIOHelper.isFileExisted(inputDir, "weblogic-ejb-jar.xml")
                && MigrationIOHelper.isFileExisted(inputDir, "weblogic-cmp-rdbms-jar.xml"))) {
            AbstractSessionLog.getLog().log(AbstractSessionLog.WARNING, "weblogic_descriptors_not_found_in_input", inputDir);
            printUsageAndExit();
        }
    }

    /**
     * One builder per weblogic-rdbms-bean, with the entity-descriptor of the bean of the same
     * ejb-name. Returns the metadata of the first.
     */
    public EntityMappingMetaData buildMetaData(Hashtable descriptorMap, String jarName) {
        EjbJar ejbJar = (EjbJar)descriptorMap.get("ejb-jar.xml");
        WeblogicEjbJar weblogicEjbJar = (WeblogicEjbJar)descriptorMap.get("weblogic-ejb-jar.xml");
        WeblogicRdbmsJar rdbmsJar = (WeblogicRdbmsJar)descriptorMap.get("weblogic-cmp-rdbms-jar.xml");
        // Only the first bean's metadata is returned, and the other beans are reached only through
        // builderMap. An rdbms jar with no beans returns null.
        EntityMappingMetaData first = null;
        for (Iterator i = rdbmsJar.getWeblogicRdbmsBeans().iterator(); i.hasNext();) {
            WeblogicRdbmsBean rdbmsBean = (WeblogicRdbmsBean)i.next();
            String ejbName = rdbmsBean.getEjbName().getValue();
            // The entity descriptor is looked up by the same ejb-name, and every builder gets the
            // same ejb-jar and jar name.
            WlsMetaDataBuilder builder = new WlsMetaDataBuilder(rdbmsBean, weblogicEjbJar.getEntityDescriptor(ejbName), ejbJar, jarName);
            EntityMappingMetaData metaData = builder.buildMetaData();
            if (first == null) {
                first = metaData;
            }
            // A later bean with the same ejb-name replaces the earlier builder in builderMap.
            builderMap.put(ejbName, builder);
        }
        return first;
    }

    protected void initProcessor() {
        processor = new WlsMigrationProcessor(outputDir);
    }

    protected String getLogFileName() {
        return "wls_migration.log";
    }

    /**
     * getDescriptorXmls returns this same array, not a copy, so any change to it is seen by every
     * later call.
     */
    public static String[] wlsDescriptorXmls = new String[]{"META-INF/ejb-jar.xml", "META-INF/weblogic-ejb-jar.xml", "META-INF/weblogic-cmp-rdbms-jar.xml"};

    public String[] getDescriptorXmls() {
        return wlsDescriptorXmls;
    }

    public boolean isOc4j() {
        return false;
    }
}
