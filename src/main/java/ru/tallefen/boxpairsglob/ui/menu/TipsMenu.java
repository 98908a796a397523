/*
 * Builds a tips strip that sits just below the bottom edge of the stage, slides up into view on
 * animateOpen and slides back down on animateHide. The strip holds a wrapped label showing the
 * current tip of a TipsController. Its next button advances the controller, shows the new message
 * and makes the StaticPanel blink the button that tip refers to. Its close button hides the strip.
 * isOpen links the two animations, and closing stores the tips-disabled flag and records an
 * analytics event.
 */
package ru.tallefen.boxpairsglob.ui.menu;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.MoveToAction;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;

import ru.tallefen.boxpairsglob.Mahjong3DBoxGame;
import ru.tallefen.boxpairsglob.Textures;
import ru.tallefen.boxpairsglob.analytics.TrAction;
import ru.tallefen.boxpairsglob.levels.ActiveRes;
import ru.tallefen.boxpairsglob.model.TipsController;
import ru.tallefen.boxpairsglob.settings.Storage;
import ru.tallefen.boxpairsglob.ui.StaticPanel;
import ru.tallefen.boxpairsglob.utils.Assets;

public class TipsMenu {

    Skin uiSkin;
    /**
     * Both come from the screen size in the constructor: butW is a tenth of the width and is the
     * strip's left offset, and butH is a sixth of the height and is both the strip's height and
     * how far below the screen it hides.
     */
    float butW = 0, butH = 0;
    float h = 0, w = 0;
    TipsController tipsController;
    Label tipsLabel;
    Table tipsMenu;
    private StaticPanel staticPanel;

    public TipsMenu(Stage stage, StaticPanel staticPanel) {
        this.staticPanel = staticPanel;
        tipsController = new TipsController();
        w = Gdx.graphics.getWidth();
        h = Gdx.graphics.getHeight();
        butW = w / 10f;
        butH = h / 6f;
        uiSkin = Textures.getUiSkinSpring();
        tipsMenu = new Table(uiSkin);
        tipsMenu.background(Assets.GLOBPANE);
        // Starting at y = -butH puts the whole strip below the screen; on a 1280x720 screen it is
        // 1152 wide and 120 high at (128, -120), and each button is a 60-pixel square.
        tipsMenu.setPosition(butW, -butH);
        tipsMenu.setWidth(w - butW);
        tipsMenu.setHeight(butH);
        tipsMenu.row();

        // The label takes all spare width, so the two fixed-size buttons stay at the right end of
        // the row.
        tipsMenu.add(createHelpTextLabel()).expandX().fillX();
        tipsMenu.add(createNextTipButton()).width(butH * 0.5f).height(butH * 0.5f);
        tipsMenu.add(createCloseTipButton()).width(butH * 0.5f).height(butH * 0.5f);
        stage.addActor(tipsMenu);
    }

    private Actor createCloseTipButton() {
        ImageButton closeTips = new ImageButton(uiSkin.get("close-but", ImageButton.ImageButtonStyle.class));
        closeTips.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                animateHide();
            }
        });
        return closeTips;
    }

    private Actor createNextTipButton() {
        ImageButton nextTip = new ImageButton(uiSkin.get("go-up-but", ImageButton.ImageButtonStyle.class));
        nextTip.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // The controller must advance before the label and the action are read, since both
                // come from its current tip; actions not listed in the switch blink nothing.
                tipsController.getNextTip();
                Mahjong3DBoxGame.requestHandler.trackEvent(TrAction.OnNextTip, "");
                tipsLabel.setText(tipsController.getCurrentTip().getMessage());
                switch (tipsController.getCurrentTip().getAction()) {
                    case BlinkMainLeftButton:
                        staticPanel.blinkOpenMenuButton();
                        break;
                    case BlinkShuffleButton:
                        staticPanel.blinkShuffleButton();
                        break;
                    case BlinkNoAdButton:
                        staticPanel.blinkNoAdButton();
                        break;
                }
            }
        });
        return nextTip;
    }

    private Actor createHelpTextLabel() {
        // Assigns the field that the next-button listener later rewrites; the first text is
        // whatever tip the controller starts on.
        tipsLabel = new Label(tipsController.getCurrentTip().getMessage(),uiSkin.get("default", Label.LabelStyle.class));
        tipsLabel.setAlignment(Align.center);
        tipsLabel.setWrap(true);
        return tipsLabel;
    }

    /**
     * Set by animateOpen and cleared by animateHide, so a close without a prior open neither moves
     * the strip nor saves or tracks anything.
     */
    boolean isOpen = false;
    public void animateOpen() {
        isOpen = true;
        MoveToAction moveAnimation = Actions.moveTo(butW, 0);
        // Opening takes three seconds and hiding half a second; animateOpen has no guard, so a
        // second call adds another move and another OpenTips event.
        moveAnimation.setDuration(3);
        tipsMenu.addAction(moveAnimation);
        Mahjong3DBoxGame.requestHandler.trackEvent(TrAction.OpenTips,"");
        if (Storage.isAdWareShowing())
        {
            Mahjong3DBoxGame.requestHandler.hideAds();
        }

    }

    public void animateHide() {
        if(!isOpen)return;
        MoveToAction moveAnimation = Actions.moveTo(butW, -butH);
        moveAnimation.setDuration(0.5f);
        tipsMenu.addAction(moveAnimation);
        // Every effective close stores the tips-disabled setting as true.
        Storage.saveParam(ActiveRes.isTipsDisabled,true);
        Mahjong3DBoxGame.requestHandler.trackEvent(TrAction.CloseTips,"");
        isOpen = false;
    }

 }
