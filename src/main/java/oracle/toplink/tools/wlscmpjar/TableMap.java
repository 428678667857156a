/*
 * Wraps one table-map of a weblogic-rdbms-bean. A bean may list several table maps, each with its
 * own table name and field maps. Verify-columns, verify-rows and optimistic-column are single
 * child elements whose text is read through getValue(). Any of them may be absent, so callers
 * check each before reading it.
 */
package oracle.toplink.tools.wlscmpjar;

import java.util.List;

import oracle.toplink.tools.ejbjar.DescriptorElement;

import org.w3c.dom.Element;

/**
 * One table of a bean: its field maps and how its rows are verified.
 */
public class TableMap extends DescriptorElement {

    public TableMap(Element element) {
        super(element);
    }

    public DescriptorElement getTableName() {
        return getChild("table-name", DescriptorElement.class);
    }

    public List getFieldMaps() {
        return getChildren("field-map", FieldMap.class);
    }

    public DescriptorElement getVerifyColumns() {
        return getChild("verify-columns", DescriptorElement.class);
    }

    public DescriptorElement getVerifyRows() {
        return getChild("verify-rows", DescriptorElement.class);
    }

    public DescriptorElement getOptimisticColumn() {
        return getChild("optimistic-column", DescriptorElement.class);
    }
}
