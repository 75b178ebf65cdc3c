/*
 * Root libGDX Game. It starts the display connection in the background and draws two screens by
 * hand every frame beneath the active screen. It switches back to the overlay screen when a
 * SetScreenEvent names that class.
 */
package com.elsatia.desk.ui;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.elsatia.desk.ui.events.EBus;
import com.elsatia.desk.ui.events.SetScreenEvent;
import com.elsatia.desk.ui.screens.DesktopOverlayScreen;
import com.elsatia.desk.ui.screens.DesktopScreen;
import com.elsatia.desk.ui.screens.FlatCharacterScreen;
import com.elsatia.desk.ui.server.DisplayClient;
import com.elsatia.desk.ui.services.CharacterService;
import com.elsatia.desk.ui.services.Slf4jGdxLogger;

import java.util.concurrent.CompletableFuture;

import javax.inject.Inject;

public class DesktopMain extends Game {
    private final EBus eBus;
    private final DisplayClient displayClient;
    private final DesktopOverlayScreen desktopOverlayScreen;
    private final DesktopScreen desktopScreen;
    private final FlatCharacterScreen characterScreen;
    private final CharacterService characterService;


    @Inject
    public DesktopMain(EBus eBus, DisplayClient displayClient, DesktopOverlayScreen desktopOverlayScreen,
                       DesktopScreen desktopScreen, FlatCharacterScreen characterScreen, CharacterService characterService) {
        this.eBus = eBus;
        this.displayClient = displayClient;
        this.desktopOverlayScreen = desktopOverlayScreen;
        this.desktopScreen = desktopScreen;
        this.characterScreen = characterScreen;
        this.characterService = characterService;
    }

    @Override
    public void create() {
        Gdx.app.setApplicationLogger(new Slf4jGdxLogger());
        Gdx.app.setLogLevel(Application.LOG_INFO);

        // Registered before init is started, so the callback is already in place when the
        // background init connects.
        displayClient.setOnConnected(() -> {
            displayClient.send(characterService.current());
        });
        // Runs init on the common fork-join pool, so create() does not wait for the connection.
        CompletableFuture.runAsync(displayClient::init);

        // These two are never set as the Game's screen, so they are shown here and rendered
        // explicitly in render().
        desktopScreen.show();
        characterScreen.show();
        setScreen(desktopOverlayScreen);


        eBus.addRunner(SetScreenEvent.class,event -> {
            // Exact class match; a SetScreenEvent naming any other class is ignored by this
            // runner.
            if(event.clazz == DesktopOverlayScreen.class){
                setScreen(desktopOverlayScreen);
            }
        });

    }

    public void render() {
        characterScreen.render(Gdx.graphics.getDeltaTime());
        desktopScreen.render(Gdx.graphics.getDeltaTime());
        // The active screen draws after the two background screens. dispatch is called only once
        // all drawing for the frame is done.
        super.render();
        eBus.dispatch();

    }


    @Override
    public void dispose() {
        // Closes the display client before Game.dispose hides the active screen.
        displayClient.dispose();
        super.dispose();
    }
}
