package oracle.toplink.tools.orionejbjar;

import oracle.toplink.tools.ejbjar.DescriptorElement;

import org.w3c.dom.Element;

/**
 * A reference to the entity named by home, held in the columns of its cmp-field-mapping.
 */
public class EntityRef extends DescriptorElement {

    public EntityRef(Element element) {
        super(element);
    }

    public String getHome() {
        return getAttribute("home");
    }

    public CmpFieldMapping getCmpFieldMapping() {
        return (CmpFieldMapping)getChild("cmp-field-mapping", CmpFieldMapping.class);
    }
}
