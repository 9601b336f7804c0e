package org.bukkit.craftbukkit.v1_10_R1;

import java.io.File;
import java.io.PrintStream;

/** The server stand-in, running as a v1_10_R1 server. */
public class CraftServer extends org.bukkit.craftbukkit.v1_15_R1.CraftServer {
    public CraftServer(File folder, PrintStream out) {
        super(folder, out);
    }
}
