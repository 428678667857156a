/*
 * Wraps a cmr-field element and gives the text of its cmr-field-name child, or null.
 */
package oracle.toplink.tools.ejbjar;

import org.w3c.dom.Element;

public class CmrField extends DescriptorElement {

    public CmrField(Element element) {
        super(element);
    }

    public String getFieldName() {
        return getChildValue("cmr-field-name");
    }
}
