// Stand-in for the server internals (NMS).
package net.minecraft.server.v1_12_R1;

/** The tab list's header (a) and footer (b). */
public class PacketPlayOutPlayerListHeaderFooter implements Packet<Object> {
    private Object a;
    private Object b;

    @Override
    public String toString() {
        return "header: " + a + "\nfooter: " + b;
    }
}
