// Stand-in for brigadier's argument types: each parses one typed word.
package com.mojang.brigadier.arguments;

public interface ArgumentType<T> {
    T parse(String word);
}
