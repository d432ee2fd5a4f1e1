/*
 * Stand-in for the host's interface of work done behind a LoadInProgressMessage.
 */
package vrts.nbu.admin;

public interface LoadInProgressWorker {
    void loadData(String server, Object data);

    void interrupted();

    void finished();
}
