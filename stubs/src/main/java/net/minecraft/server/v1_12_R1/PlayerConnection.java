// Stand-in for the server internals (NMS).
package net.minecraft.server.v1_12_R1;

/** The stand-in server overrides sendPacket to keep what a client was last sent. */
public class PlayerConnection {
    public void sendPacket(Packet<?> packet) {
    }
}
