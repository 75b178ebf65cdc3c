/*
 * Renders a full-screen, shader-generated background that fades and scales out while the character
 * is listening and comes back when listening stops. show creates the FrameBufferTextureShader and
 * a 1×1 white texture. render moves bgAlpha toward its target, asks the shader for a fresh texture
 * only while the background is visible, and draws it with the shared SpriteBatch. show must run
 * before render and resize, which use the shader it creates.
 */
package com.elsatia.desk.ui.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.elsatia.desk.ui.services.CharacterService;
import com.elsatia.desk.ui.services.ResourseManager;

import javax.inject.Inject;
import javax.inject.Singleton;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Singleton
public class DesktopScreen implements Screen {

    private static final Logger log = LoggerFactory.getLogger(DesktopScreen.class);

    private final ResourseManager resourseManager;
    private final SpriteBatch spriteBatch;
    private final CharacterService characterService;

    private TextureRegion bgTexture;
    private Texture whitePixel;

    /**
     * Current background opacity, moving between 0 and 1 toward the target set by the listening
     * state.
     */
    private float bgAlpha = 1f;

    private FrameBufferTextureShader frameBufferTextureShader;

    @Inject
    public DesktopScreen(ResourseManager resourseManager,
                         SpriteBatch spriteBatch,
                         CharacterService characterService) {
        this.resourseManager = resourseManager;
        this.spriteBatch = spriteBatch;
        this.characterService = characterService;
    }

    @Override
    public void show() {
        // A second show() first releases what the first one made.
        dispose();
        frameBufferTextureShader = new FrameBufferTextureShader("shaders/flag.frag", Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
        frameBufferTextureShader.setColor(0.8f, 0.4f, 0.4f);

        // создаём 1×1 белую текстуру
        Pixmap pixmap = new Pixmap(1, 1, Pixmap.Format.RGBA8888);
        pixmap.setColor(Color.WHITE);
        pixmap.fill();
        whitePixel = new Texture(pixmap);
        whitePixel.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        pixmap.dispose();
    }

    @Override
    public void render(float delta) {
        float targetAlpha = characterService.isCharacterListening() ? 0f : 1f;
        float transitionSpeed = 1f;

        // bgAlpha moves 1 unit per second, so a full fade takes one second; with delta 0.016 it
        // goes from 1 to 0.984. Within 0.001 of the target it snaps to the target.
        if (bgAlpha < targetAlpha - 0.001f) {
            bgAlpha = Math.min(targetAlpha, bgAlpha + transitionSpeed * delta);
        } else if (bgAlpha > targetAlpha + 0.001f) {
            bgAlpha = Math.max(targetAlpha, bgAlpha - transitionSpeed * delta);
        } else {
            bgAlpha = targetAlpha;
        }

        // The same threshold guards the draw below, so the texture drawn is always the one
        // rendered this frame, and no shader pass runs while the background is hidden.
        if (bgAlpha > 0.001f) {
            bgTexture = frameBufferTextureShader.render(delta);
        }

        // The batch is shared with the character scene's stage, which leaves its own projection on it.
        spriteBatch.getProjectionMatrix().setToOrtho2D(0, 0, Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
        spriteBatch.begin();

        // Рисуем фон через шейдер, только если alpha > 0
        if (bgAlpha > 0.001f) {
            spriteBatch.setColor(1f, 1f, 1f, bgAlpha);

            // Scale is 1 at full opacity and grows toward 1.9 as the background fades; bgAlpha 0.5
            // gives 1.45. The w/2, h/2 origin scales it around the screen centre.
            float shrinkFactor = 1f + (1f - bgAlpha) * 0.9f;
            float w = Gdx.graphics.getWidth();
            float h = Gdx.graphics.getHeight();

            spriteBatch.draw(bgTexture,
                    0, 0,
                    w / 2, h / 2,
                    w, h,
                    shrinkFactor, shrinkFactor,
                    0);
        }

        spriteBatch.end();
    }

    @Override
    public void resize(int width, int height) {
        frameBufferTextureShader.resize(width, height);
    }

    @Override
    public void pause() {

    }

    @Override
    public void resume() {

    }

    @Override
    public void hide() {

    }

    @Override
    public void dispose() {
        if (whitePixel != null) whitePixel.dispose();
        if (frameBufferTextureShader != null) frameBufferTextureShader.dispose();
    }
}
