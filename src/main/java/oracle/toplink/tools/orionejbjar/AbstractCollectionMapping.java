package oracle.toplink.tools.orionejbjar;

import oracle.toplink.tools.ejbjar.DescriptorElement;

import org.w3c.dom.Element;

/**
 * A to-many mapping through a table: the owner's key columns there and the values held.
 */
public abstract class AbstractCollectionMapping extends DescriptorElement {

    public AbstractCollectionMapping(Element element) {
        super(element);
    }

    public String getTable() {
        return getAttribute("table");
    }

    public PrimkeyMapping getPrimkeyMapping() {
        return (PrimkeyMapping)getChild("primkey-mapping", PrimkeyMapping.class);
    }

    public ValueMapping getValueMapping() {
        return (ValueMapping)getChild("value-mapping", ValueMapping.class);
    }
}
