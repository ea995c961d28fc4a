/*
 * Route keys given to DB calls to pick which database a statement runs on.
 */
package kd.tmc.fbp.common.constant;

public class DBRouteConst {

    public static final String TMC = "tmc";
    public static final String CAS = "cas";
}
