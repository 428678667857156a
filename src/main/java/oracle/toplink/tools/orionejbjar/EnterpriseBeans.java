package oracle.toplink.tools.orionejbjar;

import java.util.ArrayList;
import java.util.List;

import oracle.toplink.tools.ejbjar.DescriptorElement;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * orion-ejb-jar.xml, read for the entity deployments of its enterprise-beans element.
 */
public class EnterpriseBeans extends DescriptorElement {

    public EnterpriseBeans(Element element) {
        super(element);
    }

    /**
     * Reads a copy of the document, so the model stays whole when the document is pruned
     * afterwards.
     */
    public static EnterpriseBeans loadFromDocument(Document document) {
        return new EnterpriseBeans((Element)document.getDocumentElement().cloneNode(true));
    }

    public List getEntityDeployments() {
        DescriptorElement enterpriseBeans = getChild("enterprise-beans", DescriptorElement.class);
        return enterpriseBeans == null ? new ArrayList() : enterpriseBeans.getChildren("entity-deployment", EntityDeployment.class);
    }
}
