/*
 * Turns bills into plain SQL on the tmc route, prefixing each field with "f" to get its column and
 * each entity with "t_" to get its table. loadSingle fills a DynamicObject from the first matching
 * row, and save writes all of that object's values back by id.
 */
package kd.tmc.fbp.common.helper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

import kd.bos.algo.Row;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.db.DB;
import kd.bos.orm.query.QFilter;
import kd.tmc.fbp.common.constant.DBRouteConst;

public class TmcDataServiceHelper {

    public static DynamicObject loadSingle(String entityName, String selectFields, QFilter[] filters) {
        String[] fields = ("id," + selectFields).split(",");
        String where = Arrays.stream(filters).map(f -> "f" + f.getProperty() + f.getCP() + "?").collect(Collectors.joining(" and "));
        // For entity "scf_finrecbill", fields "billno" and a filter on id with "=", this gives
        // "select fid,fbillno from t_scf_finrecbill where fid=?".
        String sql = "select f" + String.join(",f", fields) + " from t_" + entityName + " where " + where;
        for (Row row : DB.queryDataSet("loadSingle", DBRouteConst.TMC, sql, Arrays.stream(filters).map(QFilter::getValue).toArray())) {
            DynamicObject bill = new DynamicObject(entityName);
            for (String field : fields)
                bill.set(field, row.get("f" + field));
            // Only the first row is used; a query with no rows gives null.
            return bill;
        }
        return null;
    }

    public static void save(DynamicObject bill) {
        List<Object> params = new ArrayList<>(bill.getValues().values());
        params.add(bill.getLong("id"));
        // Every stored value is set, id included, and fid is bound last; the params and the SET
        // list stay aligned because both iterate the same map.
        String sql = "update t_" + bill.getEntityName() + " set f" + String.join("=?,f", bill.getValues().keySet()) + "=? where fid=?";
        DB.executeBatch(DBRouteConst.TMC, sql, Collections.singletonList(params.toArray()));
    }
}
