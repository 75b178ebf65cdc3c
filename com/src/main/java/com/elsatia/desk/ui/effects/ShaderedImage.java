/*
 * Draws a scene2d image through an optional shader and feeds it a running time uniform so the
 * shader can animate. act adds each frame's delta to time, and draw passes that value as u_time.
 * When the shader is null or windEnabled is false, draw uses whatever shader the batch already
 * has.
 */
package com.elsatia.desk.ui.effects;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.glutils.ShaderProgram;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

public class ShaderedImage extends Image {

    public boolean windEnabled = true;
    private final ShaderProgram shader;
    private float time;

    public ShaderedImage(Texture texture, ShaderProgram shader) {
        super(texture);
        this.shader = shader;
    }

    public ShaderedImage(TextureRegionDrawable texture, ShaderProgram shader) {
        super(texture);
        this.shader = shader;
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        time += delta;
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        if (shader != null && windEnabled) {
            batch.setShader(shader);
            // The program is bound before u_time is set, because uniforms go to the bound program.
            shader.bind();
            shader.setUniformf("u_time", time);

            super.draw(batch, parentAlpha);

            // Puts the batch back on its default shader, so actors drawn after this one don't use
            // this shader.
            batch.setShader(null);
        } else {
            super.draw(batch, parentAlpha);
        }
    }

    public void resetTime() {
        time = 0f;
    }
}
