// Stand-in for the host platform.
package kd.bos.logging;

import java.util.logging.Logger;

public class Log extends Logger {

    Log(String name) {
        super(name, null);
        setParent(getGlobal());
    }

    /**
     * Writes at java.util.logging SEVERE.
     */
    public void error(String message) { severe(message); }
}
