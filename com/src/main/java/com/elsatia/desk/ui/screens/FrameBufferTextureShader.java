/*
 * Runs a full-screen fragment shader into an off-screen frame buffer and returns the buffer's
 * color texture as a region. The constructor joins a shared header fragment with the given one,
 * compiles the result and creates the buffer and a quad. Each render call then advances the clock
 * and frame count, uploads the uniforms and draws the quad. Setters change the color, the mouse
 * values and up to four input textures for later renders, and dispose frees the shader, quad and
 * buffer.
 */
package com.elsatia.desk.ui.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Mesh;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.VertexAttribute;
import com.badlogic.gdx.graphics.VertexAttributes;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.glutils.FrameBuffer;
import com.badlogic.gdx.graphics.glutils.ShaderProgram;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.math.Vector4;
import com.badlogic.gdx.utils.Disposable;

import java.util.Calendar;

public class FrameBufferTextureShader implements Disposable {

    private final ShaderProgram shader;

    private Mesh fullScreenQuad;
    private FrameBuffer frameBuffer;
    private int width, height;

    private float time = 0;
    private float timeDelta = 0;
    private int frame = 0;

    private final Vector3 iResolution = new Vector3();
    private final Vector4 iMouse = new Vector4();
    private final Vector4 iDate = new Vector4();
    private final Vector3 iColor=new Vector3(0,0,0);

    private Texture iChannel0, iChannel1, iChannel2, iChannel3;

    private final Calendar calendar = Calendar.getInstance();

    /**
     * w and h set the size of both the frame buffer and iResolution; a later resize changes only
     * iResolution, not the buffer.
     */
    public FrameBufferTextureShader(String fragment,int w, int h) {
        String vert = Gdx.files.internal("shaders/menu.vert").readString();
        String toy = Gdx.files.internal("shaders/menu.frag").readString();
        // The header source goes before the given fragment, separated by a newline, and both are
        // compiled as one program.
        String frag = toy
                .concat("\n")
                .concat(Gdx.files.internal(fragment).readString());
        // This static switch is shared by every ShaderProgram. With it off, setting a uniform the
        // program lacks is ignored instead of throwing, so render can set all of its uniforms
        // whatever the fragment declares.
        ShaderProgram.pedantic = false;
        shader = new ShaderProgram(vert, frag);

        if (!shader.isCompiled()) {
            throw new IllegalArgumentException("Shader compile error:\n" + shader.getLog());
        }

        resize(w, h);
        frameBuffer = new FrameBuffer(Pixmap.Format.RGBA8888, w, h, false);
        Texture tex = frameBuffer.getColorBufferTexture();
        tex.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        tex.setWrap(Texture.TextureWrap.ClampToEdge, Texture.TextureWrap.ClampToEdge);

        fullScreenQuad = createFullScreenQuad();
    }

    public void setColor(float r, float g, float b) {
        iColor.set(r,g,b);
    }

    public void resize(int w, int h) {
        width = w;
        height = h;
    }

    public void setColor(Color color) {
        iColor.set(color.r, color.g, color.b);
    }

    public void setMouse(float x, float y, float clickX, float clickY) {
        iMouse.set(x, y, clickX, clickY);
    }

    public void setChannel0(Texture t) { iChannel0 = t; }
    public void setChannel1(Texture t) { iChannel1 = t; }
    public void setChannel2(Texture t) { iChannel2 = t; }
    public void setChannel3(Texture t) { iChannel3 = t; }

    /**
     * Each call returns a new region on the same texture. Time and frame count from construction,
     * so render(0) draws a frame without advancing the clock.
     */
    public TextureRegion render(float delta) {
        time += delta;
        timeDelta = delta;
        frame++;

        updateIDate();

        frameBuffer.begin();

        shader.bind();
        shader.setUniformf("iResolution", iResolution.set(width, height, 1f));
        shader.setUniformf("iTime", time);
        shader.setUniformf("iTimeDelta", timeDelta);
        shader.setUniformi("iFrame", frame);
        shader.setUniformf("iMouse", iMouse);
        shader.setUniformf("iDate", iDate);
        shader.setUniformf("iSampleRate", 44100f);
        shader.setUniformf("iColor",iColor);
        bindChannel(iChannel0, "iChannel0", 0);
        bindChannel(iChannel1, "iChannel1", 1);
        bindChannel(iChannel2, "iChannel2", 2);
        bindChannel(iChannel3, "iChannel3", 3);
        fullScreenQuad.render(shader, GL20.GL_TRIANGLES);

        frameBuffer.end();
        return new TextureRegion(frameBuffer.getColorBufferTexture());
    }

    /**
     * A null channel is skipped, and its sampler uniform is left as it was.
     */
    private void bindChannel(Texture tex, String uniform, int unit) {
        if (tex != null) {
            tex.bind(unit);
            shader.setUniformi(uniform, unit);
        }
    }

    private void updateIDate() {
        calendar.setTimeInMillis(System.currentTimeMillis());
        iDate.x = calendar.get(Calendar.YEAR);
        // MONTH is zero-based, so January gives 0. w is seconds since midnight: for example,
        // 13:05:30.250 gives 13×3600 + 5×60 + 30 + 0.25 = 47130.25.
        iDate.y = calendar.get(Calendar.MONTH);
        iDate.z = calendar.get(Calendar.DAY_OF_MONTH);
        iDate.w = calendar.get(Calendar.HOUR_OF_DAY) * 3600f +
                calendar.get(Calendar.MINUTE) * 60f +
                calendar.get(Calendar.SECOND) +
                calendar.get(Calendar.MILLISECOND) / 1000f;
    }

    private Mesh createFullScreenQuad() {
        // Corners from −1 to 1 in clip space cover the whole buffer. Indices 0-1-2 and 2-3-0 form
        // two triangles, and the a_position name must match the attribute the vertex shader reads.
        Mesh mesh = new Mesh(true, 4, 6,
                new VertexAttribute(VertexAttributes.Usage.Position, 3, "a_position"));
        mesh.setVertices(new float[]{
                -1, -1, 0,
                1, -1, 0,
                1, 1, 0,
                -1, 1, 0
        });
        mesh.setIndices(new short[]{0, 1, 2, 2, 3, 0});
        return mesh;
    }

    @Override
    public void dispose() {
        // Channel textures are not disposed here; they stay with whoever set them.
        shader.dispose();
        fullScreenQuad.dispose();
        frameBuffer.dispose();
    }
}
