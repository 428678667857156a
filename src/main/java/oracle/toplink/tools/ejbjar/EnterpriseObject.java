/*
 * Reads the ejb-name, local and remote children of a bean element when asked, each as trimmed text
 * or null when absent; Entity builds on it.
 */
package oracle.toplink.tools.ejbjar;

import org.w3c.dom.Element;

/**
 * A bean of ejb-jar.xml, named with its component interfaces.
 */
public class EnterpriseObject extends DescriptorElement {

    public EnterpriseObject(Element element) {
        super(element);
    }

    public String getEjbName() {
        return getChildValue("ejb-name");
    }

    public String getLocal() {
        return getChildValue("local");
    }

    public String getRemote() {
        return getChildValue("remote");
    }
}
