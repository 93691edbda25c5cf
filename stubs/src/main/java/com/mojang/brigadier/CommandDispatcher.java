// Stand-in for brigadier's dispatcher: runs a typed line and lists suggestions for its last word.
// A node whose requirement fails is not there for that source.
package com.mojang.brigadier;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.mojang.brigadier.builder.ArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;

public class CommandDispatcher<S> {
    private final ArgumentBuilder<S> root = new ArgumentBuilder<>("", null);

    public void register(ArgumentBuilder<S> command) {
        root.then(command);
    }

    /** Runs a line without its slash. */
    public int execute(String line, S source) throws CommandSyntaxException {
        Map<String, Object> arguments = new HashMap<>();
        ArgumentBuilder<S> node = walk(line.split(" "), source, arguments);
        if (node == null || node.command == null) throw new CommandSyntaxException("Unknown or incomplete command: /" + line);
        return node.command.run(new CommandContext<>(source, arguments));
    }

    public List<String> suggest(String line, S source) {
        int cut = line.lastIndexOf(' ');
        String last = line.substring(cut + 1);
        Map<String, Object> arguments = new HashMap<>();
        ArgumentBuilder<S> node = cut < 0 ? root : walk(line.substring(0, cut).split(" "), source, arguments);
        List<String> suggestions = new ArrayList<>();
        if (node == null) return suggestions;
        for (ArgumentBuilder<S> child : node.children) {
            if (!child.requirement.test(source)) continue;
            if (child.type == null && child.name.startsWith(last)) suggestions.add(child.name);
            if (child.type != null && child.suggestionProvider != null) {
                suggestions.addAll(child.suggestionProvider.getSuggestions(new CommandContext<>(source, arguments), new SuggestionsBuilder()).join());
            }
        }
        return suggestions;
    }

    private ArgumentBuilder<S> walk(String[] words, S source, Map<String, Object> arguments) {
        ArgumentBuilder<S> node = root;
        for (String word : words) {
            ArgumentBuilder<S> next = null;
            for (ArgumentBuilder<S> child : node.children) {
                // Unlike brigadier, which tries every relevant child and keeps the best parse,
                // this stub takes the first permitted child that is an argument or the same
                // literal.
                if (child.requirement.test(source) && (child.type != null || child.name.equals(word))) {
                    next = child;
                    break;
                }
            }
            if (next == null) return null;
            if (next.type != null) arguments.put(next.name, next.type.parse(word));
            node = next;
        }
        return node;
    }
}
