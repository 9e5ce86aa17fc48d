package unnamed;

import java.util.logging.Level;
import java.util.logging.Logger;

public final class ContextChain {

    public static final Logger LOGGER = Logger.getLogger(ContextChain.class.getName());
    public static final ContextChain ROOT = new ContextChain();
    public final lia value;
    public final int depth;

    public ContextChain(ContextChain parent, lia value1) {
        value = value1;
        int i = parent.depth;
        depth = i + 1;
        if (i + 1 == 1000) {
            Logger logger = LOGGER;
            Level level = Level.SEVERE;
            String str2 = "Context ancestry chain length is abnormally long. This suggests an error in application code. Length exceeded: 1000";
            logger.log(level, str2, new Exception());
        }
    }

    public ContextChain() {
        value = null;
        depth = 0;
    }
}
