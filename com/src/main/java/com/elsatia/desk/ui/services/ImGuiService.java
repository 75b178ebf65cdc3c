/*
 * Sets up Dear ImGui once for a window handle and then brackets each frame. initImGui creates the
 * context, builds the font atlas and starts both backends. renderStart opens a frame in the two
 * backends and in ImGui. ImGui widget calls then run, and renderEnd builds the draw data and hands
 * it to the GL3 renderer. The two backends are static and shared by every caller, so initImGui
 * must run before the first frame, and dispose undoes the setup in reverse order once at the end.
 */
package com.elsatia.desk.ui.services;

import imgui.ImFontAtlas;
import imgui.ImGui;
import imgui.gl3.ImGuiImplGl3;
import imgui.glfw.ImGuiImplGlfw;

/**
 * Dear ImGui on the libGDX window, through imgui-java's GLFW and GL3 backends. The GLFW backend
 * chains the callbacks libGDX installed, so libGDX input keeps working. Each frame's ImGui calls
 * go between renderStart() and renderEnd().
 */
public class ImGuiService {

    private static final ImGuiImplGlfw imGuiGlfw = new ImGuiImplGlfw();
    private static final ImGuiImplGl3 imGuiGl3 = new ImGuiImplGl3();

    public static void initImGui(long windowHandle) {
        ImGui.createContext();
        // ImGui's own font has no Cyrillic, and the point titles are Russian. ImGui keeps only a
        // pointer to the glyph ranges, a Java array the GC may move, so the atlas is built at once.
        ImFontAtlas fonts = ImGui.getIO().getFonts();
        fonts.addFontFromFileTTF("NotoSans-Regular.ttf", 18, fonts.getGlyphRangesCyrillic());
        fonts.build();
        // The second argument makes the backend install its own GLFW callbacks, which chain to the
        // ones libGDX had set.
        imGuiGlfw.init(windowHandle, true);
        imGuiGl3.init();
    }

    public static void renderStart() {
        // Both backends update ImGui's IO, such as display size and input, before ImGui.newFrame
        // reads it, so this order must stay.
        imGuiGl3.newFrame();
        imGuiGlfw.newFrame();
        ImGui.newFrame();
    }

    public static void renderEnd() {
        ImGui.render();
        imGuiGl3.renderDrawData(ImGui.getDrawData());
    }

    public static void dispose() {
        // The backends are shut down while the context still exists, because they release state
        // held in it; destroyContext comes last.
        imGuiGl3.shutdown();
        imGuiGlfw.shutdown();
        ImGui.destroyContext();
    }
}
