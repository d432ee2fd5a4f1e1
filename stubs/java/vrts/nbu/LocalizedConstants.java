/*
 * Stand-in for the host's client texts; the plug-in implements it but names none of them.
 */
package vrts.nbu;

public interface LocalizedConstants {
}
