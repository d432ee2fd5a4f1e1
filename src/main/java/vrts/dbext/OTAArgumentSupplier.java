package vrts.dbext;

import java.awt.Dialog;

/**
 * Supplies the agent, the name of the template being modified, the
 * owning dialog, error reporting and load execution to classes that
 * need only this subset of information.
 */

public interface OTAArgumentSupplier {

    public OracleAgent getAgent();
    public String getTemplateName();
    public Dialog getDialog();
    public void showErrorMessage(String message, String title);
    /**
     * Runs load_worker on data while showing title and text; the int reports the outcome.
     */
    public int performLoad(OracleLoadWorker load_worker, Object data, String title, String text);
}
