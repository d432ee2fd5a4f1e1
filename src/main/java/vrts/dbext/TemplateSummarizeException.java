package vrts.dbext;

/**
 * Thrown when summarising a template was refused or cancelled.
 */
public class TemplateSummarizeException extends Exception {
}
