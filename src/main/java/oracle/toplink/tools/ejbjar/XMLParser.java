package oracle.toplink.tools.ejbjar;

import java.io.File;
import java.io.IOException;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import oracle.toplink.exceptions.MigrationUtilityException;

import org.w3c.dom.Document;
import org.w3c.dom.DocumentType;
import org.xml.sax.SAXException;

/**
 * Parses descriptors without validating them and without loading their external DTD. Only the EJB
 * 2.0 ejb-jar doctype is accepted, unless another is allowed for the next parse.
 */
public class XMLParser {
    public static final String EJB_2_0_PUBLIC_ID = "-//Sun Microsystems, Inc.//DTD Enterprise JavaBeans 2.0//EN";
    private static boolean isNonEjb_2_0_DocTypeAllowed = false;

    /**
     * Lets the next parse accept any doctype, or none.
     */
    public static void allowNonEjb_2_0_DocType() {
        isNonEjb_2_0_DocTypeAllowed = true;
    }

    /**
     * @param validation 0, the only mode: not validating
     */
    public static Document parseXML(String path, int validation) throws IOException {
        boolean isAnyDocTypeAllowed = isNonEjb_2_0_DocTypeAllowed;
        isNonEjb_2_0_DocTypeAllowed = false;
        Document document;
        try {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
            document = factory.newDocumentBuilder().parse(new File(path));
        } catch (ParserConfigurationException ex) {
            throw new RuntimeException(ex);
        } catch (SAXException ex) {
            throw new IOException(path + ": " + ex.getMessage(), ex);
        }
        DocumentType docType = document.getDoctype();
        if (!isAnyDocTypeAllowed && (docType == null || !EJB_2_0_PUBLIC_ID.equals(docType.getPublicId()))) {
            throw new MigrationUtilityException("ejb_jar_doctype_not_supported " + path);
        }
        return document;
    }
}
