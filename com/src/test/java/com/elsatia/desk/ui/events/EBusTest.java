/*
 * Unit tests of EBus delivery rules, on headless libGDX. fire only queues an event, and dispatch
 * delivers the queued events to the runners registered for that exact class. An event fired by a
 * runner during dispatch is delivered in that same dispatch.
 */
package com.elsatia.desk.ui.events;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.elsatia.desk.ui.HeadlessGdx;
import com.elsatia.deskl.common.packets.CharacterStateEventDto;
import com.elsatia.deskl.common.packets.EbusEvent;
import com.elsatia.deskl.common.packets.SwitchCharacterRequest;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class EBusTest {

    /**
     * JUnit makes a new test instance for each method, so each test gets a fresh bus and list.
     */
    private final EBus eBus = new EBus();
    private final List<Object> seen = new ArrayList<>();

    @BeforeAll
    static void gdx() {
        HeadlessGdx.start();
    }

    /**
     * A subclass used to show that a runner for the parent class does not receive it.
     */
    private static class SubRequest extends SwitchCharacterRequest {
    }

    @Test
    void runnersGetOnlyEventsOfTheirExactClassAndOnlyOnDispatch() {
        eBus.addRunner(SwitchCharacterRequest.class, seen::add);
        // This runner receives none of the three events fired below.
        eBus.addRunner(EbusEvent.class, seen::add);
        SwitchCharacterRequest request = new SwitchCharacterRequest("ru");

        eBus.fire(request);
        eBus.fire(new SubRequest());
        eBus.fire(new CharacterStateEventDto());
        // Firing alone delivers nothing.
        assertEquals(List.of(), seen);

        // Only the exact-class match is delivered; the subclass and the state event reach no
        // runner.
        eBus.dispatch();
        assertEquals(List.of(request), seen);
    }

    @Test
    void anEventFiredWhileDispatchingIsHandledInTheSameDispatch() {
        CharacterStateEventDto followUp = new CharacterStateEventDto();
        // This runner fires during dispatch; the assertion shows the follow-up is delivered before
        // dispatch returns.
        eBus.addRunner(SwitchCharacterRequest.class, e -> eBus.fire(followUp));
        eBus.addRunner(CharacterStateEventDto.class, seen::add);

        eBus.fire(new SwitchCharacterRequest("ru"));
        eBus.dispatch();
        assertEquals(List.of(followUp), seen);
    }
}
