/*
 * Post-processes the tile layer. renderTilesToFBO captures what its callback draws into an
 * off-screen buffer, and renderGlowToScreen then draws that buffer once, full size, through the
 * glow shader. Call them in that order each frame; calling only the second draws the last captured
 * frame again. dispose() frees all three GL objects.
 */
package com.elsatia.desk.map.service;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.glutils.FrameBuffer;
import com.badlogic.gdx.graphics.glutils.ShaderProgram;

import javax.inject.Singleton;

/**
 * Draws the tiles into a frame buffer the size of the window, then that buffer onto the screen
 * through the glow shader (shaders/glow.vert, shaders/glow.frag).
 */
@Singleton
public class MapGlowProcessor {

    private final FrameBuffer frameBuffer;
    private final ShaderProgram glowShader;
    private final SpriteBatch batch;

    /**
     * Needs a live GL context, and the buffer takes the window size at that moment; a shader that
     * fails to compile throws with its log.
     */
    public MapGlowProcessor() {
        frameBuffer = new FrameBuffer(Pixmap.Format.RGBA8888, Gdx.graphics.getWidth(), Gdx.graphics.getHeight(), false);
        glowShader = new ShaderProgram(Gdx.files.internal("shaders/glow.vert"), Gdx.files.internal("shaders/glow.frag"));
        if (!glowShader.isCompiled()) {
            throw new IllegalArgumentException("Shader compile error:\n" + glowShader.getLog());
        }
        // Room for one sprite is enough, as only the buffer's texture is ever drawn.
        batch = new SpriteBatch(1, glowShader);
        // One unit per buffer pixel, so a draw at (0, 0) the size of the texture covers a
        // 1920x1080 buffer exactly.
        batch.getProjectionMatrix().setToOrtho2D(0, 0, frameBuffer.getWidth(), frameBuffer.getHeight());
    }

    public void renderTilesToFBO(Runnable drawTiles) {
        frameBuffer.begin();
        // Clearing to alpha 0 keeps places with no tile transparent when the buffer is drawn to
        // the screen.
        Gdx.gl.glClearColor(0, 0, 0, 0);
        Gdx.gl.glClear(Gdx.gl.GL_COLOR_BUFFER_BIT);
        drawTiles.run();
        frameBuffer.end();
    }

    public void renderGlowToScreen() {
        Texture texture = frameBuffer.getColorBufferTexture();
        batch.begin();
        // The shader is bound only in begin(), so the uniform is set here; a 1920-wide texture
        // gives 1/1920.
        glowShader.setUniformf("u_texelSize", 1f / texture.getWidth(), 1f / texture.getHeight());
        // A frame buffer's rows start at the bottom, so v runs from 0 at the bottom to 1 at the top.
        batch.draw(texture, 0, 0, texture.getWidth(), texture.getHeight(), 0, 0, 1, 1);
        batch.end();
    }

    public void dispose() {
        batch.dispose();
        glowShader.dispose();
        frameBuffer.dispose();
    }
}
