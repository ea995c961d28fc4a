// Stand-in for the host platform, on H2.
package kd.bos.db;

import java.sql.SQLException;
import java.util.List;

import org.apache.commons.dbutils.QueryRunner;
import org.apache.commons.dbutils.handlers.MapListHandler;
import org.h2.jdbcx.JdbcDataSource;

import kd.bos.algo.DataSet;

public class DB {

    /**
     * Unlike the platform's configured routes, each route here is an in-memory H2 database built
     * from schema.sql, or the URL in system property db.<route>.
     */
    private static QueryRunner runner(String route) {
        JdbcDataSource dataSource = new JdbcDataSource();
        dataSource.setURL(System.getProperty("db." + route,
                "jdbc:h2:mem:" + route + ";DB_CLOSE_DELAY=-1;INIT=RUNSCRIPT FROM 'classpath:schema.sql'"));
        return new QueryRunner(dataSource);
    }

    public static DataSet queryDataSet(String algoKey, String route, String sql, Object... params) {
        try {
            return new DataSet(runner(route).query(sql, new MapListHandler(), params));
        } catch (SQLException e) {
            throw new IllegalStateException(e);
        }
    }

    public static void executeBatch(String route, String sql, List<Object[]> params) {
        try {
            runner(route).batch(sql, params.toArray(new Object[0][]));
        } catch (SQLException e) {
            throw new IllegalStateException(e);
        }
    }
}
