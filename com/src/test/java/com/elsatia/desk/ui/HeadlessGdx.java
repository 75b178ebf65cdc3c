/*
 * Installs the libGDX statics once per JVM for every test class. HeadlessApplication goes first
 * and sets Gdx.app and files, and the mocks assigned after it replace its graphics, GL and input.
 * Every test class calls start(), and calls after the first do nothing. input() and tap() go
 * through whatever processor the code under test set through Gdx.input.
 */
package com.elsatia.desk.ui;

import static org.mockito.ArgumentMatchers.any;
import static org.mockito.Mockito.RETURNS_DEFAULTS;
import static org.mockito.Mockito.doAnswer;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.when;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Graphics;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.graphics.GL20;

import java.nio.IntBuffer;

/**
 * libGDX without a display for the tests: the headless backend for files, logging and posted
 * runnables, a 1920x1080 screen at 60 frames a second, a GL that draws nothing but compiles every shader and completes
 * every frame buffer, and an input that keeps the processor the programs set.
 */
public final class HeadlessGdx {

    public static final int WIDTH = 1920, HEIGHT = 1080;

    private static InputProcessor processor;

    private HeadlessGdx() {
    }

    public static synchronized void start() {
        // Gdx.app is set by HeadlessApplication, so it marks an earlier start; synchronized keeps
        // two callers from both getting past this check.
        if (Gdx.app != null) return;
        new HeadlessApplication(new ApplicationAdapter() {
        });
        // Every GL call is answered by method name. Shader and program status queries write 1 for
        // compile and link status and 0 for anything else, so isCompiled() is true and the info
        // log length is 0.
        GL20 gl = mock(GL20.class, invocation -> switch (invocation.getMethod().getName()) {
            case "glGetShaderiv", "glGetProgramiv" -> {
                int pname = invocation.getArgument(1);
                IntBuffer result = invocation.getArgument(2);
                result.put(0, pname == GL20.GL_COMPILE_STATUS || pname == GL20.GL_LINK_STATUS ? 1 : 0);
                yield null;
            }
            // Each object gets handle 1, because handle 0 would mean no object; every object
            // shares that handle.
            case "glCreateShader", "glCreateProgram", "glGenBuffer", "glGenTexture", "glGenFramebuffer", "glGenRenderbuffer" -> 1;
            case "glCheckFramebufferStatus" -> GL20.GL_FRAMEBUFFER_COMPLETE;
            // Any other call gets Mockito's defaults: 0, false or null.
            default -> RETURNS_DEFAULTS.answer(invocation);
        });
        Gdx.gl = Gdx.gl20 = gl;

        Graphics graphics = mock(Graphics.class);
        when(graphics.getWidth()).thenReturn(WIDTH);
        when(graphics.getHeight()).thenReturn(HEIGHT);
        when(graphics.getBackBufferWidth()).thenReturn(WIDTH);
        when(graphics.getBackBufferHeight()).thenReturn(HEIGHT);
        when(graphics.getGL20()).thenReturn(gl);
        // Every frame advances exactly 1/60 s, however long it really took, so animation after N
        // renders is repeatable.
        when(graphics.getDeltaTime()).thenReturn(1 / 60f);
        Gdx.graphics = graphics;

        Input input = mock(Input.class);
        // Records the processor the code sets, so that getInputProcessor and tap reach it.
        doAnswer(invocation -> processor = invocation.getArgument(0)).when(input).setInputProcessor(any());
        when(input.getInputProcessor()).thenAnswer(invocation -> processor);
        Gdx.input = input;
    }

    /**
     * The processor the program set last, as a click or a touch reaches it.
     */
    public static InputProcessor input() {
        return processor;
    }

    /**
     * A tap as a mouse click reaches the program: down and up at one point.
     */
    public static void tap(float x, float y) {
        // Requires a processor to have been set; pointer 0 and the left button, with coordinates
        // truncated to int.
        processor.touchDown((int) x, (int) y, 0, Input.Buttons.LEFT);
        processor.touchUp((int) x, (int) y, 0, Input.Buttons.LEFT);
    }
}
