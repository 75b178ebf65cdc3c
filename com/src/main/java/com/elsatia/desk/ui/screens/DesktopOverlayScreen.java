/*
 * Builds and runs an overlay on one scene2d stage: a start button, a character picker, and an
 * animated robot face with typed subtitles. show creates the widgets and the per-state animations,
 * and registers an EBus runner that turns each CharacterStateEventDto into a current state and
 * styled subtitle text. Every frame, render syncs the widgets with CharacterService and
 * DisplayClient, advances the animation for the current state, then acts and draws the stage. show
 * must run before render, which uses the widgets it creates.
 */
package com.elsatia.desk.ui.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.SelectBox;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;
import com.rafaskoberg.gdx.typinglabel.TypingLabel;
import com.elsatia.desk.ui.events.EBus;
import com.elsatia.desk.ui.server.DisplayClient;
import com.elsatia.desk.ui.services.CharacterService;
import com.elsatia.desk.ui.services.ResourseManager;
import com.elsatia.desk.ui.utils.SimpleButtonClickListener;
import com.elsatia.deskl.common.packets.CharacterState;
import com.elsatia.deskl.common.packets.CharacterStateEventDto;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DesktopOverlayScreen implements Screen {

    private static final Logger log = LoggerFactory.getLogger(DesktopOverlayScreen.class);

    private final Stage stage;
    private final SpriteBatch spriteBatch;
    private final ResourseManager resourseManager;
    private final DesktopScreen desktopScreen;
    private SelectBox<String> modelSelectBox;
    private final EBus ebus;
    private final CharacterService characterService;
    private final DisplayClient displayClient;

    private TextButton startButton;
    private Image robotFace;
    private TypingLabel subtitleLabel;
    private BitmapFont subtitleFont;
    private TextureAtlas atlas;

    private TextureRegionDrawable robotFaceDrawable;

    /**
     * One looping animation per character state, built in show from the atlas regions with the
     * matching name.
     */
    private Map<CharacterState, Animation<TextureAtlas.AtlasRegion>> animations;
    /**
     * Seconds spent in each state's animation. An entry restarts at zero when its state becomes
     * current, so every state plays from its first frame.
     */
    private Map<CharacterState, Float> stateTime;

    @Inject
    public DesktopOverlayScreen(SpriteBatch spriteBatch,
                                ResourseManager resourseManager,
                                DesktopScreen desktopScreen,
                                EBus ebus,
                                CharacterService characterService, DisplayClient displayClient) {
        this.spriteBatch = spriteBatch;
        this.resourseManager = resourseManager;
        this.desktopScreen = desktopScreen;
        this.ebus = ebus;
        this.characterService = characterService;
        this.displayClient = displayClient;
        this.stage = new Stage();
    }

    @Override
    public void show() {
        Gdx.input.setInputProcessor(stage);

        // Кнопка START
        startButton = new TextButton("START", resourseManager.skin());
        // Centres the 256 × 128 button horizontally, 300 px below the vertical centre. At 1920 ×
        // 1080 that gives x = 832, y = 176.
        startButton.setPosition(
                Gdx.graphics.getWidth() / 2f - 128,
                Gdx.graphics.getHeight() / 2f - 64 - 300
        );
        startButton.setSize(256, 128);
        startButton.setTouchable(Touchable.enabled);
        startButton.setVisible(true);
        // Pressing the button resets the character and turns listening on. render then hides this
        // button and shows the face and subtitle.
        startButton.addListener(new SimpleButtonClickListener((e, x, y) -> {
            this.characterService.resetCharacter();
            this.characterService.setCharacterListening(true);
        }));

        modelSelectBox = new SelectBox<>(resourseManager.skin());
        modelSelectBox.setSize(300, 44);
        // Anchored 380 px from the right edge and 124 px from the top, so the 300 px box leaves an
        // 80 px right margin.
        modelSelectBox.setPosition(Gdx.graphics.getWidth() - 380, Gdx.graphics.getHeight() - 124);
        modelSelectBox.getColor().a = 0f;  // изначально прозрачный

        // Слушатель смены модели
        modelSelectBox.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                // SelectBox fires change events for programmatic selection by default, so
                // setSelected in render also reaches this listener whenever the selection actually
                // changes.
                // The box lists names, while characters are selected by id.
                String selected = ((SelectBox<String>) event.getTarget()).getSelected();
                characterService.characters().stream().filter(it -> it.name.equals(selected))
                        .forEach(it -> characterService.selectCurrentCharacter(it.id));
            }
        });

        stage.addActor(startButton);
        stage.addActor(modelSelectBox);

        // Загрузка атласа
        // Loaded once, so a second show() loads no second copy; dispose() releases it.
        if (atlas == null) atlas = new TextureAtlas(Gdx.files.internal("character_state_atlas.atlas"));
        // Rebuilt on every show from the single atlas. Each duration is in seconds per frame.
        animations = new HashMap<>();
        stateTime = new HashMap<>();

        animations.put(CharacterState.IDLE, new Animation<>(0.64f, atlas.findRegions("idle"), Animation.PlayMode.LOOP));

        animations.put(CharacterState.LISTENING, new Animation<>(0.64f, atlas.findRegions("listen"), Animation.PlayMode.LOOP));

        // Говорит: кадры сменяются быстрее
        animations.put(CharacterState.TALKING, new Animation<>(0.128f, atlas.findRegions("talk"), Animation.PlayMode.LOOP));

        animations.put(CharacterState.THINKING, new Animation<>(0.64f, atlas.findRegions("think"), Animation.PlayMode.LOOP));

        animations.put(CharacterState.WEB_SEARCH, new Animation<>(0.64f, atlas.findRegions("web"), Animation.PlayMode.LOOP));

        animations.put(CharacterState.TOOL_CALL, new Animation<>(0.64f, atlas.findRegions("tool"), Animation.PlayMode.LOOP));
        // Every enum value gets a start time, so render's stateTime lookup always finds an entry
        // for the current state.
        for (CharacterState s : CharacterState.values()) {
            stateTime.put(s, 0f);
        }

        // The face starts on the first IDLE frame. render later swaps the region of this same
        // drawable rather than building a new image.
        robotFaceDrawable = new TextureRegionDrawable(animations.get(CharacterState.IDLE).getKeyFrame(0));
        robotFace = new Image(robotFaceDrawable);

        // robot face
        stage.addActor(robotFace);

        // Generated once and reused by later show calls; dispose releases it.
        if (subtitleFont == null) subtitleFont = resourseManager.generateFont("NotoSans-Regular.ttf", 20);

        Color white = resourseManager.skin().getColor("white");
        Label.LabelStyle labelStyle = new Label.LabelStyle(subtitleFont, white);

        subtitleLabel = new TypingLabel("", labelStyle);
        subtitleLabel.setAlignment(Align.center);
        stage.addActor(subtitleLabel);

        // Runs when EBus.dispatch drains a CharacterStateEventDto. A null state falls back to
        // IDLE.
        ebus.addRunner(CharacterStateEventDto.class, e -> {
            currentState = e.state != null ? e.state : CharacterState.IDLE;
            String styledText = decorateSubtitle(e.subtitle, currentState);
            subtitleLabel.restart(styledText);
            // Only TALKING types the subtitle out character by character. Every other state shows
            // its full text at once.
            if (currentState != CharacterState.TALKING) {
                subtitleLabel.skipToTheEnd();
            }
        });

    }

    /**
     * lastState lets render notice a state change made by the bus runner and restart that state's
     * timer.
     */
    private CharacterState lastState = CharacterState.IDLE;
    private CharacterState currentState = CharacterState.IDLE;

    @Override
    public void render(float delta) {
        // The name list and the selection are refreshed from CharacterService every frame, so
        // characters added or switched elsewhere appear here.
        var characters = characterService.characters().stream().map(it -> it.name).toArray(String[]::new);
        modelSelectBox.setItems(new Array<>(characters));
        modelSelectBox.setSelected(characterService.current().name);

        // While DisplayClient is not connected, the button is disabled and shows a loading label.
        if (!displayClient.isConnected()) {
            startButton.setText("ЗАГРУЗКА...");
            startButton.setDisabled(true);
        } else {
            startButton.setText("ПОЕХАЛИ!");
            startButton.setDisabled(false);
        }

        spriteBatch.begin();
        spriteBatch.end();

        // Listening switches the view from the start button to the face and its subtitle.
        startButton.setVisible(!characterService.isCharacterListening());
        robotFace.setVisible(characterService.isCharacterListening());

        subtitleLabel.setVisible(characterService.isCharacterListening());
        // Takes the face to be 48 px wide. At width 1920, faceX = (1920 - 48) / 2 = 936.
        var faceX = (Gdx.graphics.getWidth() - 48) / 2f;
        var faceY = 16f;
        robotFace.setPosition(faceX, faceY); // лицо внизу по центру

        // A change the runner made since the last frame restarts that state's animation at its
        // first frame.
        if (currentState != lastState) {
            stateTime.put(currentState, 0f);
            lastState = currentState;
        }

        stateTime.put(currentState, stateTime.get(currentState) + delta);
        // With LOOP, getKeyFrame wraps the time; for example, three frames of 0.64 s repeat every
        // 1.92 s. The lookup needs an animation for currentState, and show adds one for six
        // states.
        robotFaceDrawable.setRegion(animations.get(currentState).getKeyFrame(stateTime.get(currentState)));

        float faceH = robotFace.getHeight();
        // Centres the subtitle horizontally, 18 px above the top of the face.
        subtitleLabel.setPosition(Gdx.graphics.getWidth() / 2f, faceY + faceH + 18, Align.center);

        // act drives the TypingLabel's typing effect and the actors' actions, then draw renders
        // every actor.
        stage.act(delta);
        stage.draw();
    }

    /**
     * Returns text wrapped in TypingLabel markup tokens. TOOL_CALL and WEB_SEARCH ignore the text,
     * and null text counts as an empty string.
     */
    private String decorateSubtitle(String text, CharacterState state) {
        if (text == null) text = "";
        return switch (state) {
            case LISTENING -> "{COLOR=#FFD700}" + text;
            case THINKING -> "{WAVE}" + text + "{ENDWAVE}";
            case TALKING -> "{SPEED=1}{HANG}" + text + "{ENDHANG}";
            case TOOL_CALL -> "{RAINBOW}Ищю в своей базе{ENDRAINBOW}";
            case WEB_SEARCH -> "{RAINBOW}Ищю в интернете{ENDRAINBOW}";
            default -> text;
        };
    }


    @Override
    public void resize(int width, int height) {
        // Passing true recentres the camera on the new viewport size.
        stage.getViewport().update(width, height, true);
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
        stage.dispose();
        // The font and the atlas exist only after show(), so dispose can run before show without
        // failing.
        if (subtitleFont != null) subtitleFont.dispose();
        if (atlas != null) atlas.dispose();
    }
}
