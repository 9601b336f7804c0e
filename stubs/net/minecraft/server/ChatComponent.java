// Stand-in for the server's internal classes (not served here): chat components read from their
// JSON form by bungeecord-chat.
package net.minecraft.server;

import net.md_5.bungee.api.chat.BaseComponent;

public interface ChatComponent {
    BaseComponent[] components();
}
