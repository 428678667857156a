/*
 * Runs WlsMigrationManager once on the WebLogic sample in src/test/resources/wls before the tests.
 * The written mapping-metadata.xml and wls_migration.log go into static fields, and each test
 * checks them for exact fragments. The temporary folder is class-wide, so every test reads the
 * output of that single run.
 */
package oracle.toplink.tools.migration.wls;

import static oracle.toplink.tools.migration.MigrationTestHelper.read;
import static oracle.toplink.tools.migration.MigrationTestHelper.run;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class WlsMigrationTest {
    @ClassRule
    public static TemporaryFolder temp = new TemporaryFolder();
    private static File sample = new File("src/test/resources/wls");
    private static String mapping;
    private static String log;

    @BeforeClass
    public static void migrateSample() throws Exception {
        File out = new File(temp.getRoot(), "out");
        assertEquals(0, run(WlsMigrationManager.class, sample, out));
        mapping = read(new File(out, "mapping-metadata.xml"));
        log = read(new File(out, "wls_migration.log"));
    }

    @Test
    public void migratesXmlInput() throws Exception {
        // The Employee bean spans EMP and EMP_DETAIL, and the two tables are joined on EMP.ID to
        // EMP_DETAIL.EMP_ID.
        assertTrue(mapping.contains("<multiple-table-key field=\"EMP.ID\" target=\"EMP_DETAIL.EMP_ID\"/>"));
        assertTrue(mapping.contains("<direct-mapping attribute=\"photo\" field=\"EMP.PHOTO\" read-only=\"false\" serialized=\"true\"/>"));
        // The newline and eight spaces pin the Rate key columns to consecutive lines at this
        // indentation, CURRENCY before DAY, the order in which RateKey declares currency and day.
        assertTrue(mapping.contains("<primary-key-field name=\"RATES.CURRENCY\"/>\n        <primary-key-field name=\"RATES.DAY\"/>"));
        assertTrue(log.contains("WARNING weblogic_ql_not_supported SELECT OBJECT(e)"));
        assertTrue(log.contains("WARNING weblogic_bean_feature_not_migrated Employee delay-database-insert-until"));

        // As in the OC4J case, ejb-jar.xml alone is refused with exit 1 and the usage text. This
        // starts a second process in a folder under the shared root.
        File noWeblogic = temp.newFolder("no-weblogic");
        Files.copy(new File(sample, "ejb-jar.xml").toPath(), new File(noWeblogic, "ejb-jar.xml").toPath());
        assertEquals(1, run(WlsMigrationManager.class, noWeblogic, new File(noWeblogic, "out")));
        assertTrue(read(new File(noWeblogic, "out.txt")).contains("Usage"));
    }

    @Test
    public void readOnlyPessimisticOrOptimistic() {
        assertTrue(mapping.contains("bean-name=\"Account\" entity-bean-class=\"sample.AccountBean\" jar-name=\"wls\" pessimistic-locking=\"true\" read-only=\"false\""));
        assertTrue(mapping.contains("bean-name=\"Employee\" entity-bean-class=\"sample.EmployeeBean\" jar-name=\"wls\" pessimistic-locking=\"false\" read-only=\"false\""));
        assertTrue(mapping.contains("bean-name=\"Rate\" entity-bean-class=\"sample.RateBean\" jar-name=\"wls\" pessimistic-locking=\"false\" read-only=\"true\""));
    }

    @Test
    public void versionOrTimestampLocking() {
        // A version field is stored in the cache, and a timestamp field is not.
        assertTrue(mapping.contains("<optimistic-locking field=\"EMP.VERSION\" policy=\"oracle.toplink.descriptors.VersionLockingPolicy\" stored-in-cache=\"true\"/>"));
        assertTrue(mapping.contains("<optimistic-locking field=\"ACCOUNT.UPDATED\" policy=\"oracle.toplink.descriptors.TimestampLockingPolicy\" stored-in-cache=\"false\"/>"));
    }

    @Test
    public void sequencing() {
        assertTrue(mapping.contains("<sequencing key-cache-size=\"10\" platform-for-native=\"SQLServer\" unary-table=\"false\"/>"));
        assertTrue(mapping.contains("<sequencing key-cache-size=\"50\" name=\"ACCOUNT_SEQ\" unary-table=\"true\"/>"));
        // The cache size ten is not a number, but it only warns: migrateSample's run still exits
        // 0.
        assertTrue(log.contains("WARNING sequence_cachekey_improper_format Account ten"));
    }
}
