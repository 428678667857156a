package oracle.toplink.tools.migration;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

import oracle.toplink.internal.helper.ConversionManager;
import oracle.toplink.logging.AbstractSessionLog;
import oracle.toplink.tools.migration.api.EntityMappingMetaData;
import oracle.toplink.tools.migration.io.MappingMetaDataWriter;
import oracle.toplink.tools.migration.io.MigrationIOHelper;
import oracle.toplink.tools.migration.oc4j.Oc4jMigrationProcessor;

/**
 * The run shared by the migration programs: "-i inputDir -o outputDir". An input directory that
 * holds ejb-jar.xml is migrated from its descriptor files; otherwise each jar in it is migrated.
 * The output directory gets the mapping document, the rewritten descriptors and the log.
 */
public abstract class MigrationManagerBase {
    public static final String MAPPING_METADATA = "META-INF/mapping-metadata.xml";
    protected String inputDir;
    protected String outputDir;
    protected MigrationProcessor processor;
    // map : ejb name --> MetaDataBuilder of the jar being migrated
    protected Hashtable builderMap = new Hashtable();

    /**
     * Migrates every input and exits with status 1 when one of them failed.
     */
    public void migrate(String[] args) throws Exception {
        for (int i = 0; i + 1 < args.length; i += 2) {
            if (args[i].equals("-i")) {
                inputDir = args[i + 1];
            } else if (args[i].equals("-o")) {
                outputDir = args[i + 1];
            }
        }
        verifyArguments();
        new File(outputDir).mkdirs();
        AbstractSessionLog.getLog().setLogFile(new File(outputDir, getLogFileName()).getPath());
        boolean failed = false;
        if (isInputXmlFiles()) {
            failed = !migrateJar(new File(inputDir).getName(), null);
        } else {
            File[] files = new File(inputDir).listFiles();
            Arrays.sort(files);
            for (int i = 0; i < files.length; i++) {
                if (files[i].getName().endsWith(".jar") && !migrateJar(files[i].getName(), files[i])) {
                    failed = true;
                }
            }
        }
        if (failed) {
            System.exit(1);
        }
    }

    /**
     * Migrates the descriptor files of the input directory when jarFile is null, else the jar.
     * Returns false when it failed; nothing is written for it then.
     */
    private boolean migrateJar(String jarName, File jarFile) {
        try {
            builderMap.clear();
            initProcessor();
            ZipFile jar = null;
            URLClassLoader jarLoader = null;
            try {
                if (jarFile != null) {
                    jar = new ZipFile(jarFile);
                    jarLoader = new URLClassLoader(new URL[]{jarFile.toURI().toURL()}, getClass().getClassLoader());
                }
                // bean and key classes are loaded by name
                ConversionManager.setLoader(jarLoader == null ? getClass().getClassLoader() : jarLoader);
                migrateUnit(jarName, jar);
            } finally {
                if (jar != null) {
                    jar.close();
                    jarLoader.close();
                }
                MigrationIOHelper.delete(processor.stagingDir);
            }
            return true;
        } catch (Exception ex) {
            AbstractSessionLog.getLog().log(7, "jar_not_migrated", jarName, ex.getMessage());
            System.err.println(jarName + ": " + ex);
            return false;
        }
    }

    private void migrateUnit(String jarName, ZipFile jar) throws Exception {
        String[] descriptors = getDescriptorXmls();
        for (int i = 0; i < descriptors.length; i++) {
            File staged = new File(processor.getDescriptorFilePathInStagingDir(descriptors[i]));
            staged.getParentFile().mkdirs();
            File descriptorFile = new File(inputDir, staged.getName());
            if (jar == null && descriptorFile.isFile()) {
                Files.copy(descriptorFile.toPath(), staged.toPath());
            } else if (jar != null && jar.getEntry(descriptors[i]) != null) {
                Files.copy(jar.getInputStream(jar.getEntry(descriptors[i])), staged.toPath());
            }
        }
        processor.process();
        if (processor.isNativeCmpDefined) {
            buildMetaData(processor.descriptorToDomMap, jarName);
        }
        List ejbNames = new ArrayList(builderMap.keySet());
        Collections.sort(ejbNames);
        List metaDataList = new ArrayList();
        for (Iterator i = ejbNames.iterator(); i.hasNext();) {
            metaDataList.add(((MetaDataBuilder)builderMap.get(i.next())).getMetaData());
        }
        ByteArrayOutputStream mappingDocument = new ByteArrayOutputStream();
        MappingMetaDataWriter.write(metaDataList, mappingDocument);
        // map : entry name --> bytes written
        Hashtable output = new Hashtable();
        output.put(MAPPING_METADATA, mappingDocument.toByteArray());
        byte[] processedBytes = isOc4j() ? ((Oc4jMigrationProcessor)processor).getOutputOrionDescriptorFileBytes() : null;
        if (processedBytes != null) {
            for (Iterator i = processor.preProcess().iterator(); i.hasNext();) {
                output.put(i.next(), processedBytes);
            }
        }
        if (jar != null) {
            writeJar(jar, output, new File(outputDir, jarName));
            return;
        }
        for (Iterator i = output.keySet().iterator(); i.hasNext();) {
            String entryName = (String)i.next();
            Files.write(new File(outputDir, new File(entryName).getName()).toPath(), (byte[])output.get(entryName));
        }
    }

    /**
     * Copies the jar with every entry, an entry named in output replaced by its bytes; the output
     * entries the jar lacks are added at the end.
     */
    private void writeJar(ZipFile jar, Hashtable output, File outputFile) throws Exception {
        ZipOutputStream out = new ZipOutputStream(new FileOutputStream(outputFile));
        try {
            for (Enumeration entries = jar.entries(); entries.hasMoreElements();) {
                ZipEntry entry = (ZipEntry)entries.nextElement();
                byte[] bytes = (byte[])output.remove(entry.getName());
                out.putNextEntry(new ZipEntry(entry.getName()));
                if (bytes == null) {
                    MigrationIOHelper.copy(jar.getInputStream(entry), out);
                } else {
                    out.write(bytes);
                }
            }
            for (Iterator i = output.keySet().iterator(); i.hasNext();) {
                String entryName = (String)i.next();
                out.putNextEntry(new ZipEntry(entryName));
                out.write((byte[])output.get(entryName));
            }
        } finally {
            out.close();
        }
    }

    /**
     * Prints the usage and exits when -i or -o is missing or the input directory does not exist.
     */
    protected void verifyArguments() {
        if (inputDir == null || outputDir == null || !new File(inputDir).isDirectory()) {
            AbstractSessionLog.getLog().log(7, "invalid_arguments", inputDir, outputDir);
            printUsageAndExit();
        }
    }

    /**
     * True when the input directory holds the descriptor files rather than jars.
     */
    protected boolean isInputXmlFiles() {
        return MigrationIOHelper.isFileExisted(inputDir, "ejb-jar.xml");
    }

    protected void printUsageAndExit() {
        System.out.println("Usage: java -cp <classpath> " + getClass().getName() + " -i <input dir> -o <output dir>");
        System.out.println("  <input dir> holds the descriptor files " + Arrays.asList(getDescriptorXmls()) + " without META-INF/, or jars");
        System.exit(1);
    }

    /**
     * Builds the metadata of every entity of one jar and puts each builder in builderMap.
     */
    public abstract EntityMappingMetaData buildMetaData(Hashtable descriptorMap, String jarName);

    protected abstract void initProcessor();

    protected abstract String getLogFileName();

    /**
     * The descriptors read, as "META-INF/..." names.
     */
    public abstract String[] getDescriptorXmls();

    /**
     * True for the OC4J program, whose processor gives the pruned orion descriptor.
     */
    public abstract boolean isOc4j();
}
