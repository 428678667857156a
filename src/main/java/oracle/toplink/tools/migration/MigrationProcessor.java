package oracle.toplink.tools.migration;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Hashtable;
import java.util.Set;
import java.util.TreeSet;

import oracle.toplink.tools.ejbjar.EjbJar;
import oracle.toplink.tools.ejbjar.XMLParser;

import org.w3c.dom.Document;

/**
 * Reads the descriptors of one jar, staged in a temporary directory under the output directory,
 * into descriptorToDomMap, keyed by file name.
 */
public class MigrationProcessor {
    protected Hashtable descriptorToDomMap = new Hashtable();
    // cleared by a subclass when its native descriptor maps no entity
    protected boolean isNativeCmpDefined = true;
    protected File stagingDir;

    public MigrationProcessor(String outputDir) {
        try {
            stagingDir = Files.createTempDirectory(Paths.get(outputDir), "staging").toFile();
        } catch (IOException ex) {
            throw new RuntimeException(ex);
        }
    }

    /**
     * The descriptors, as "META-INF/..." names, that the processor rewrites.
     */
    public Set preProcess() {
        return new TreeSet();
    }

    public void process() {
        descriptorToDomMap.put("ejb-jar.xml", EjbJar.loadFromDocument(parseDescriptor("META-INF/ejb-jar.xml")));
    }

    public String getDescriptorFilePathInStagingDir(String descriptorName) {
        return new File(stagingDir, descriptorName).getPath();
    }

    /**
     * Parses a staged descriptor; an IOException is rethrown unchecked.
     */
    protected Document parseDescriptor(String descriptorName) {
        try {
            return XMLParser.parseXML(getDescriptorFilePathInStagingDir(descriptorName), 0);
        } catch (IOException ex) {
            throw new RuntimeException(ex);
        }
    }
}
