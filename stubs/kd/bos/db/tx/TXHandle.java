// Stand-in for the host platform.
package kd.bos.db.tx;

public interface TXHandle extends AutoCloseable {

    void markRollback();

    default void close() { }
}
