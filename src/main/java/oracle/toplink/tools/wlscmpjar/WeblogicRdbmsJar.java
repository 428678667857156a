/*
 * Wraps the root element of a parsed weblogic-cmp-rdbms-jar.xml and lists its weblogic-rdbms-bean
 * children. loadFromDocument wraps document.getDocumentElement() itself, not a deep clone as
 * EnterpriseBeans does.
 */
package oracle.toplink.tools.wlscmpjar;

import java.util.List;

import oracle.toplink.tools.ejbjar.DescriptorElement;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * weblogic-cmp-rdbms-jar.xml. Its values are child elements, each read as getX().getValue().
 */
public class WeblogicRdbmsJar extends DescriptorElement {

    public WeblogicRdbmsJar(Element element) {
        super(element);
    }

    public static WeblogicRdbmsJar loadFromDocument(Document document) {
        return new WeblogicRdbmsJar(document.getDocumentElement());
    }

    public List getWeblogicRdbmsBeans() {
        return getChildren("weblogic-rdbms-bean", WeblogicRdbmsBean.class);
    }
}
