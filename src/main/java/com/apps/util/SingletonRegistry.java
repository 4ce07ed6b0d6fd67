package com.apps.util;

import java.util.HashMap;

/**
 * Keeps one instance per key. A key that names a class is created by reflection on its first
 * fetch; any other key must be registered first.
 */
public class SingletonRegistry {

	public static final SingletonRegistry REGISTRY = new SingletonRegistry();

	/**
	 * Static, so every registry object shares one map; test code clears it by reflection under
	 * this exact field name.
	 */
	private static HashMap<String, Object> instances = new HashMap<String, Object>();

	protected SingletonRegistry() {
	}

	/**
	 * Returns the instance kept under the key, creating it from the class of that name if there
	 * is none yet; null when the key is no class. The instance is kept only once its constructor
	 * has returned, so constructors may fetch other instances.
	 */
	public static synchronized Object getInstance(String key) {
		Object instance = instances.get(key);
		if (instance == null) {
			try {
				// Needs a no-argument constructor the caller can reach; a missing or throwing
				// constructor ends as a RuntimeException.
				instance = Class.forName(key).getDeclaredConstructor().newInstance();
			} catch (ClassNotFoundException e) {
				return null;
			} catch (ReflectiveOperationException e) {
				throw new RuntimeException(e);
			}
			instances.put(key, instance);
		}
		return instance;
	}

	/**
	 * Replaces whatever the key held. Registering null makes the next fetch build the instance by
	 * reflection.
	 */
	public static synchronized void register(String key, Object instance) {
		instances.put(key, instance);
	}
}
