package net.minecraft.network.chat;

/** Stand-in for a chat component: plain text only. */
public interface Component {
    String getString();

    static Component literal(String text) {
        return () -> text;
    }
}
