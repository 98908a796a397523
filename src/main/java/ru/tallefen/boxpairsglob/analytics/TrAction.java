package ru.tallefen.boxpairsglob.analytics;

/**
 * Analytics actions. Each constant fixes its own category through c(), so the category is set per
 * constant, not derived from the name.
 */
public enum TrAction {

    /**
     * ErrorScreenLibGDX and ErrorMusicLoad report as error, while the Handled entries below report
     * as handledError.
     */
    ErrorScreenLibGDX{
        @Override
        public TrCategory c() {
            return TrCategory.error;
        }
    },
    ErrorMusicLoad{
        @Override
        public TrCategory c() {
            return TrCategory.error;
        }
    },
    HandledSecurityException{
        @Override
        public TrCategory c() {
            return TrCategory.handledError;
        }
    },
    HandledNullPointer{
        @Override
        public TrCategory c() {
            return TrCategory.handledError;
        }
    },
    /**
     * This entry counts as ads, while OnClickMoreAppsFromSettingsMenu counts as settings.
     */
    onClickMoreAppsFromSplashScr{
        @Override
        public TrCategory c() {
            return TrCategory.ads;
        }
    },
    UserRateAppRun{
        @Override
        public TrCategory c() {
            return TrCategory.rate;
        }
    },
    UserDontWantBonusLevel{
        @Override
        public TrCategory c() {
            return TrCategory.bonus;
        }
    },
    UserUseBonusLevel{
        @Override
        public TrCategory c() {
            return TrCategory.bonus;
        }
    },
    PayComplete{
        @Override
        public TrCategory c() {
            return TrCategory.payment;
        }
    },
    /**
     * These three all report under payment.
     */
    RemoveAdSuccess{
        @Override
        public TrCategory c() {
            return TrCategory.payment;
        }
    },
    CoinsForAdSuccessAdded{
        @Override
        public TrCategory c() {
            return TrCategory.payment;
        }
    },
    AboutUserMessage{
        @Override
        public TrCategory c() {
            return TrCategory.message;
        }
    },
    ActivateLevelPack{
        @Override
        public TrCategory c() {
            return TrCategory.gameplay;
        }
    },
    OnNextTip{
        @Override
        public TrCategory c() {
            return TrCategory.gameplay;
        }
    },
    OpenTips{
        @Override
        public TrCategory c() {
            return TrCategory.gameplay;
        }
    },
    CloseTips{
        @Override
        public TrCategory c() {
            return TrCategory.gameplay;
        }
    },
    LeftMenuOpen{
        @Override
        public TrCategory c() {
            return TrCategory.gameplay;
        }
    },
    /**
     * This counts as gameplay, while OnClickRemoveAdwareBut below counts as settings.
     */
    OnClickNoAdsBut{
        @Override
        public TrCategory c() {
            return TrCategory.gameplay;
        }
    },
    GoToNextLevel{
        @Override
        public TrCategory c() {
            return TrCategory.gameplay;
        }
    },
    GoToLevel{
        @Override
        public TrCategory c() {
            return TrCategory.gameplay;
        }
    },
    GoToAbout{
        @Override
        public TrCategory c() {
            return TrCategory.gameplay;
        }
    },
    WinLevel{
        @Override
        public TrCategory c() {
            return TrCategory.gameplay;
        }
    },
    OnClickShareApp{
        @Override
        public TrCategory c() {
            return TrCategory.gameplay;
        }
    },
    OnClickUserDontWantRateApp{
        @Override
        public TrCategory c() {
            return TrCategory.gameplay;
        }
    },
    TryXmasMahjong{
        @Override
        public TrCategory c() {
            return TrCategory.gameplay;
        }
    },
    BuyLevelForCoins{
        @Override
        public TrCategory c() {
            return TrCategory.gameplay;
        }
    },
    OpenDialogBuyLevelPack{
        @Override
        public TrCategory c() {
            return TrCategory.gameplay;
        }
    },
    /**
     * Every entry from ActivateLevelPack down to here reports as gameplay.
     */
    OnExit{
        @Override
        public TrCategory c() {
            return TrCategory.gameplay;
        }
    },
    OnClickChangeDiceTexture{
        @Override
        public TrCategory c() {
            return TrCategory.settings;
        }
    },
    OnClickMoreAppsFromSettingsMenu{
        @Override
        public TrCategory c() {
            return TrCategory.settings;
        }
    },
    OnClickRestorePurchases{
        @Override
        public TrCategory c() {
            return TrCategory.settings;
        }
    },
    OnClickRemoveAdwareBut{
        @Override
        public TrCategory c() {
            return TrCategory.settings;
        }
    },
    ChangeMusic{
        @Override
        public TrCategory c() {
            return TrCategory.settings;
        }
    },
    OnClickPrivacyPolicy{
        // The semicolon ends the constant list, which Java requires before the method declaration.
        @Override
        public TrCategory c() {
            return TrCategory.info;
        }
    };

    /**
     * A constant without a c() body fails to compile, so no action is left without a category.
     */
    public abstract TrCategory c();
}
