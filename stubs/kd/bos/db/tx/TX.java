// Stand-in for the host platform: the stand-in DB commits each statement.
package kd.bos.db.tx;

public class TX {

    public static TXHandle requiresNew() { return () -> { }; }
}
