/*
 * Holds shared constants: three JSON resource paths, string names for banner and interstitial ids
 * and interstitial switches, the appId key, and one integer count.
 */
package torritec.animalsounds

/**
 * Members sit in the companion object, so callers read them as Constants.NAME without creating an
 * instance.
 */
class Constants {
    companion object {
        const val SOUNDS_PATH = "/apps/animalsounds/sounds.json"
        const val SOUNDS_GAME_PATH = "/apps/animalsounds/sounds_game.json"
        const val ADMOB_JSON_PATH = "/apps/animalsounds/android_ads.json"

        const val MAIN_BANNER_ID = "mainBannerId"
        const val ANIMAL_SOUNDS_BANNER_ID = "animalSoundsBannerId"

        const val SPLASH_INTERSTITIAL_ID = "splashInterstitialId"

        const val CATEGORIES_BANNER_ID = "categoriesBannerId"
        const val CATEGORY_INTERSTITIAL_ID = "categoryInterstitialId"

        const val GAME_TUTORIAL_BANNER_ID = "gameTutorialBannerId"
        const val SOUNDS_GAME_BANNER_ID = "soundsGameBannerId"

        const val GAME_RESULT_BANNER_ID = "gameResultBannerId"
        const val GAME_RESULT_INTERSTITIAL_ID = "gameResultInterstitialId"

        /**
         * Key into the admob map of the ad params, under which ApplicationConfig reads the AdMob
         * app id.
         */
        const val APP_ID = "appId"

        const val SHOW_SPLASH_INTERSTITIAL: String = "showSplashInterstitial"
        const val SHOW_CATEGORY_INTERSTITIAL: String = "showCategoryInterstitial"
        const val SHOW_GAME_RESULT_INTERSTITIAL: String = "showGameResultInterstitial"

        const val AUTOPROMO_DIALOG_COUNT = 2

    }
}
