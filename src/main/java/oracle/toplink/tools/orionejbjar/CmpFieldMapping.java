/*
 * Wraps one cmp-field-mapping element and reads its attributes as strings. Which of its fields,
 * entity-ref, list-mapping, collection-mapping, set-mapping or map-mapping children is present
 * tells how the field is stored. The structure nests: Fields and EntityRef hold further
 * CmpFieldMapping elements, so a caller walks a tree, not a flat list. As the null check in
 * EnterpriseBeans shows, getChild gives null for an absent child, so callers test each getter in
 * turn.
 */
package oracle.toplink.tools.orionejbjar;

import oracle.toplink.tools.ejbjar.DescriptorElement;

import org.w3c.dom.Element;

/**
 * A cmp-field-mapping: a field on a column, or on a reference, collection or map.
 */
public class CmpFieldMapping extends DescriptorElement {

    public CmpFieldMapping(Element element) {
        super(element);
    }

    public String getName() {
        return getAttribute("name");
    }

    /**
     * setName is the only setter, so this wrapper is the one that changes its element's name
     * attribute through setAttribute.
     */
    public void setName(String name) {
        setAttribute("name", name);
    }

    public String getPersistenceName() {
        return getAttribute("persistence-name");
    }

    public String getPersistenceType() {
        return getAttribute("persistence-type");
    }

    public String getShared() {
        return getAttribute("shared");
    }

    public String getOneToOneJoin() {
        return getAttribute("one-to-one-join");
    }

    public Fields getFields() {
        return (Fields)getChild("fields", Fields.class);
    }

    public EntityRef getEntityRef() {
        return (EntityRef)getChild("entity-ref", EntityRef.class);
    }

    public ListMapping getListMapping() {
        return (ListMapping)getChild("list-mapping", ListMapping.class);
    }

    public CollectionMapping getCollectionMapping() {
        return (CollectionMapping)getChild("collection-mapping", CollectionMapping.class);
    }

    public SetMapping getSetMapping() {
        return (SetMapping)getChild("set-mapping", SetMapping.class);
    }

    public MapMapping getMapMapping() {
        return (MapMapping)getChild("map-mapping", MapMapping.class);
    }
}
