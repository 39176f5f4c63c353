// Stand-in for the server internals (NMS).
package net.minecraft.server.v1_12_R1;

public class ChatComponentText {
    private final String text;

    public ChatComponentText(String text) {
        this.text = text;
    }

    @Override
    public String toString() {
        return text;
    }
}
