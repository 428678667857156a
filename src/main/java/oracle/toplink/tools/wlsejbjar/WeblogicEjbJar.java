/*
 * Wraps the root of weblogic-ejb-jar.xml, which is used as is and not cloned. A bean's
 * entity-descriptor is found by scanning the weblogic-enterprise-bean children for a matching
 * ejb-name.
 */
package oracle.toplink.tools.wlsejbjar;

import java.util.Iterator;

import oracle.toplink.tools.ejbjar.DescriptorElement;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * weblogic-ejb-jar.xml, read for the entity-descriptor of each weblogic-enterprise-bean.
 */
public class WeblogicEjbJar extends DescriptorElement {

    public WeblogicEjbJar(Element element) {
        super(element);
    }

    public static WeblogicEjbJar loadFromDocument(Document document) {
        return new WeblogicEjbJar(document.getDocumentElement());
    }

    /**
     * The entity-descriptor of the bean with that ejb-name, or null.
     */
    public EntityDescriptor getEntityDescriptor(String ejbName) {
        for (Iterator i = getChildren("weblogic-enterprise-bean", DescriptorElement.class).iterator(); i.hasNext();) {
            DescriptorElement bean = (DescriptorElement)i.next();
            // Calling equals on ejbName means a null child value just fails the match. A null
            // ejbName, however, throws as soon as any bean is present.
            if (ejbName.equals(bean.getChildValue("ejb-name"))) {
                // The first bean with that name wins. If it has no entity-descriptor, the search
                // still stops here and returns null.
                return (EntityDescriptor)bean.getChild("entity-descriptor", EntityDescriptor.class);
            }
        }
        return null;
    }
}
