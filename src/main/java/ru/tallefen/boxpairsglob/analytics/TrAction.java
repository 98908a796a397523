/*
 * Lists the analytics events the game reports and tags each one with a TrCategory. Each constant
 * overrides the abstract getCategory with a body that returns one fixed category, so code holding
 * a constant can read both the event name and its group. The grouping does not follow the names:
 * several clicks on ad, rate and purchase buttons are filed under gameplay or settings.
 */
package ru.tallefen.boxpairsglob.analytics;

/**
 * Analytics actions. Each constant fixes its own category through getCategory(), so the category
 * is set per constant, not derived from the name.
 */
public enum TrAction {

    /**
     * The two error events share the error category.
     */
    ErrorScreenLibGDX{
        @Override
        public TrCategory getCategory() {
            return TrCategory.error;
        }
    },
    ErrorMusicLoad{
        @Override
        public TrCategory getCategory() {
            return TrCategory.error;
        }
    },
    /**
     * These two return handledError, kept apart from the error category above.
     */
    HandledSecurityException{
        @Override
        public TrCategory getCategory() {
            return TrCategory.handledError;
        }
    },
    HandledNullPointer{
        @Override
        public TrCategory getCategory() {
            return TrCategory.handledError;
        }
    },
    /**
     * The only constant in the ads category; the matching settings-menu event further down returns
     * settings.
     */
    onClickMoreAppsFromSplashScr{
        @Override
        public TrCategory getCategory() {
            return TrCategory.ads;
        }
    },
    /**
     * UserRateAppRun alone returns rate; the click that declines rating returns gameplay.
     */
    UserRateAppRun{
        @Override
        public TrCategory getCategory() {
            return TrCategory.rate;
        }
    },
    /**
     * The two bonus events share the bonus category.
     */
    UserDontWantBonusLevel{
        @Override
        public TrCategory getCategory() {
            return TrCategory.bonus;
        }
    },
    UserUseBonusLevel{
        @Override
        public TrCategory getCategory() {
            return TrCategory.bonus;
        }
    },
    /**
     * Three events return payment, while the restore-purchases and remove-ads button clicks
     * further down return settings instead.
     */
    PayComplete{
        @Override
        public TrCategory getCategory() {
            return TrCategory.payment;
        }
    },
    RemoveAdSuccess{
        @Override
        public TrCategory getCategory() {
            return TrCategory.payment;
        }
    },
    CoinsForAdSuccessAdded{
        @Override
        public TrCategory getCategory() {
            return TrCategory.payment;
        }
    },
    /**
     * AboutUserMessage alone returns message.
     */
    AboutUserMessage{
        @Override
        public TrCategory getCategory() {
            return TrCategory.message;
        }
    },
    /**
     * From here down to OnExit every constant returns gameplay, including the no-ads, share and
     * don't-rate clicks.
     */
    ActivateLevelPack{
        @Override
        public TrCategory getCategory() {
            return TrCategory.gameplay;
        }
    },
    OnNextTip{
        @Override
        public TrCategory getCategory() {
            return TrCategory.gameplay;
        }
    },
    OpenTips{
        @Override
        public TrCategory getCategory() {
            return TrCategory.gameplay;
        }
    },
    CloseTips{
        @Override
        public TrCategory getCategory() {
            return TrCategory.gameplay;
        }
    },
    LeftMenuOpen{
        @Override
        public TrCategory getCategory() {
            return TrCategory.gameplay;
        }
    },
    OnClickNoAdsBut{
        @Override
        public TrCategory getCategory() {
            return TrCategory.gameplay;
        }
    },
    GoToNextLevel{
        @Override
        public TrCategory getCategory() {
            return TrCategory.gameplay;
        }
    },
    GoToLevel{
        @Override
        public TrCategory getCategory() {
            return TrCategory.gameplay;
        }
    },
    GoToAbout{
        @Override
        public TrCategory getCategory() {
            return TrCategory.gameplay;
        }
    },
    WinLevel{
        @Override
        public TrCategory getCategory() {
            return TrCategory.gameplay;
        }
    },
    OnClickShareApp{
        @Override
        public TrCategory getCategory() {
            return TrCategory.gameplay;
        }
    },
    OnClickUserDontWantRateApp{
        @Override
        public TrCategory getCategory() {
            return TrCategory.gameplay;
        }
    },
    TryXmasMahjong{
        @Override
        public TrCategory getCategory() {
            return TrCategory.gameplay;
        }
    },
    BuyLevelForCoins{
        @Override
        public TrCategory getCategory() {
            return TrCategory.gameplay;
        }
    },
    OpenDialogBuyLevelPack{
        @Override
        public TrCategory getCategory() {
            return TrCategory.gameplay;
        }
    },
    OnExit{
        @Override
        public TrCategory getCategory() {
            return TrCategory.gameplay;
        }
    },
    /**
     * Five settings events run from here to ChangeMusic.
     */
    OnClickChangeDiceTexture{
        @Override
        public TrCategory getCategory() {
            return TrCategory.settings;
        }
    },
    OnClickMoreAppsFromSettingsMenu{
        @Override
        public TrCategory getCategory() {
            return TrCategory.settings;
        }
    },
    OnClickRestorePurchases{
        @Override
        public TrCategory getCategory() {
            return TrCategory.settings;
        }
    },
    OnClickRemoveAdwareBut{
        @Override
        public TrCategory getCategory() {
            return TrCategory.settings;
        }
    },
    ChangeMusic{
        @Override
        public TrCategory getCategory() {
            return TrCategory.settings;
        }
    },
    /**
     * The only event in info; no constant here returns the target category.
     */
    OnClickPrivacyPolicy{
        @Override
        public TrCategory getCategory() {
            return TrCategory.info;
        }
    };

    /**
     * Each constant must override this, so a new constant without a body does not compile.
     */
    public abstract TrCategory getCategory();
}
