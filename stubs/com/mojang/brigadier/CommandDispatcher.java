// Stand-in for Brigadier's CommandDispatcher: a small working command tree. A command line is split
// into words (a quoted string is one word), and each word is taken by a literal child of that exact
// name, else by the first argument child that parses it.
package com.mojang.brigadier;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.builder.ArgumentBuilder;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.builder.RequiredArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;

public class CommandDispatcher<S> {

    private static final Pattern WORD = Pattern.compile(StringArgumentType.QUOTED + "|\\S+");

    private final LiteralArgumentBuilder<S> root = LiteralArgumentBuilder.literal("");

    public void register(LiteralArgumentBuilder<S> command) {
        root.then(command);
    }

    /** Runs a typed command line, given without its slash. */
    public int execute(String input, S source) throws CommandSyntaxException {
        CommandContext<S> context = new CommandContext<>();
        ArgumentBuilder<S, ?> node = walk(input, context);
        if (node.getCommand() == null) throw new CommandSyntaxException("Unknown or incomplete command: " + input);
        return node.getCommand().run(context);
    }

    /** The suggestions for the last, partly typed word of a command line, given without its slash. */
    public List<String> suggest(String input, S source) throws CommandSyntaxException {
        int cut = input.lastIndexOf(' ');
        CommandContext<S> context = new CommandContext<>();
        ArgumentBuilder<S, ?> node = walk(input.substring(0, Math.max(cut, 0)), context);
        String partial = input.substring(cut + 1).toLowerCase();
        TreeSet<String> suggestions = new TreeSet<>();
        for (ArgumentBuilder<S, ?> child : node.getChildren()) {
            for (String s : child.listSuggestions(context, new SuggestionsBuilder()).join().getList()) {
                if (s.toLowerCase().startsWith(partial)) suggestions.add(s);
            }
        }
        return new ArrayList<>(suggestions);
    }

    private ArgumentBuilder<S, ?> walk(String input, CommandContext<S> context) throws CommandSyntaxException {
        ArgumentBuilder<S, ?> node = root;
        Matcher words = WORD.matcher(input);
        while (words.find()) node = child(node, words.group(), context);
        return node;
    }

    private ArgumentBuilder<S, ?> child(ArgumentBuilder<S, ?> node, String word, CommandContext<S> context)
            throws CommandSyntaxException {
        for (ArgumentBuilder<S, ?> child : node.getChildren()) {
            if (child instanceof LiteralArgumentBuilder<?> literal && literal.getLiteral().equals(word)) return child;
        }
        CommandSyntaxException error = new CommandSyntaxException("Unknown or misplaced word: " + word);
        for (ArgumentBuilder<S, ?> child : node.getChildren()) {
            if (child instanceof RequiredArgumentBuilder<?, ?> argument) {
                try {
                    argument.parse(word, context);
                    return child;
                } catch (CommandSyntaxException e) {
                    error = e;
                }
            }
        }
        throw error;
    }
}
