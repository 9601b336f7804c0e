// Stand-in for the server's internal classes (not served here).
package net.minecraft.server.v1_14_R1;

import net.md_5.bungee.api.chat.BaseComponent;
import net.md_5.bungee.chat.ComponentSerializer;
import net.minecraft.server.ChatComponent;

public interface IChatBaseComponent extends ChatComponent {
    class ChatSerializer {
        /**
         * Parses with bungeecord-chat rather than the server's serializer.
         */
        public static IChatBaseComponent a(String json) {
            BaseComponent[] components = ComponentSerializer.parse(json);
            return () -> components;
        }
    }
}
