// Stand-in for the host platform.
package kd.bos.algo;

public interface Row {

    Object get(String field);

    default long getLong(String field) { return ((Number) get(field)).longValue(); }
}
