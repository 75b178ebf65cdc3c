/*
 * The base callbacks do nothing until overridden. TypeListener finds handlers by the received
 * object's exact runtime class, so a handler added for a supertype never sees subclass instances.
 */
package com.esotericsoftware.kryonet;

import java.util.HashMap;
import java.util.Map;
import java.util.function.BiConsumer;

/**
 * Stand-in for KryoNet's Listener (stubs/, see README): the served kryonet 2.22.0-RC1 has this
 * class with its four callbacks but without the TypeListener and ConnectionListener that the
 * clients use. This module is put ahead of the served jar, whose other classes are used as they are.
 */
public class Listener {

    public void connected(Connection connection) {
    }

    public void disconnected(Connection connection) {
    }

    public void received(Connection connection, Object object) {
    }

    public void idle(Connection connection) {
    }

    /**
     * Passes each received object to the handler added for its exact class; other objects are ignored.
     */
    public static class TypeListener extends Listener {
        private final Map<Class<?>, BiConsumer<Connection, Object>> handlers = new HashMap<>();

        @SuppressWarnings("unchecked")
        public <T> void addTypeHandler(Class<T> type, BiConsumer<Connection, ? super T> handler) {
            handlers.put(type, (BiConsumer<Connection, Object>) handler);
        }

        @Override
        public void received(Connection connection, Object object) {
            BiConsumer<Connection, Object> handler = handlers.get(object.getClass());
            if (handler != null) handler.accept(connection, object);
        }
    }

    /**
     * A listener for the connection's coming and going only.
     */
    public abstract static class ConnectionListener extends Listener {
        @Override
        public abstract void connected(Connection connection);

        @Override
        public abstract void disconnected(Connection connection);
    }
}
