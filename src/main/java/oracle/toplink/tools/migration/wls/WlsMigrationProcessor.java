/*
 * Runs the shared processing first, then parses META-INF/weblogic-ejb-jar.xml and
 * META-INF/weblogic-cmp-rdbms-jar.xml. Each is wrapped as a WeblogicEjbJar or WeblogicRdbmsJar
 * model and stored in descriptorToDomMap under its bare file name. Neither descriptor is written
 * back.
 */
package oracle.toplink.tools.migration.wls;

import oracle.toplink.tools.ejbjar.XMLParser;
import oracle.toplink.tools.migration.MigrationProcessor;
import oracle.toplink.tools.wlscmpjar.WeblogicRdbmsJar;
import oracle.toplink.tools.wlsejbjar.WeblogicEjbJar;

/**
 * Reads the two weblogic descriptors beside ejb-jar.xml; it rewrites no descriptor.
 */
public class WlsMigrationProcessor extends MigrationProcessor {

    public WlsMigrationProcessor(String outputDir) {
        super(outputDir);
    }

    public void process() {
        super.process();
        // XMLParser.allowNonEjb_2_0_DocType() is called again before each of the two parses.
        XMLParser.allowNonEjb_2_0_DocType();
        descriptorToDomMap.put("weblogic-ejb-jar.xml", WeblogicEjbJar.loadFromDocument(parseDescriptor("META-INF/weblogic-ejb-jar.xml")));
        XMLParser.allowNonEjb_2_0_DocType();
        descriptorToDomMap.put("weblogic-cmp-rdbms-jar.xml", WeblogicRdbmsJar.loadFromDocument(parseDescriptor("META-INF/weblogic-cmp-rdbms-jar.xml")));
    }
}
