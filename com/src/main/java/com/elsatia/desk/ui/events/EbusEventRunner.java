/*
 * Callback that EBus calls with each dispatched event of its registered type.
 */
package com.elsatia.desk.ui.events;

public interface EbusEventRunner<T> {
    void run(T event);
}
