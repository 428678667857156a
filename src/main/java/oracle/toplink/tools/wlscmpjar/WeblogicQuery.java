/*
 * Wraps one weblogic-query: the finder it replaces, through query-method, and its weblogic-ql
 * text. The WebLogic test expects that text to be logged as not supported.
 */
package oracle.toplink.tools.wlscmpjar;

import oracle.toplink.tools.ejbjar.DescriptorElement;

import org.w3c.dom.Element;

public class WeblogicQuery extends DescriptorElement {

    public WeblogicQuery(Element element) {
        super(element);
    }

    public QueryMethod getQueryMethod() {
        return (QueryMethod)getChild("query-method", QueryMethod.class);
    }

    public DescriptorElement getWeblogicQl() {
        return getChild("weblogic-ql", DescriptorElement.class);
    }
}
