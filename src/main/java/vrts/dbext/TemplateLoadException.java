package vrts.dbext;

/**
 * Thrown when loading a saved template was refused or cancelled.
 */
public class TemplateLoadException extends Exception {
}
