package oracle.toplink.tools.ejbjar;

import org.w3c.dom.Element;

/**
 * An ejb-relation and its two roles, in document order.
 */
public class Relationship extends DescriptorElement {

    public Relationship(Element element) {
        super(element);
    }

    public RelationshipRole getRole1() {
        return (RelationshipRole)getChildren("ejb-relationship-role", RelationshipRole.class).get(0);
    }

    public RelationshipRole getRole2() {
        return (RelationshipRole)getChildren("ejb-relationship-role", RelationshipRole.class).get(1);
    }

    public boolean hasRoleForEntityNamed(String ejbName) {
        return ejbName.equals(getRole1().getEjbName()) || ejbName.equals(getRole2().getEjbName());
    }

    /**
     * One role has multiplicity One and the other Many, in either order.
     */
    public boolean isOneToMany() {
        return !getRole1().getMultiplicity().equals(getRole2().getMultiplicity());
    }
}
