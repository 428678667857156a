package oracle.toplink.tools.wlsejbjar;

/**
 * Constants of weblogic-ejb-jar.xml; none is read yet.
 */
public interface WeblogicEjbJarConstants {
}
