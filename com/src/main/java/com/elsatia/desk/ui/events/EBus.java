/*
 * Queues events from fire and, when dispatch is called, hands each one to the runners registered
 * for its exact class, in the order they were added.
 */
package com.elsatia.desk.ui.events;

import com.badlogic.gdx.Gdx;
import com.elsatia.deskl.common.packets.EbusEvent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class EBus {

    private static final Logger log = LoggerFactory.getLogger(EBus.class);
    private final Queue<EbusEvent> events = new ConcurrentLinkedQueue<>();
    private final Map<Class<? extends EbusEvent>, List<EbusEventRunner>> runners = new HashMap<>();

    public <T extends EbusEvent> void addRunner(Class<T> clazz, EbusEventRunner<T> runner) {
        runners.computeIfAbsent(clazz, i -> new ArrayList<>())
                .add(runner);
    }

    public void fire(EbusEvent event) {
        Gdx.app.log("EBUS", "fired event: " + event.toString());
        events.add(event);
    }

    public void dispatch() {
        // Events that runners fire during dispatch join the queue and are handled in the same
        // call.
        while (!events.isEmpty()) {
            var e = events.poll();
            // Events with no runner for their exact class are dropped. A runner registered for a
            // supertype is not used.
            var rs = runners.get(e.getClass());
            if (rs != null) {
                rs.forEach(r -> {
                    log.debug("event: {} runners {}", e, r);
                    r.run(e);
                });
            }
        }
    }
}
