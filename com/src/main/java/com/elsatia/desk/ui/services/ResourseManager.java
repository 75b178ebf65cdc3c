/*
 * Caches GPU objects by key in three maps, so a repeated request returns the very same texture,
 * atlas or shader. A texture that fails to load falls back to one shared 1x1 magenta texture, and
 * that fallback is also cached under the failed path. A shader that fails to compile throws
 * instead, and nothing is cached for it. Fonts from generateFont are never cached. skin() builds
 * the skin lazily from a generated font, the atlas cache and a JSON file.
 */
package com.elsatia.desk.ui.services;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator;
import com.badlogic.gdx.graphics.glutils.ShaderProgram;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.utils.GdxRuntimeException;

import java.util.HashMap;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Loads textures, atlases and shaders once per path and hands the same object out again. A
 * texture that cannot be loaded is replaced by one shared fallback, which is also what
 * loadTexture("fail") returns. Needs a live GL context.
 */
public class ResourseManager {

    private static final Logger log = LoggerFactory.getLogger(ResourseManager.class);

    private static final String FAIL = "fail";
    private static final String SKIN_FONT = "NotoSans-Regular.ttf";
    /**
     * Appended to libGDX's default character set in generateFont; a character missing from both
     * strings gets no glyph in a generated font.
     */
    private static final String CYRILLIC = "АБВГДЕЁЖЗИЙКЛМНОПРСТУФХЦЧШЩЪЫЬЭЮЯабвгдеёжзийклмнопрстуфхцчшщъыьэюя"
            + "ҒғҘҙҠҡҢңӨөҪҫҮүҺһӘә№«»—…";

    private final Map<String, Texture> textures = new HashMap<>();
    private final Map<String, TextureAtlas> atlases = new HashMap<>();
    private final Map<String, ShaderProgram> shaders = new HashMap<>();
    private Skin skin;

    /**
     * The skin's font "font" is generated from NotoSans, so that the skin draws Cyrillic.
     */
    public Skin skin() {
        // The font and the atlas regions are added before load, so the JSON's references to "font"
        // and to region names resolve to them by name.
        if (skin == null) {
            skin = new Skin();
            skin.add("font", generateFont(SKIN_FONT, 20));
            skin.addRegions(loadAtlas("skin/uiskin.atlas"));
            skin.load(Gdx.files.internal("skin/uiskin.json"));
        }
        return skin;
    }

    public TextureAtlas loadAtlas(String path) {
        // If the TextureAtlas constructor throws, computeIfAbsent stores nothing and the exception
        // reaches the caller, so the next call tries again.
        return atlases.computeIfAbsent(path, p -> new TextureAtlas(Gdx.files.internal(p)));
    }

    public Texture loadTexture(String path) {
        Texture texture = textures.get(path);
        if (texture == null) {
            // Checked only on a cache miss, so the magenta pixmap is built once and later "fail"
            // requests hit the map.
            if (FAIL.equals(path)) {
                Pixmap pixmap = new Pixmap(1, 1, Pixmap.Format.RGBA8888);
                pixmap.setColor(Color.MAGENTA);
                pixmap.fill();
                texture = new Texture(pixmap);
                // The pixmap can be disposed because the Texture constructor has already uploaded
                // its pixels.
                pixmap.dispose();
            } else {
                try {
                    texture = new Texture(Gdx.files.internal(path));
                } catch (GdxRuntimeException e) {
                    log.warn("Failed to load texture {}: {}", path, e.getMessage());
                    // loadTexture(FAIL) takes the pixmap branch, so the recursion goes one level
                    // deep. Caching the failed path then means later calls neither retry nor log
                    // again.
                    texture = loadTexture(FAIL);
                }
            }
            textures.put(path, texture);
        }
        return texture;
    }

    public Texture loadTexture(String path, Texture.TextureFilter filter) {
        // The filter is set on the cached, shared texture, so it changes for everyone using that
        // path; for a path that failed to load, it changes the shared fallback.
        Texture texture = loadTexture(path);
        texture.setFilter(filter, filter);
        return texture;
    }

    public TextureRegion loadTextureRegion(String path) {
        // A new region on each call, always backed by the cached texture.
        return new TextureRegion(loadTexture(path));
    }

    /**
     * A new font on every call; the caller owns it.
     */
    public BitmapFont generateFont(String ttf, int size) {
        FreeTypeFontGenerator generator = new FreeTypeFontGenerator(Gdx.files.internal(ttf));
        FreeTypeFontGenerator.FreeTypeFontParameter parameter = new FreeTypeFontGenerator.FreeTypeFontParameter();
        parameter.size = size;
        // The size is passed to FreeType as is, so that number decides how large the glyphs are
        // rasterised.
        parameter.characters = FreeTypeFontGenerator.DEFAULT_CHARS + CYRILLIC;
        BitmapFont font = generator.generateFont(parameter);
        // The generator is freed at once; the returned BitmapFont keeps its own glyph pages.
        generator.dispose();
        return font;
    }

    public ShaderProgram loadShader(String vert, String frag) {
        // Key example: "shaders/wind.vert" and "shaders/heat.frag" give
        // "shaders/wind.vert|shaders/heat.frag", so a change to either file name is a different
        // entry.
        return shaders.computeIfAbsent(vert + "|" + frag, key -> {
            ShaderProgram shader = new ShaderProgram(Gdx.files.internal(vert), Gdx.files.internal(frag));
            // The exception leaves computeIfAbsent with no entry, so a broken shader is compiled
            // again on every call.
            if (!shader.isCompiled()) {
                throw new IllegalArgumentException("Shader compile error:\n" + shader.getLog());
            }
            return shader;
        });
    }
}
