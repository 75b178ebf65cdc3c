/*
 * Builds the launcher graph once and shows its single screen. Each frame, resize and dispose call
 * is then passed to whichever screen is current. A SetScreenEvent naming LauncherScreen on the
 * shared bus shows that screen again, which rebuilds its stage.
 */
package com.elsatia.desk.launcher;

import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.elsatia.desk.launcher.screens.LauncherScreen;
import com.elsatia.desk.ui.events.SetScreenEvent;
import com.elsatia.desk.ui.services.Slf4jGdxLogger;
import com.elsatia.desk.ui.services.TouchInputBridge;

public class LauncherApp implements ApplicationListener {

    private LauncherScreen launcherScreen;

    private LauncherScreen currentScreen;

    @Override
    public void create() {
        Gdx.app.setApplicationLogger(new Slf4jGdxLogger());
        LauncherComponent launcherComponent = DaggerLauncherComponent.create();
        launcherScreen = launcherComponent.launcherScreen();
        // Events that name any other screen class are ignored by this runner.
        launcherComponent.ebus().addRunner(SetScreenEvent.class, setScreenEvent -> {
            if (setScreenEvent.clazz == LauncherScreen.class) {
                setScreen(launcherScreen);
            }
        });
        setScreen(launcherScreen);

        TouchInputBridge.init(ProgrammsLauncher.WINDOW_TITLE);
    }


    /**
     * The parameter shadows the field of the same name. The old screen is hidden before the new
     * one is shown, and passing the current screen again still calls hide and then show on it.
     */
    private void setScreen(final LauncherScreen launcherScreen) {

        if (currentScreen != null) currentScreen.hide();
        currentScreen = launcherScreen;
        currentScreen.show();
    }

    @Override
    public void render() {
        // The colour buffer is cleared before the screen draws, so nothing from the previous frame
        // is left behind.
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

        if (currentScreen != null) {
            currentScreen.render(Gdx.graphics.getDeltaTime());
        }

    }

    @Override
    public void resize(int width, int height) {
        if (currentScreen != null) {
            currentScreen.resize(width, height);
        }
    }

    @Override
    public void pause() {

    }

    @Override
    public void resume() {

    }

    @Override
    public void dispose() {
        if (currentScreen != null) {
            currentScreen.dispose();
        }
    }
}
