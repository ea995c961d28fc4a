// Stand-in for the host platform: rows in memory, fields found in any case.
package kd.bos.algo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.stream.Stream;

public class DataSet implements Iterable<Row> {

    private final List<Map<String, Object>> rows;

    public DataSet(List<Map<String, Object>> rows) { this.rows = rows; }

    public boolean isEmpty() { return rows.isEmpty(); }

    /**
     * Returns this same instance, where the platform's copy gives a separate DataSet.
     */
    public DataSet copy() { return this; }

    public int count(String field, boolean distinct) {
        Stream<Object> values = rows.stream().map(row -> row.get(field));
        return (int) (distinct ? values.distinct() : values).count();
    }

    public Iterator<Row> iterator() { return rows.stream().map(row -> (Row) row::get).iterator(); }

    public RowMeta getRowMeta() { return () -> rows.get(0).keySet().toArray(new String[0]); }

    /**
     * Releases nothing in this stub.
     */
    public void close() { }

    public Join join(DataSet right) { return new Join(right); }

    public class Join {

        private final DataSet right;
        private String leftField, rightField;
        private final List<Map<String, Object>> joined = new ArrayList<>();

        Join(DataSet right) { this.right = right; }

        public Join on(String leftField, String rightField) {
            this.leftField = leftField;
            this.rightField = rightField;
            return this;
        }

        public Join select(String[] leftFields, String[] rightFields) {
            for (Map<String, Object> left : rows) {
                for (Map<String, Object> other : right.rows) {
                    if (left.get(leftField).equals(other.get(rightField))) {
                        Map<String, Object> row = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
                        Arrays.stream(leftFields).forEach(field -> row.put(field, left.get(field)));
                        Arrays.stream(rightFields).forEach(field -> row.put(field, other.get(field)));
                        joined.add(row);
                    }
                }
            }
            return this;
        }

        public DataSet finish() { return new DataSet(joined); }
    }
}
