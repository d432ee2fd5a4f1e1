/*
 * Lets an implementing object hand out its OracleAgent.
 */
package vrts.dbext;

public interface OracleNodeArgSupplier {

    public OracleAgent getOracleAgent();
}
