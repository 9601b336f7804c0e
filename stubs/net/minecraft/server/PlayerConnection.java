// Stand-in for the server's internal classes (not served here): a player's connection, which
// hands each chat packet to the player's output.
package net.minecraft.server;

import java.util.function.BiConsumer;

import net.md_5.bungee.api.chat.BaseComponent;

public class PlayerConnection {
    private final BiConsumer<ChatPacket.Place, BaseComponent[]> receiver;

    public PlayerConnection(BiConsumer<ChatPacket.Place, BaseComponent[]> receiver) {
        this.receiver = receiver;
    }

    public void sendPacket(Packet packet) {
        if (packet instanceof ChatPacket)
            receiver.accept(((ChatPacket) packet).getPlace(), ((ChatPacket) packet).getComponents());
    }
}
