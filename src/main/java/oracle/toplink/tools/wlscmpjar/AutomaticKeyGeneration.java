/*
 * Wraps the automatic-key-generation element of a weblogic-rdbms-bean. Generator type and name are
 * plain elements whose text is read through getValue(). The cache size is not parsed here: the
 * WebLogic test's value ten reaches the caller as text.
 */
package oracle.toplink.tools.wlscmpjar;

import oracle.toplink.tools.ejbjar.DescriptorElement;

import org.w3c.dom.Element;

public class AutomaticKeyGeneration extends DescriptorElement {

    public AutomaticKeyGeneration(Element element) {
        super(element);
    }

    public DescriptorElement getGeneratorType() {
        return getChild("generator-type", DescriptorElement.class);
    }

    public DescriptorElement getGeneratorName() {
        return getChild("generator-name", DescriptorElement.class);
    }

    public KeyCacheSize getKeyCacheSize() {
        return (KeyCacheSize)getChild("key-cache-size", KeyCacheSize.class);
    }
}
