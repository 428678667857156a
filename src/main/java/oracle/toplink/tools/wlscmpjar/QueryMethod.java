/*
 * Wraps the query-method of a weblogic-query. Only its method-name child is exposed, and its text
 * names the finder.
 */
package oracle.toplink.tools.wlscmpjar;

import oracle.toplink.tools.ejbjar.DescriptorElement;

import org.w3c.dom.Element;

public class QueryMethod extends DescriptorElement {

    public QueryMethod(Element element) {
        super(element);
    }

    public DescriptorElement getMethodName() {
        return getChild("method-name", DescriptorElement.class);
    }
}
