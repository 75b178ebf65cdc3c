/*
 * Checks Cooldown using real sleeps: running on creation, run out after its time and staying so,
 * and running again after reset.
 */
package com.elsatia.deskl.common;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class CooldownTest {

    @Test
    void runsOutAfterItsTimeAndStartsAgainOnReset() throws InterruptedException {
        Cooldown cooldown = new Cooldown(200);
        assertFalse(cooldown.update());
        // The lower bound allows up to 100 ms between construction and this check.
        assertTrue(cooldown.left() > 100 && cooldown.left() <= 200);

        // 250 ms sleep against a 200 ms duration, a 50 ms margin before the run-out checks.
        Thread.sleep(250);
        assertTrue(cooldown.update());
        assertTrue(cooldown.update(), "stays run out until reset");
        assertEquals(0, cooldown.left());

        cooldown.reset();
        assertFalse(cooldown.update());
        assertTrue(cooldown.left() > 100);
    }
}
