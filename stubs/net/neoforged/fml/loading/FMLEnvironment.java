package net.neoforged.fml.loading;

import net.neoforged.api.distmarker.Dist;

/** Stand-in for the loader's environment: the stand-in game is always a client. */
public class FMLEnvironment {
    public static final Dist dist = Dist.CLIENT;
}
