/*
 * Adds no members; the size is the element's text, read through getValue() and not parsed here.
 */
package oracle.toplink.tools.wlscmpjar;

import oracle.toplink.tools.ejbjar.DescriptorElement;

import org.w3c.dom.Element;

/**
 * The key-cache-size value.
 */
public class KeyCacheSize extends DescriptorElement {

    public KeyCacheSize(Element element) {
        super(element);
    }
}
