// Stand-in for the Bukkit API (see README): only the members ChatManagerPlus and ConsoleServer call.
package org.bukkit.plugin;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;

public class PluginManager {
	private final List<Object[]> handlers = new ArrayList<Object[]>();

	/** Keeps each @EventHandler method of the listener with the listener itself. */
	public void registerEvents(Listener listener, JavaPlugin plugin) {
		for(Method m : listener.getClass().getMethods()) {
			if(m.isAnnotationPresent(EventHandler.class) && m.getParameterCount() == 1) {
				handlers.add(new Object[] {listener, m});
			}
		}
	}

	/** Calls every kept handler whose parameter type takes this event, in the order registered. */
	public void callEvent(Object event) throws ReflectiveOperationException {
		for(Object[] h : handlers) {
			Method m = (Method) h[1];
			if(m.getParameterTypes()[0].isInstance(event)) {
				m.invoke(h[0], event);
			}
		}
	}
}
