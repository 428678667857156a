/*
 * Wraps the root of a parsed ejb-jar.xml. It lists the entity beans, finds one by ejb name and
 * gives the relationships element, reading the DOM anew on each call.
 */
package oracle.toplink.tools.ejbjar;

import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * ejb-jar.xml: its entity beans and their relationships.
 */
public class EjbJar extends DescriptorElement {

    public EjbJar(Element element) {
        super(element);
    }

    public static EjbJar loadFromDocument(Document document) {
        return new EjbJar(document.getDocumentElement());
    }

    public List getEntities() {
        return getEnterpriseObjects();
    }

    /**
     * The entity beans, each an Entity.
     */
    public Vector getEnterpriseObjects() {
        // Throws a NullPointerException when the document has no enterprise-beans element, since
        // getChild then returns null.
        return new Vector(getChild("enterprise-beans", DescriptorElement.class).getChildren("entity", Entity.class));
    }

    public Entity getEntityForEjbName(String ejbName) {
        for (Iterator i = getEntities().iterator(); i.hasNext();) {
            Entity entity = (Entity)i.next();
            // The first entity in document order whose ejb-name matches wins, and null is returned
            // when none does.
            if (entity.getEjbName().equals(ejbName)) {
                return entity;
            }
        }
        return null;
    }

    public Relationships getRelationships() {
        return (Relationships)getChild("relationships", Relationships.class);
    }
}
