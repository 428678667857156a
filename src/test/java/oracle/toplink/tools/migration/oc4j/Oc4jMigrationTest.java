/*
 * Runs Oc4jMigrationManager once on the OC4J sample before any test. The written
 * mapping-metadata.xml and oc4j_migration.log are kept in static fields, which the tests search
 * for expected fragments. Other tests run the program again on their own inputs: a jar built on
 * the fly, and broken copies of the sample in fresh temporary folders. Every run goes through
 * MigrationTestHelper.run in a separate JVM, so exit status 0 means migrated and 1 means refused.
 * Fragments are matched exactly, including attribute order and quoting.
 */
package oracle.toplink.tools.migration.oc4j;

import static oracle.toplink.tools.migration.MigrationTestHelper.read;
import static oracle.toplink.tools.migration.MigrationTestHelper.run;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class Oc4jMigrationTest {
    /**
     * One folder serves the whole class: it is created before migrateSample and deleted after the
     * last test.
     */
    @ClassRule
    public static TemporaryFolder temp = new TemporaryFolder();
    /**
     * A relative path, so the tests must run with the project root as working directory.
     */
    private static File sample = new File("src/test/resources/oc4j");
    /**
     * Filled once by migrateSample and only read by the tests, so no test may depend on another
     * test's run.
     */
    private static String mapping;
    private static String log;

    @BeforeClass
    public static void migrateSample() throws Exception {
        File out = new File(temp.getRoot(), "out");
        // Every later read relies on this run succeeding; a nonzero status stops the whole class
        // here.
        assertEquals(0, run(Oc4jMigrationManager.class, sample, out));
        mapping = read(new File(out, "mapping-metadata.xml"));
        log = read(new File(out, "oc4j_migration.log"));
        // The orion descriptor is written out as well. Its DOCTYPE is kept, and the Customer
        // deployment is reduced to an empty element with only data-source and name.
        String orion = read(new File(out, "orion-ejb-jar.xml"));
        assertTrue(orion.contains("<!DOCTYPE orion-ejb-jar PUBLIC"));
        assertTrue(orion.contains("<entity-deployment data-source=\"jdbc/OrdersDS\" name=\"Customer\"/>"));
    }

    @Test
    public void migratesXmlInput() {
        assertTrue(mapping.contains("bean-name=\"Customer\""));
        assertTrue(mapping.contains("bean-name=\"Item\""));
        assertTrue(mapping.contains("<direct-mapping attribute=\"notes\" field=\"NOTES\" read-only=\"false\" serialized=\"true\"/>"));
        assertTrue(mapping.contains("<map-mapping attribute=\"properties\" container-class=\"java.util.Map\" key-field=\"ORDER_PROPERTIES.NAME\""));
        assertTrue(mapping.contains("<reference-key field=\"ORDER_PROPERTIES.ORDER_ID\" target=\"ORDERS.ID\"/>"));
        assertTrue(mapping.contains("<sequencing key-cache-size=\"0\" name=\"Product_seq\""));
        assertTrue(mapping.contains("method-name=\"findByDescription\">"));
        // Log lines are matched as level, message key, then arguments.
        assertTrue(log.contains("WARNING orion_multiple_datasources_detected"));
        assertTrue(log.contains("INFO column_size_not_migrated VARCHAR2(255)"));
    }

    @Test
    public void migratesEachJar() throws Exception {
        File in = temp.newFolder("jars");
        // The jar holds both descriptors plus a compiled bean class; the program needs OrderBean
        // to read the type of its map field.
        ZipOutputStream jar = new ZipOutputStream(new FileOutputStream(new File(in, "orders.jar")));
        String[] entries = {"META-INF/ejb-jar.xml", "META-INF/orion-ejb-jar.xml", "sample/OrderBean.class"};
        // Each file pairs with the entry at the same index. OrderBean.class is read from
        // target/test-classes, so the test classes must be compiled there first.
        File[] files = {new File(sample, "ejb-jar.xml"), new File(sample, "orion-ejb-jar.xml"), new File("target/test-classes/sample/OrderBean.class")};
        for (int i = 0; i < entries.length; i++) {
            jar.putNextEntry(new ZipEntry(entries[i]));
            jar.write(Files.readAllBytes(files[i].toPath()));
        }
        // close() writes the zip's central directory; without it the program would be handed an
        // unreadable archive.
        jar.close();
        File out = new File(temp.getRoot(), "jars-out");
        assertEquals(0, run(Oc4jMigrationManager.class, in, out));
        // A jar input yields a jar of the same name in the output folder, not loose XML files.
        ZipFile migrated = new ZipFile(new File(out, "orders.jar"));
        assertTrue(migrated.getEntry("sample/OrderBean.class") != null);
        File orion = new File(out, "orion.xml");
        // Entries are copied to files so that the helper's read can be reused; Files.copy fails if
        // the target exists, which these fresh names avoid.
        Files.copy(migrated.getInputStream(migrated.getEntry("META-INF/orion-ejb-jar.xml")), orion.toPath());
        // The rewritten orion descriptor inside the jar keeps no cmp-field-mapping element.
        assertFalse(read(orion).contains("cmp-field-mapping"));
        File mappingEntry = new File(out, "mapping.xml");
        Files.copy(migrated.getInputStream(migrated.getEntry("META-INF/mapping-metadata.xml")), mappingEntry.toPath());
        // The jar's mapping must equal the folder run's mapping except for jar-name. That value
        // follows the input name: the folder oc4j gives jar-name="oc4j", and orders.jar gives
        // jar-name="orders.jar".
        assertEquals(mapping.replace("jar-name=\"oc4j\"", "jar-name=\"orders.jar\""), read(mappingEntry));
    }

    @Test
    public void refusesInvalidInput() throws Exception {
        // A folder with ejb-jar.xml but no orion-ejb-jar.xml is refused before migrating. The run
        // exits 1, and the usage text lands in the captured console file out.txt.
        File noOrion = temp.newFolder("no-orion");
        Files.copy(new File(sample, "ejb-jar.xml").toPath(), new File(noOrion, "ejb-jar.xml").toPath());
        assertEquals(1, run(Oc4jMigrationManager.class, noOrion, new File(noOrion, "out")));
        assertTrue(read(new File(noOrion, "out.txt")).contains("Usage"));

        // (?s) lets the dot cross newlines, and the lazy .*? stops at the first closing tag, so
        // only the Product deployment is removed.
        File undeployed = writeSample("undeployed", read(new File(sample, "ejb-jar.xml")),
                read(new File(sample, "orion-ejb-jar.xml")).replaceAll("(?s)<entity-deployment name=\"Product\".*?</entity-deployment>", ""));
        assertEquals(1, run(Oc4jMigrationManager.class, undeployed, new File(undeployed, "out")));
        assertTrue(read(new File(undeployed, "out/oc4j_migration.log")).contains("not_all_entities_in_ejb_jar_mapped_in_orion [Product]"));
        // A refused run still writes its log but no mapping-metadata.xml.
        assertFalse(new File(undeployed, "out/mapping-metadata.xml").exists());

        // Only the DOCTYPE text changes from JavaBeans 2.0 to 1.1; everything else is the sample.
        File otherDocType = writeSample("doctype", read(new File(sample, "ejb-jar.xml")).replace("JavaBeans 2.0", "JavaBeans 1.1"),
                read(new File(sample, "orion-ejb-jar.xml")));
        assertEquals(1, run(Oc4jMigrationManager.class, otherDocType, new File(otherDocType, "out")));
        assertTrue(read(new File(otherDocType, "out/oc4j_migration.log")).contains("ejb_jar_doctype_not_supported"));

        // OrderBean declares properties, not attributes, so the renamed mapping names a field the
        // class lacks. The severe line names the jar (here the folder name), the class and the
        // field.
        File undeclaredMap = writeSample("undeclared-map", read(new File(sample, "ejb-jar.xml")),
                read(new File(sample, "orion-ejb-jar.xml")).replace("name=\"properties\"", "name=\"attributes\""));
        assertEquals(1, run(Oc4jMigrationManager.class, undeclaredMap, new File(undeclaredMap, "out")));
        assertTrue(read(new File(undeclaredMap, "out/oc4j_migration.log")).contains("SEVERE jar_not_migrated undeclared-map field_not_found sample.OrderBean attributes"));
    }

    @Test
    public void relationshipKeys() {
        assertTrue(mapping.contains("cmr-name=\"customer\" joined=\"true\" one-to-one=\"true\""));
        assertTrue(mapping.contains("<source-to-target-key field=\"ORDERS.CUSTOMER_ID\" target=\"CUSTOMERS.ID\"/>"));
        assertTrue(mapping.contains("<target-to-source-key field=\"ITEMS.ORDER_ID\" target=\"ORDERS.ID\"/>"));
        assertTrue(mapping.contains("<source-relation-key field=\"ITEM_PRODUCTS.ITEM_ID\" target=\"ITEMS.ID\"/>"));
        assertTrue(mapping.contains("<target-relation-key field=\"ITEM_PRODUCTS.PRODUCT_ID\" target=\"PRODUCTS.autoid\"/>"));
        // Customer.orders is a one-to-many through a third table
        assertFalse(mapping.contains(" cmr-name=\"orders\""));
        assertTrue(log.contains("SEVERE associate_using_third_table_not_migrated Customer orders"));
    }

    @Test
    public void lockingModes() {
        // The expected attributes are in alphabetical order, so any change in how attributes are
        // ordered on output breaks these checks.
        assertTrue(mapping.contains("bean-name=\"Order\" entity-bean-class=\"sample.OrderBean\" jar-name=\"oc4j\" pessimistic-locking=\"true\" query-timeout=\"3000\" read-only=\"false\""));
        // No bean name is given, so any bean written as not pessimistic and read-only satisfies
        // this check.
        assertTrue(mapping.contains("jar-name=\"oc4j\" pessimistic-locking=\"false\" read-only=\"true\">"));
        assertTrue(mapping.contains("bean-name=\"Item\" entity-bean-class=\"sample.ItemBean\" jar-name=\"oc4j\" pessimistic-locking=\"false\" read-only=\"false\""));
        assertTrue(log.contains("WARNING locking_mode_not_supported Product old-pessimistic"));
        // exclusive-write-access is one of EntityDeploymentConstant.UNSUPPORTED_ATTRIBUTES.
        assertTrue(log.contains("WARNING orion_attribute_not_migrated Order exclusive-write-access"));
    }

    @Test
    public void sharedDirectMappingIsReadOnly() {
        assertTrue(mapping.contains("<direct-mapping attribute=\"description\" field=\"DESCRIPTION\" read-only=\"true\""));
    }

    /**
     * newFolder throws if the name is already taken in the shared root, so each caller passes a
     * distinct name.
     */
    private File writeSample(String name, String ejbJar, String orionEjbJar) throws Exception {
        File dir = temp.newFolder(name);
        Files.write(new File(dir, "ejb-jar.xml").toPath(), ejbJar.getBytes("UTF-8"));
        Files.write(new File(dir, "orion-ejb-jar.xml").toPath(), orionEjbJar.getBytes("UTF-8"));
        return dir;
    }
}
