package org.talend.bigdata.structuredstreaming.utils;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

/**
 * Runs an action while System.out is captured, and returns what it printed.
 */
public final class ConsoleLinesCaptor {

    private ConsoleLinesCaptor() {
    }

    /** The non-empty lines printed by the action. */
    public static List<String> getCapturedLinesList(Runnable action) {
        return capture(action).lines().filter(line -> !line.isEmpty()).collect(Collectors.toList());
    }

    /** The blocks of consecutive non-empty lines printed by the action (one per table), each line ending with "\n". */
    public static List<String> getCapturedTableLinesList(Runnable action) {
        List<String> blocks = new ArrayList<>();
        StringBuilder block = new StringBuilder();
        for (String line : (capture(action) + "\n").split("\\R", -1)) {
            if (!line.isEmpty()) {
                block.append(line).append('\n');
            } else if (block.length() > 0) {
                blocks.add(block.toString());
                block.setLength(0);
            }
        }
        return blocks;
    }

    private static String capture(Runnable action) {
        PrintStream console = System.out;
        ByteArrayOutputStream captured = new ByteArrayOutputStream();
        System.setOut(new PrintStream(captured, true, StandardCharsets.UTF_8));
        try {
            action.run();
        } finally {
            System.setOut(console);
        }
        return captured.toString(StandardCharsets.UTF_8);
    }
}
