package oracle.toplink.tools.orionejbjar;

import java.util.List;

import oracle.toplink.tools.ejbjar.DescriptorElement;

import org.w3c.dom.Element;

/**
 * The fields of a mapping on several columns.
 */
public class Fields extends DescriptorElement {

    public Fields(Element element) {
        super(element);
    }

    public List getCmpFieldMappings() {
        return getChildren("cmp-field-mapping", CmpFieldMapping.class);
    }
}
