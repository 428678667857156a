/*
 * Wraps a query element, reading the method name and parameter types under query-method, and the
 * ejb-ql text.
 */
package oracle.toplink.tools.ejbjar;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.w3c.dom.Element;

/**
 * A query of an entity: its finder or select method and the EJB QL.
 */
public class Query extends DescriptorElement {

    public Query(Element element) {
        super(element);
    }

    public String getMethodName() {
        // Assumes query-method is present; without it getChild returns null and this call throws.
        return getChild("query-method", DescriptorElement.class).getChildValue("method-name");
    }

    /**
     * The parameter type names, in order.
     */
    public List getMethodParams() {
        List params = new ArrayList();
        DescriptorElement methodParams = getChild("query-method", DescriptorElement.class).getChild("method-params", DescriptorElement.class);
        // A method with no method-params element gives an empty list, as does one with no
        // method-param children.
        if (methodParams != null) {
            for (Iterator i = methodParams.getChildren("method-param", DescriptorElement.class).iterator(); i.hasNext();) {
                params.add(((DescriptorElement)i.next()).getValue());
            }
        }
        return params;
    }

    public String getEjbQl() {
        return getChildValue("ejb-ql");
    }
}
