package vrts.dbext;

/**
 * Told when the template selection page has loaded a template, so that a page refills its fields.
 */
public interface TemplateLoadListener {

    public void templateLoaded();
}
