package oracle.toplink.tools.ejbjar;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * One element of a parsed descriptor, the base of every descriptor model class. Values are read
 * from the element when asked for: an absent element or attribute gives null, an absent list an
 * empty one. As a value element, it gives its text.
 */
public class DescriptorElement {
    private Element element;

    public DescriptorElement(Element element) {
        this.element = element;
    }

    /**
     * The element's text, trimmed.
     */
    public String getValue() {
        return element.getTextContent().trim();
    }

    public String getAttribute(String name) {
        return element.hasAttribute(name) ? element.getAttribute(name) : null;
    }

    public void setAttribute(String name, String value) {
        element.setAttribute(name, value);
    }

    /**
     * The text of the first child element of that name, or null.
     */
    public String getChildValue(String name) {
        DescriptorElement child = getChild(name, DescriptorElement.class);
        return child == null ? null : child.getValue();
    }

    /**
     * The first child element of that name as an instance of the model class, or null.
     */
    public DescriptorElement getChild(String name, Class modelClass) {
        List children = getChildren(name, modelClass);
        return children.isEmpty() ? null : (DescriptorElement)children.get(0);
    }

    /**
     * Every child element of that name, in document order, each as an instance of the model class,
     * which has a public constructor taking the element.
     */
    public List getChildren(String name, Class modelClass) {
        List children = new ArrayList();
        for (Node node = element.getFirstChild(); node != null; node = node.getNextSibling()) {
            if (node.getNodeType() == Node.ELEMENT_NODE && node.getNodeName().equals(name)) {
                try {
                    children.add(modelClass.getConstructor(new Class[]{Element.class}).newInstance(new Object[]{node}));
                } catch (Exception ex) {
                    throw new RuntimeException(ex);
                }
            }
        }
        return children;
    }
}
