package oracle.toplink.platform.xml;

/**
 * The XML support of the JDK.
 */
public class XMLPlatform {

    public XMLTransformer newXMLTransformer() {
        return new XMLTransformer();
    }
}
