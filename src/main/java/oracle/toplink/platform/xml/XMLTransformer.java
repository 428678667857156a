/*
 * Writes a DOM document to a stream as indented XML, through a transformer built from the
 * whitespace-stripping stylesheet. The document's DOCTYPE public and system identifiers are
 * carried over when present, and transformer failures surface as unchecked exceptions.
 */
package oracle.toplink.platform.xml;

import java.io.OutputStream;
import java.io.StringReader;

import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;
import javax.xml.transform.stream.StreamSource;

import org.w3c.dom.Document;
import org.w3c.dom.DocumentType;

/**
 * Writes a document as indented XML, keeping its DOCTYPE.
 */
public class XMLTransformer {
    // copies the document without the whitespace between its elements, which indenting replaces
    private static final String STRIP_SPACE = "<xsl:stylesheet version='1.0' xmlns:xsl='http://www.w3.org/1999/XSL/Transform'>"
            + "<xsl:strip-space elements='*'/><xsl:template match='@*|node()'><xsl:copy><xsl:apply-templates select='@*|node()'/>"
            + "</xsl:copy></xsl:template></xsl:stylesheet>";

    public void transform(Document document, OutputStream out) {
        try {
            // A new factory and transformer are built on each call, from the stylesheet text held
            // in STRIP_SPACE.
            Transformer transformer = TransformerFactory.newInstance().newTransformer(new StreamSource(new StringReader(STRIP_SPACE)));
            transformer.setOutputProperty(OutputKeys.INDENT, "yes");
            // puts the XML declaration on a line of its own
            transformer.setOutputProperty(OutputKeys.STANDALONE, "no");
            DocumentType docType = document.getDoctype();
            // Each identifier is set only when present, so a document without a DOCTYPE, or with
            // only a system identifier, is written without the absent part.
            if (docType != null && docType.getPublicId() != null) {
                transformer.setOutputProperty(OutputKeys.DOCTYPE_PUBLIC, docType.getPublicId());
            }
            if (docType != null && docType.getSystemId() != null) {
                transformer.setOutputProperty(OutputKeys.DOCTYPE_SYSTEM, docType.getSystemId());
            }
            transformer.transform(new DOMSource(document), new StreamResult(out));
        } catch (TransformerException ex) {
            // The TransformerException is wrapped so callers need not declare it, and it is kept
            // as the cause.
            throw new RuntimeException(ex);
        }
    }
}
