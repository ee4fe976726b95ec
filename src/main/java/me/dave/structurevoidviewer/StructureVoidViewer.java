/*
 * Plugin entry point that registers the single listener when the server enables it.
 */
package me.dave.structurevoidviewer;

import org.bukkit.plugin.java.JavaPlugin;

public final class StructureVoidViewer extends JavaPlugin {

    @Override
    public void onEnable() {
        this.getServer().getPluginManager().registerEvents(new UserEvents(this), this);
    }

}
