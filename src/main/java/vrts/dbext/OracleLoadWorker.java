/*
 * Base LoadInProgressWorker that subclasses extend to run a server job. It keeps the server reply
 * in srp and sets loadInterrupted on interruption, which also reconnects the agent to its
 * background server.
 */
package vrts.dbext;

import vrts.common.server.ServerRequestPacket;
import vrts.nbu.admin.LoadInProgressWorker;

public class OracleLoadWorker implements LoadInProgressWorker {
    /**
     * Read by the caller after the load to tell an interrupted job from a finished one.
     */
    boolean loadInterrupted;
    ServerRequestPacket srp;
    OracleAgent agent;
    
    public OracleLoadWorker(OracleAgent agent)
    {
	    loadInterrupted = false;
	    srp = null;
	    this.agent = agent;
    }
    
    public void loadData(String server, Object jobData)
    {
    }

    public void interrupted()
    {
	    loadInterrupted = true;
	    agent.connectToBackgroundServer();  //  reconnect to the background server
    }

    public void finished()
    {
    }
}
