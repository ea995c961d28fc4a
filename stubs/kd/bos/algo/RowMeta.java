// Stand-in for the host platform.
package kd.bos.algo;

public interface RowMeta {

    String[] getFieldNames();
}
