/*
 * Holds the selectable characters, tracks the active one and its animation state, and keeps the
 * display client and the character screen in step. The constructor builds two entries on a shared
 * base prompt, selects the first, and subscribes to state and switch-request events that
 * DisplayClient puts on the bus. Selecting a character stamps today's date onto its prompt, sends
 * the metadata and loads it on screen. While listening is on, a checker polls the idle cooldown
 * once a second and turns listening off when the last state is IDLE.
 */
package com.elsatia.desk.ui.services;

import com.elsatia.desk.ui.events.EBus;
import com.elsatia.desk.ui.screens.FlatCharacterScreen;
import com.elsatia.desk.ui.server.DisplayClient;
import com.elsatia.deskl.common.Cooldown;
import com.elsatia.deskl.common.packets.CharacterIsListening;
import com.elsatia.deskl.common.packets.CharacterMetadata;
import com.elsatia.deskl.common.packets.CharacterState;
import com.elsatia.deskl.common.packets.CharacterStateEventDto;
import com.elsatia.deskl.common.packets.SwitchCharacterRequest;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;
import javax.inject.Singleton;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Singleton
public class CharacterService {
    private static final Logger LOGGER = LoggerFactory.getLogger(CharacterService.class);

    /**
     * Filled only in the constructor; characters() returns this list itself, not a copy.
     */
    private final List<CharacterMetadata> chars = new ArrayList<>();
    /**
     * Each character's prompt as it was before a date was appended.
     */
    private final Map<CharacterMetadata, String> basePrompts = new HashMap<>();
    /**
     * Null only until the constructor selects the first entry.
     */
    private CharacterMetadata current;

    private final DisplayClient displayClient;
    private final FlatCharacterScreen characterScreen;
    private final EBus eBus;

    /**
     * Last state reported through the bus; it starts as IDLE, so the idle check can end listening
     * before any state event arrives.
     */
    private CharacterState currentState = CharacterState.IDLE;
    private boolean isCharacterListening = false;
    /**
     * Reset on every state event and every listening change; its update() result decides when
     * checkIdleCooldown turns listening off.
     */
    private final Cooldown idleCooldown = new Cooldown(45 * 1000);
    /**
     * Replaced by a new executor each time listening turns off, because a shut-down executor
     * accepts no new tasks.
     */
    private ScheduledExecutorService idleChecker = Executors.newSingleThreadScheduledExecutor();

    /**
     * Shared base prompt: the first entry appends a language instruction to it, and the second
     * uses it as is.
     */
    private final String systemPrompt = """
        Ты — голосовой ассистент по имени Aгидель. Ты вежливая, доброжелательная и общительная девушка.
        Твоя задача — отвечать на вопросы пользователя кратко, максимум 2-3 предложениями,
        всегда завершай мысль полностью в пределах этого ограничения.
        Всегда записывай числа словами на русском языке (например, "пять" вместо "5", "двадцать три" вместо "23").
""";

    @Inject
    public CharacterService(DisplayClient displayClient, FlatCharacterScreen characterScreen, EBus eBus) {
        this.displayClient = displayClient;
        this.characterScreen = characterScreen;
        this.eBus = eBus;

        chars.add(new CharacterMetadata("ba", "agidel.atlas", "Агидель на башкирском", "агид", systemPrompt
                + " Отвечай только по башкирски, разговаривай по башкирски и только по башкирски. Не говори на других языках кроме башкирского!",
                "tts/v5_cis_base.pt", "bak_aigul", 24000, 1.5F, Map.of("idle", List.of("mixamo.com"))));
        chars.add(new CharacterMetadata("ru", "agidel.atlas", "Агидель на русском", "агид", systemPrompt, "tts/v5_5_ru.pt", "xenia", 24000, 1.4F,  Map.of("idle", List.of("mixamo.com"))));

        // Selecting at startup also sends the entry to DisplayClient, which drops it while not yet
        // connected, and loads it on screen.
        chars.stream().findFirst().ifPresent(it -> selectCurrentCharacter(it.id));

        // Runs for each state packet: restarts the idle cooldown, records the state and plays the
        // matching animation.
        eBus.addRunner(CharacterStateEventDto.class, e -> {
            idleCooldown.reset();
            currentState = e.state;
            characterScreen.playAnimation(currentState);
        });
        eBus.addRunner(SwitchCharacterRequest.class, e -> selectCurrentCharacter(e.id));
    }

    /**
     * Resends the current metadata as is, without restamping the date; send drops it while
     * disconnected.
     */
    public void resetCharacter() {
        displayClient.send(current);
    }

    public void selectCurrentCharacter(String id) {
        // Reselecting the active id returns early, so the date is not restamped and nothing is
        // resent; an unknown id matches no entry and changes nothing.
        if (current != null && Objects.equals(id, current.id)) return;
        chars.stream().filter(it -> Objects.equals(id, it.id)).findFirst().ifPresent(it -> {
            LOGGER.info("Selected new character {}", id);
            current = it;
            // the current date is appended to the prompt
            var today = LocalDate.now().format(DateTimeFormatter.ofPattern("d MMMM yyyy", Locale.forLanguageTag("ru")));
            // This changes the entry held in chars itself, so the date goes after the prompt it
            // had before the first date.
            current.sysPrompt = basePrompts.computeIfAbsent(current, c -> c.sysPrompt) + " " + today;
            displayClient.send(current);
            characterScreen.loadCharacter(current);
        });
    }

    public List<CharacterMetadata> characters() {
        return chars;
    }

    public CharacterMetadata current() {
        return current;
    }

    public boolean isCharacterListening() {
        return isCharacterListening;
    }

    /**
     * Synchronized because checkIdleCooldown also calls this from the idle checker thread.
     */
    public synchronized void setCharacterListening(boolean characterListening) {
        LOGGER.info("set CharacterIsListening {}", characterListening);
        idleCooldown.reset();
        isCharacterListening = characterListening;
        // Whether the screen renders the character follows the listening flag.
        characterScreen.isCharacterRendered = characterListening;
        displayClient.send(new CharacterIsListening(characterListening));
        if (characterListening) {
            // Polls once a second, starting one second from now.
            idleChecker.scheduleAtFixedRate(this::checkIdleCooldown, 1, 1, TimeUnit.SECONDS);
        } else {
            // When the idle check itself ends listening, this runs on the checker thread; shutdown
            // stops later periodic runs and lets the current one return.
            idleChecker.shutdown();
            idleChecker = Executors.newSingleThreadScheduledExecutor();
        }
    }

    private void checkIdleCooldown() {
        LOGGER.debug(" cooldown: {} {}", idleCooldown.left(), idleCooldown.update());
        // Listening ends only while the last state is IDLE; any other state keeps it on whatever
        // the cooldown reports.
        if (currentState == CharacterState.IDLE && idleCooldown.update()) setCharacterListening(false);
    }

}
