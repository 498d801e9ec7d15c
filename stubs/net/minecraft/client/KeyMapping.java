package net.minecraft.client;

import java.util.ArrayList;
import java.util.List;

import com.mojang.blaze3d.platform.InputConstants;

/** Stand-in for a key binding: counts the presses of its key until they are consumed. */
public class KeyMapping {
    private static final List<KeyMapping> ALL = new ArrayList<>();

    private final InputConstants.Key key;
    private int clickCount;

    /**
     * The name and category are not kept, unlike the game, which shows them in its controls
     * options.
     */
    public KeyMapping(String name, int keyCode, String category) {
        this.key = InputConstants.getKey(keyCode, -1);
        ALL.add(this);
    }

    public static void click(InputConstants.Key key) {
        for (KeyMapping mapping : ALL) {
            if (mapping.key.equals(key)) {
                mapping.clickCount++;
            }
        }
    }

    public boolean consumeClick() {
        if (this.clickCount == 0) {
            return false;
        }
        this.clickCount--;
        return true;
    }

    public InputConstants.Key getKey() {
        return this.key;
    }
}
