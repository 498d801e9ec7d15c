package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;

/**
 * Stand-in for the game's drawing context: instead of pixels it keeps one line for each string
 * drawn inside the scissor area, as "text @ x,y", and one for each tooltip. Fills draw nothing.
 */
public class GuiGraphics {
    private final List<String> drawn = new ArrayList<>();
    private int[] scissor;

    public void fill(int minX, int minY, int maxX, int maxY, int color) {
    }

    public int drawString(Font font, String text, int x, int y, int color, boolean dropShadow) {
        if (this.scissor == null || (x >= this.scissor[0] && x < this.scissor[2] && y >= this.scissor[1] && y < this.scissor[3])) {
            this.drawn.add(text + " @ " + x + "," + y);
        }
        return x + font.width(text);
    }

    // Tooltips are drawn last, over everything, so the scissor area does not clip them.
    public void renderTooltip(Font font, Component text, int mouseX, int mouseY) {
        this.drawn.add("tooltip: " + text.getString() + " @ " + mouseX + "," + mouseY);
    }

    public void enableScissor(int minX, int minY, int maxX, int maxY) {
        this.scissor = new int[] {minX, minY, maxX, maxY};
    }

    public void disableScissor() {
        this.scissor = null;
    }

    public List<String> drawn() {
        return this.drawn;
    }
}
