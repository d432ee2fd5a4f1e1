package vrts.dbext;

/**
 * What the Oracle wizard pages ask of their wizard dialog: the shared count of archive logs and
 * whether it is stale, error messages, and loads run behind a progress dialog.
 */
public interface OracleWizardPanelArgSupplier {

    public int getArchLogsValue();
    public void setArchLogsValue(int foundValue);
    public boolean getArchLogsDirtyState();
    public void setArchLogsDirtyState(boolean target);
    public void showErrorMessage(String message, String title);
    /**
     * Runs load_worker on data while showing title and text; -1 when interrupted or refused, else 0.
     */
    public int performLoad(OracleLoadWorker load_worker, Object data, String title, String text);
}
