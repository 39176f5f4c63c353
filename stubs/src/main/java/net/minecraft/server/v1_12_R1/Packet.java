// Stand-in for the server internals (NMS).
package net.minecraft.server.v1_12_R1;

public interface Packet<T> {
}
