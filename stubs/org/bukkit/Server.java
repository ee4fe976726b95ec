// Stand-in for the Bukkit API, with the server's part: loading plugin.yml, events, ticks, players.
package org.bukkit;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Properties;
import java.util.UUID;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.plugin.java.JavaPlugin;

public class Server {
    public final World world = new World();
    final HashMap<UUID, Player> players = new HashMap<>();
    private final List<Listener> listeners = new ArrayList<>();
    private final HashMap<Long, List<Runnable>> tasks = new HashMap<>();
    private long tick;

    public Server() throws Exception {
        Bukkit.server = this;
        Properties yml = new Properties(); // reads its plain "key: value" lines
        yml.load(getClass().getResourceAsStream("/plugin.yml"));
        ((JavaPlugin) Class.forName(yml.getProperty("main")).getConstructor().newInstance()).onEnable();
    }

    public Server getPluginManager() { return this; }

    /**
     * The plugin argument is ignored here, whereas Bukkit throws if the plugin is not enabled.
     */
    public void registerEvents(Listener listener, JavaPlugin plugin) { listeners.add(listener); }

    public void callEvent(Object event) {
        for (Listener listener : listeners) {
            for (Method method : listener.getClass().getMethods()) {
                if (!method.isAnnotationPresent(EventHandler.class) || !method.getParameterTypes()[0].isInstance(event)) continue;
                try {
                    method.invoke(listener, event);
                } catch (ReflectiveOperationException e) {
                    // A handler's exception stops the whole call here, while Bukkit logs it and
                    // goes on to the other listeners.
                    throw new IllegalStateException(e);
                }
            }
        }
    }

    public void runTaskLater(JavaPlugin plugin, Runnable run, long delay) {
        tasks.computeIfAbsent(tick + Math.max(delay, 1), due -> new ArrayList<>()).add(run);
    }

    public void runTaskTimer(JavaPlugin plugin, Runnable run, long delay, long period) {
        runTaskLater(plugin, () -> {
            run.run();
            runTaskTimer(plugin, run, period, period);
        }, delay);
    }

    public void tick() {
        List<Runnable> due = tasks.remove(++tick);
        if (due != null) due.forEach(Runnable::run);
    }

    public void join(Player player) {
        players.put(player.getUniqueId(), player);
        callEvent(new PlayerJoinEvent(player));
    }

    public void quit(Player player) {
        callEvent(new PlayerQuitEvent(player));
        players.remove(player.getUniqueId());
    }
}
