package org.bukkit.plugin;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Stand-in for the Bukkit API's PluginManager: keeps the event handlers of the registered
 * listeners and calls them.
 */
public class PluginManager {
	
	private final Map<Listener, List<Method>> handlers = new LinkedHashMap<>();
	
	public void registerEvents(Listener listener, JavaPlugin plugin) {
		List<Method> methods = new ArrayList<>();
		for(Method method : listener.getClass().getMethods()) {
			if(method.isAnnotationPresent(EventHandler.class) && method.getParameterCount() == 1) methods.add(method);
		}
		handlers.put(listener, methods);
	}
	
	/**
	 * Calls each handler whose parameter takes this event.
	 */
	public void callEvent(Object event) throws ReflectiveOperationException {
		for(Map.Entry<Listener, List<Method>> entry : handlers.entrySet()) {
			for(Method method : entry.getValue()) {
				if(method.getParameterTypes()[0].isInstance(event)) method.invoke(entry.getKey(), event);
			}
		}
	}

}
