/*
 * Parses a program's argument array into an ordered argument list plus a switch map, keeping every
 * switch ahead of plain arguments, and later hands the list to native code. init must run before
 * appendSwitch records anything locally. Once switchToNative has nulled the list and map,
 * appendSwitch passes each switch straight to native code instead. All of these methods
 * synchronize on the single shared instance.
 */
package unnamed;

import internal.J.N;

import java.util.ArrayList;
import java.util.HashMap;

public final class CommandLineBuilder {
    public static final CommandLineBuilder INSTANCE = new CommandLineBuilder();
    public ArrayList<String> arguments;
    public HashMap<String, String> switches;
    public volatile int switchCount;

    public static void init(String[] args) {
        CommandLineBuilder instance = INSTANCE;
        synchronized (instance) {
            instance.arguments = new ArrayList<>();
            instance.switches = new HashMap<>();
            // switchCount is the insertion index for the next switch; slot 0 holds the program
            // name, so switches start at 1 and stay in front of positional arguments.
            instance.switchCount = 1;
            String program = args[0];
            ArrayList<String> arguments = instance.arguments;
            // A null program name is stored as an empty string, and then no further entries are
            // parsed.
            if (program == null) {
                arguments.add("");
            } else {
                arguments.add(program);
                boolean switchesAllowed = true;
                boolean first = true;
                // The first entry is skipped as the program name
                for (int index = 0; index < args.length; index++) {
                    String arg = args[index];
                    if (!first) {
                        // Once a bare -- is seen, switchesAllowed stays false, so that entry and
                        // every later one go to the list as plain arguments.
                        switchesAllowed &= !arg.equals("--");
                        if (!switchesAllowed || !arg.startsWith("--")) {
                            instance.arguments.add(arg);
                        } else {
                            // Example: --port=554 gives name port and value 554, --verbose has no
                            // '=' so its value is null, and --a=b=c splits once into a and b=c.
                            String[] parts = arg.split("=", 2);
                            String value = parts.length > 1 ? parts[1] : null;
                            instance.appendSwitch(parts[0].substring(2), value);
                        }
                    }
                    first = false;
                }
            }
        }
    }

    public final synchronized void appendSwitch(String name, String value) {
        String entry;
        if (value == null) {
            value = "";
        }
        HashMap<String, String> map = this.switches;
        // Before init or after switchToNative the map is null, so the switch goes to native code
        // and nothing is kept locally.
        if (map == null) {
            N.MUoYiNbY(name, value);
            return;
        }
        map.put(name, value);
        // A null or empty value renders as --name, otherwise as --name=value.
        if (value.isEmpty()) {
            entry = "--".concat(name);
        } else {
            entry = "--".concat(name) + "=" + value;
        }
        ArrayList<String> list = this.arguments;
        int index = this.switchCount;
        // Inserting at switchCount, then incrementing it, keeps switches in arrival order: [prog,
        // file] plus switches a then b becomes [prog, --a, --b, file].
        this.switchCount = index + 1;
        list.add(index, entry);
    }

    public final synchronized void switchToNative() {
        // Checks the shared instance, so any call after the first returns early.
        if (INSTANCE.arguments == null) {
            return;
        }
        N.MDkrKi31(this.arguments);
        // Dropping both collections routes later appendSwitch calls to native code.
        this.arguments = null;
        this.switches = null;
        Logger3.info("CommandLine", "Switched to native command-line");
    }
}
