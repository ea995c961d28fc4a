// Stand-in for the host platform: a reference holds the id, read as a record of it.
package kd.bos.dataentity.entity;

import java.math.BigDecimal;
import java.util.LinkedHashMap;
import java.util.Map;

public class DynamicObject {

    private final String entityName;
    private final Map<String, Object> values = new LinkedHashMap<>();

    public DynamicObject(String entityName) { this.entityName = entityName; }

    public String getEntityName() { return entityName; }

    public Map<String, Object> getValues() { return values; }

    public void set(String field, Object value) { values.put(field, value); }

    public String getString(String field) { return (String) values.get(field); }

    public long getLong(String field) { return ((Number) values.get(field)).longValue(); }

    public BigDecimal getBigDecimal(String field) { return (BigDecimal) values.get(field); }

    /**
     * Never null here: it returns a fresh object holding only the stored value as id, unlike the
     * platform, which can return null.
     */
    public DynamicObject getDynamicObject(String field) {
        DynamicObject reference = new DynamicObject(null);
        reference.set("id", values.get(field));
        return reference;
    }
}
