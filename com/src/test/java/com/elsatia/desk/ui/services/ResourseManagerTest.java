/*
 * Tests ResourseManager on headless GL: failed textures share the fallback, loaded objects are
 * reused by key, and fonts include Cyrillic glyphs.
 */
package com.elsatia.desk.ui.services;

import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertSame;

import com.badlogic.gdx.graphics.Texture;
import com.elsatia.desk.ui.HeadlessGdx;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class ResourseManagerTest {

    /**
     * A new instance for each test method, so caches never carry over between tests.
     */
    private final ResourseManager resourseManager = new ResourseManager();

    @BeforeAll
    static void gdx() {
        HeadlessGdx.start();
    }

    @Test
    void aTextureThatCannotBeLoadedIsTheSharedFallback() {
        Texture fail = resourseManager.loadTexture("fail");
        // The missing file yields the very object returned for "fail".
        assertSame(fail, resourseManager.loadTexture("map/tiles/no_such_tile.png"));
        // The filtering variant also returns the fallback, setting its filter on it.
        assertSame(fail, resourseManager.loadTexture("no/such/icon.png", Texture.TextureFilter.Linear));
        // debug.png loads, so it is not the fallback.
        assertNotSame(fail, resourseManager.loadTexture("debug.png"));
    }

    @Test
    void loadedThingsAreReusedByPath() {
        assertSame(resourseManager.loadTexture("debug.png"), resourseManager.loadTexture("debug.png"));
        assertSame(resourseManager.loadAtlas("agidel.atlas"), resourseManager.loadAtlas("agidel.atlas"));
        assertSame(resourseManager.loadShader("shaders/wind.vert", "shaders/heat.frag"),
                resourseManager.loadShader("shaders/wind.vert", "shaders/heat.frag"));
        // The same vertex file with a different fragment file is a different key, so a different
        // program.
        assertNotSame(resourseManager.loadShader("shaders/wind.vert", "shaders/heat.frag"),
                resourseManager.loadShader("shaders/wind.vert", "shaders/wind.frag"));
        assertSame(resourseManager.skin(), resourseManager.skin());
    }

    @Test
    void theSkinAndTheGeneratedFontsDrawRussian() {
        // Includes characters from both sets: Cyrillic capitals, ё and Ё from CYRILLIC, and the
        // space and "!" from the defaults.
        for (char c : "ЗАГРУЗКА ПОЕХАЛИ! ёЁ".toCharArray()) {
            assertNotNull(resourseManager.skin().getFont("font").getData().getGlyph(c), String.valueOf(c));
            // Each call generates a new font, here 16 px.
            assertNotNull(resourseManager.generateFont("NotoSans-Regular.ttf", 16).getData().getGlyph(c));
        }
    }
}
