// Stand-in for Brigadier's StringArgumentType: one plain word, or a string that may also be quoted
// with " or ' (a backslash escapes the next character).
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

public class StringArgumentType implements ArgumentType<String> {

    /** A whole quoted string; CommandDispatcher keeps one as a single word. */
    public static final String QUOTED = "\"(?:\\\\.|[^\"\\\\])*\"|'(?:\\\\.|[^'\\\\])*'";
    private static final String PLAIN = "[0-9A-Za-z_.+-]+";

    private final boolean quotable;

    private StringArgumentType(boolean quotable) {
        this.quotable = quotable;
    }

    public static StringArgumentType word() {
        return new StringArgumentType(false);
    }

    public static StringArgumentType string() {
        return new StringArgumentType(true);
    }

    public static String getString(CommandContext<?> context, String name) {
        return context.getArgument(name, String.class);
    }

    /** The input as typed when it is a plain word, else in double quotes. */
    public static String escapeIfRequired(String input) {
        return input.matches(PLAIN) ? input : '"' + input.replace("\\", "\\\\").replace("\"", "\\\"") + '"';
    }

    @Override
    public String parse(String word) throws CommandSyntaxException {
        if (quotable && word.matches(QUOTED)) return word.substring(1, word.length() - 1).replaceAll("\\\\(.)", "$1");
        if (quotable && (word.startsWith("\"") || word.startsWith("'"))) throw new CommandSyntaxException("Unclosed quoted string: " + word);
        if (!word.matches(PLAIN)) throw new CommandSyntaxException("Invalid characters in: " + word);
        return word;
    }
}
