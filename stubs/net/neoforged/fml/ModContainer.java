package net.neoforged.fml;

/** Stand-in for the loader's holder of one loaded mod. */
public class ModContainer {
}
