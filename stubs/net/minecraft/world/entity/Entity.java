package net.minecraft.world.entity;

import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

/** Stand-in for an entity: its type and position. */
public class Entity {
    private final EntityType<?> type;
    private Vec3 position = new Vec3(0, 0, 0);

    /**
     * The level is not kept, unlike the game's entity.
     */
    public Entity(EntityType<?> type, Level level) {
        this.type = type;
    }

    public EntityType<?> getType() {
        return this.type;
    }

    public Vec3 position() {
        return this.position;
    }

    public void setPos(Vec3 position) {
        this.position = position;
    }
}
