/*
 * Adds no members; callers read the column type as the element's text through getValue().
 */
package oracle.toplink.tools.wlscmpjar;

import oracle.toplink.tools.ejbjar.DescriptorElement;

import org.w3c.dom.Element;

/**
 * The dbms-column-type value.
 */
public class DbmsColumnType extends DescriptorElement {

    public DbmsColumnType(Element element) {
        super(element);
    }
}
