package oracle.toplink.tools.ejbjar;

import org.w3c.dom.Element;

/**
 * An ejb-relationship-role: the entity it starts from, its multiplicity and cmr field.
 */
public class RelationshipRole extends DescriptorElement {

    public RelationshipRole(Element element) {
        super(element);
    }

    public String getEjbName() {
        return getChild("relationship-role-source", DescriptorElement.class).getChildValue("ejb-name");
    }

    public String getMultiplicity() {
        return getChildValue("multiplicity");
    }

    /**
     * True when the role's entities are deleted with the other role's entity.
     */
    public boolean getCascadeDelete() {
        return getChild("cascade-delete", DescriptorElement.class) != null;
    }

    public CmrField getCmrField() {
        return (CmrField)getChild("cmr-field", CmrField.class);
    }
}
