package net.minecraft.server.level;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

/** Stand-in for a server level: it prints each entity added to it. */
public class ServerLevel extends Level {
    public boolean addFreshEntity(Entity entity) {
        System.out.println("[world] spawned " + EntityType.getKey(entity.getType()) + " at " + entity.position());
        return true;
    }
}
