/*
 * Adds to the bean wrapper the children that only an entity element has: bean class, abstract
 * schema name, key class, key field and queries.
 */
package oracle.toplink.tools.ejbjar;

import java.util.List;

import org.w3c.dom.Element;

public class Entity extends EnterpriseObject {

    public Entity(Element element) {
        super(element);
    }

    public String getEjbClass() {
        return getChildValue("ejb-class");
    }

    public String getAbstractSchemaName() {
        return getChildValue("abstract-schema-name");
    }

    public String getPrimaryKeyClass() {
        return getChildValue("prim-key-class");
    }

    public String getPrimaryKeyField() {
        return getChildValue("primkey-field");
    }

    /**
     * An unknown primary key class is declared as java.lang.Object.
     */
    public boolean isUnknownPkClassDefined() {
        // Compares with the constant first, so a missing prim-key-class gives false instead of
        // failing.
        return "java.lang.Object".equals(getPrimaryKeyClass());
    }

    public List getQueries() {
        return getChildren("query", Query.class);
    }
}
