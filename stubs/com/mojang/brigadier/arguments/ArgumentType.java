package com.mojang.brigadier.arguments;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

/** Stand-in for brigadier's argument type; here it parses one whole word. */
public interface ArgumentType<T> {
    T parse(String word) throws CommandSyntaxException;
}
