/*
 * Wraps a primkey-mapping element. Its cmp-field-mapping child holds the key's column, or several
 * columns through that mapping's fields child.
 */
package oracle.toplink.tools.orionejbjar;

import oracle.toplink.tools.ejbjar.DescriptorElement;

import org.w3c.dom.Element;

public class PrimkeyMapping extends DescriptorElement {

    public PrimkeyMapping(Element element) {
        super(element);
    }

    public CmpFieldMapping getCmpFieldMapping() {
        return (CmpFieldMapping)getChild("cmp-field-mapping", CmpFieldMapping.class);
    }
}
