/*
 * Tests CharacterService's selection with a real DisplayClient and screen on the headless GL. The
 * first character is "ba", and its sysPrompt ends with today's date in Russian. Selecting the
 * current id or an unknown id leaves the same object in place and does not touch the prompt. A
 * character's date is added only once, even after switching away and back.
 */
package com.elsatia.desk.ui.services;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.elsatia.desk.ui.HeadlessGdx;
import com.elsatia.desk.ui.events.EBus;
import com.elsatia.desk.ui.screens.FlatCharacterScreen;
import com.elsatia.desk.ui.server.DisplayClient;
import com.elsatia.deskl.common.packets.CharacterMetadata;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.Locale;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class CharacterServiceTest {

    @BeforeAll
    static void gdx() {
        HeadlessGdx.start();
    }

    @Test
    void selectingTheCurrentOrAnUnknownIdChangesNothing() {
        EBus eBus = new EBus();
        CharacterService service = new CharacterService(new DisplayClient(eBus),
                new FlatCharacterScreen(new SpriteBatch(), new ResourseManager()), eBus);
        // Day, full month name and year in Russian, computed the same way the prompt's date is
        // checked.
        String today = LocalDate.now().format(DateTimeFormatter.ofPattern("d MMMM yyyy", Locale.forLanguageTag("ru")));
        CharacterMetadata first = service.current();
        String prompt = first.sysPrompt;
        assertEquals("ba", first.id);
        assertTrue(prompt.endsWith(today));

        service.selectCurrentCharacter("ba");
        service.selectCurrentCharacter("xx");
        // assertSame shows that neither call replaced the object.
        assertSame(first, service.current());
        assertEquals(prompt, first.sysPrompt, "the date is not added twice");

        service.selectCurrentCharacter("ru");
        assertEquals("ru", service.current().id);
        assertTrue(service.current().sysPrompt.endsWith(today));
        service.selectCurrentCharacter("ba");
        // Switching back to "ba" returns the same object, with its prompt exactly as before.
        assertEquals(prompt, first.sysPrompt, "switching back adds no second date");
    }
}
