package oracle.toplink.tools.orionejbjar;

import oracle.toplink.tools.ejbjar.DescriptorElement;

import org.w3c.dom.Element;

/**
 * The type of the values (or map keys) of a mapping, and their columns.
 */
public class ValueMapping extends DescriptorElement {

    public ValueMapping(Element element) {
        super(element);
    }

    public String getType() {
        return getAttribute("type");
    }

    public CmpFieldMapping getCmpFieldMapping() {
        return (CmpFieldMapping)getChild("cmp-field-mapping", CmpFieldMapping.class);
    }
}
