/*
 * Wraps one field-map of a table-map. The cmp-field child names the bean field and the dbms-column
 * child names its column; both are read as element text through getValue(). The dbms-column-type
 * child is optional and is given its own wrapper.
 */
package oracle.toplink.tools.wlscmpjar;

import oracle.toplink.tools.ejbjar.DescriptorElement;

import org.w3c.dom.Element;

/**
 * A cmp-field on a dbms-column.
 */
public class FieldMap extends DescriptorElement {

    public FieldMap(Element element) {
        super(element);
    }

    public DescriptorElement getCmpField() {
        return getChild("cmp-field", DescriptorElement.class);
    }

    public DescriptorElement getDbmsColumn() {
        return getChild("dbms-column", DescriptorElement.class);
    }

    public DbmsColumnType getDbmsColumnType() {
        return (DbmsColumnType)getChild("dbms-column-type", DbmsColumnType.class);
    }
}
