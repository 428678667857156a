/*
 * Gives one shared factory, whose getXMLPlatform returns a new XMLPlatform on each call.
 */
package oracle.toplink.platform.xml;

public class XMLPlatformFactory {
    private static XMLPlatformFactory instance = new XMLPlatformFactory();

    public static XMLPlatformFactory getInstance() {
        return instance;
    }

    public XMLPlatform getXMLPlatform() {
        return new XMLPlatform();
    }
}
