package net.minecraft.world.level;

/** Stand-in for a level that entities are made in. */
public abstract class Level {
}
