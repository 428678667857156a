/*
 * Command-line entry point and per-jar metadata driver for migrating OC4J CMP descriptors.
 * buildMetaData takes the parsed ejb-jar.xml and orion-ejb-jar.xml from the descriptor map. It
 * checks that every ejb-jar entity has an orion deployment and that every deployment has a table.
 * It then runs two passes: the first builds metadata for each deployment and stores each builder
 * in builderMap under the deployment name. The second runs an adjuster for each builder only after
 * all builders exist, so each adjuster receives the complete metadata list and builder map.
 */
package oracle.toplink.tools.migration.oc4j;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;

import oracle.toplink.exceptions.MigrationUtilityException;
import oracle.toplink.logging.AbstractSessionLog;
import oracle.toplink.tools.ejbjar.EjbJar;
import oracle.toplink.tools.ejbjar.Entity;
import oracle.toplink.tools.migration.MigrationManagerBase;
import oracle.toplink.tools.migration.api.EntityMappingMetaData;
import oracle.toplink.tools.migration.io.MigrationIOHelper;
import oracle.toplink.tools.orionejbjar.EnterpriseBeans;
import oracle.toplink.tools.orionejbjar.EntityDeployment;

public class Oc4jMigrationManager extends MigrationManagerBase {

    public Oc4jMigrationManager() {
        super();
    }

    public static void main(String[] args) throws Exception {
        new Oc4jMigrationManager().migrate(args);
    }

    protected void verifyArguments() {
        super.verifyArguments();
        // Only for XML file input: if orion-ejb-jar.xml is missing from the input directory, a
        // warning is logged and the usage is printed.
        if (isInputXmlFiles() && !MigrationIOHelper.isFileExisted(inputDir, "orion-ejb-jar.xml")) {
            AbstractSessionLog.getLog().log(AbstractSessionLog.WARNING, "orion_ejb_jar_xml_not_found_in_input", inputDir);
            printUsageAndExit();
        }
    }

    public EntityMappingMetaData buildMetaData(Hashtable descriptorMap, String jarName) {
        EnterpriseBeans orionBeans = (EnterpriseBeans)descriptorMap.get("orion-ejb-jar.xml");
        EjbJar ejbJar = (EjbJar)descriptorMap.get("ejb-jar.xml");
        List orionEntityList = orionBeans.getEntityDeployments();
        // The ejb-jar entities are copied into a new list before the check.
        verifyPartialMappedOrionCmp(orionEntityList, new ArrayList(ejbJar.getEntities()), jarName);
        List metaDataList = new ArrayList(orionEntityList.size());
        // Build the 1st stage meta data
        for (Iterator iterator = orionEntityList.iterator(); iterator.hasNext();) {
            Oc4jMetaDataBuilder builder = new Oc4jMetaDataBuilder((EntityDeployment)iterator.next(), ejbJar, jarName, orionBeans);
            metaDataList.add(builder.buildMetaData());
            builderMap.put(builder.getEntityDeployment().getName(), builder);
        }

        // Adjust the meta data
        for (Iterator iterator = orionEntityList.iterator(); iterator.hasNext();) {
            // The builder is found again by deployment name, so two deployments with the same name
            // would both get the builder stored last.
            Oc4jMetaDataBuilder builder = (Oc4jMetaDataBuilder)builderMap.get(((EntityDeployment)iterator.next()).getName());
            Oc4jMetaDataAdjuster adjuster = new Oc4jMetaDataAdjuster(builder);
            adjuster.adjustEntityMappingMetaData(metaDataList, builderMap, ejbJar);
        }
        // Only the first deployment's metadata is returned; an orion file with no deployments
        // makes get(0) throw IndexOutOfBoundsException.
        return (EntityMappingMetaData)metaDataList.get(0);
    }

    protected void initProcessor() {
        processor = new Oc4jMigrationProcessor(outputDir);
    }

    protected String getLogFileName() {
        return "oc4j_migration.log";
    }

    /**
     * Paths inside the jar, which getDescriptorXmls hands to the base class.
     */
    public static String[] oc4jDescriptorXmls = new String[]{"META-INF/ejb-jar.xml", "META-INF/orion-ejb-jar.xml"};

    public String[] getDescriptorXmls() {
        return oc4jDescriptorXmls;
    }

    public boolean isOc4j() {
        return true;
    }

    /**
     * The name check runs only when there are fewer orion deployments than ejb-jar entities. For
     * example, ejb-jar [A, B, C] against orion [A] throws, listing B and C. With equal or more
     * deployments, each one is checked only for a table attribute.
     */
    private void verifyPartialMappedOrionCmp(List orionBeanList, List ejbList, String jarFileName) {
        if (orionBeanList.size() < ejbList.size()) {
            List beanNamesInEjbJar = getBeanNamesInEjbJar(ejbList);
            List beanNamesInOrionJar = getBeanNamesInOrionEjbJar(orionBeanList);
            beanNamesInEjbJar.removeAll(beanNamesInOrionJar);
            throw MigrationUtilityException.notAllEntitiesInEjbJarMappedInOrion(beanNamesInEjbJar, jarFileName);
        } else {
            for (Iterator iterator = orionBeanList.iterator(); iterator.hasNext();) {
                EntityDeployment orionEntity = (EntityDeployment)iterator.next();
                if (orionEntity.getTable() == null) {
                    throw MigrationUtilityException.entityNotMappedInOrion(orionEntity.getName());
                }
            }
        }
    }

    private List getBeanNamesInEjbJar(List ejbList) {
        List beanNames = new ArrayList(ejbList.size());
        for (int i = 0; i < ejbList.size(); i++) {
            beanNames.add(((Entity)ejbList.get(i)).getEjbName());
        }
        return beanNames;
    }

    private List getBeanNamesInOrionEjbJar(List orionBeanList) {
        List beanNames = new ArrayList(orionBeanList.size());
        for (int i = 0; i < orionBeanList.size(); i++) {
            beanNames.add(((EntityDeployment)orionBeanList.get(i)).getName());
        }
        return beanNames;
    }

}
