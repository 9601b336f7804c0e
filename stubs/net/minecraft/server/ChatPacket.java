// Stand-in for the server's internal classes (not served here): a packet that shows chat
// components to a player, in the chat, the action bar or the title.
package net.minecraft.server;

import net.md_5.bungee.api.chat.BaseComponent;

public class ChatPacket implements Packet {
    public enum Place { CHAT, ACTION_BAR, TITLE, SUBTITLE }

    private final BaseComponent[] components;
    private final Place place;

    protected ChatPacket(ChatComponent component, Place place) {
        this.components = component.components();
        this.place = place;
    }

    public BaseComponent[] getComponents() { return components; }
    public Place getPlace() { return place; }
}
