package com.mojang.blaze3d.platform;

/** Stand-in for the game's input constants: only the key a binding is bound to. */
public class InputConstants {
    public static Key getKey(int keyCode, int scanCode) {
        return new Key(keyCode);
    }

    public static final class Key {
        private final int value;

        private Key(int value) {
            this.value = value;
        }

        public int getValue() {
            return this.value;
        }

        @Override
        public boolean equals(Object other) {
            return other instanceof Key key && key.value == this.value;
        }

        @Override
        public int hashCode() {
            return this.value;
        }
    }
}
