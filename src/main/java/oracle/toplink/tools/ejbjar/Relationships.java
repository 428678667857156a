/*
 * Wraps the relationships element of ejb-jar.xml and lists its ejb-relation children as
 * Relationship objects, in document order.
 */
package oracle.toplink.tools.ejbjar;

import java.util.List;

import org.w3c.dom.Element;

public class Relationships extends DescriptorElement {

    public Relationships(Element element) {
        super(element);
    }

    /**
     * The ejb-relation elements, each a Relationship.
     */
    public List getRelationships() {
        return getChildren("ejb-relation", Relationship.class);
    }
}
