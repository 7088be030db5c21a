// Stand-in for the Bukkit API.
package org.bukkit.plugin;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.logging.Level;

import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;

public class PluginManager {
    private record Handler(Class<?> type, Method method, Listener listener, JavaPlugin plugin) { }

    private final List<Handler> handlers = new CopyOnWriteArrayList<>();

    /** Registers the listener class's own methods marked @EventHandler that take one event. */
    public void registerEvents(Listener listener, JavaPlugin plugin) {
        // Only methods declared on the listener's own class count here, and a disabled plug-in may
        // register; Bukkit also picks up inherited public handlers and throws
        // IllegalPluginAccessException for a disabled plug-in.
        for (Method m : listener.getClass().getDeclaredMethods()) {
            Class<?>[] params = m.getParameterTypes();
            if (!m.isAnnotationPresent(EventHandler.class) || params.length != 1 || !Event.class.isAssignableFrom(params[0])) continue;
            m.setAccessible(true);
            handlers.add(new Handler(params[0], m, listener, plugin));
        }
    }

    /** Calls every matching handler of an enabled plug-in; a handler's exception is logged. */
    public void callEvent(Event event) {
        for (Handler h : handlers) {
            if (!h.type.isInstance(event) || !h.plugin.isEnabled()) continue;
            try {
                h.method.invoke(Modifier.isStatic(h.method.getModifiers()) ? null : h.listener, event);
            } catch (InvocationTargetException | IllegalAccessException e) {
                Throwable cause = e instanceof InvocationTargetException ? e.getCause() : e;
                h.plugin.getLogger().log(Level.SEVERE, "Could not pass event " + event.getClass().getSimpleName() + " to " + h.plugin.getDescription().getName(), cause);
            }
        }
    }
}
