/*
 * Stand-in for the platform's logger, writing through java.util.logging.
 */
package kd.bos.logging;

import java.util.logging.Level;
import java.util.logging.Logger;

public class Log {

    private final Logger logger;

    Log(String name) {
        this.logger = Logger.getLogger(name);
    }

    public void error(Throwable e) {
        logger.log(Level.SEVERE, String.valueOf(e), e);
    }

    public void error(String message, Throwable e) {
        logger.log(Level.SEVERE, message, e);
    }
}
