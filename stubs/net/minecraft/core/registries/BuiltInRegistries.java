package net.minecraft.core.registries;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;

/** Stand-in for the game's registries: the entity types of a dozen vanilla mobs. */
public class BuiltInRegistries {
    public static final Registry<EntityType<?>> ENTITY_TYPE = new Registry<>();

    static {
        // Only these twelve mob ids exist here; the game registers every vanilla entity type.
        for (String mob : new String[] {"zombie", "zombie_villager", "husk", "skeleton", "stray", "creeper",
                "spider", "cave_spider", "pillager", "vindicator", "evoker", "witch"}) {
            Registry.register(ENTITY_TYPE, ResourceLocation.tryParse(mob), new EntityType<>(Entity::new));
        }
    }
}
