/*
 * Lists sound categories for one of two modes, chosen by an intent extra: plain animal sounds or
 * the sounds game. onCreate picks the matching interactor, wraps it in a presenter and attaches
 * this activity as the view. Through the view methods the activity then shows loading, categories
 * or errors. initUi sets up the swipe-refresh layout and the list, then asks the presenter for
 * categories; pull-to-refresh asks again. A tap stores the category and shows an interstitial, and
 * showNextScreen opens the game tutorial or the sounds screen for that stored category.
 */
package torritec.animalsounds.ui

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.cyletec.framework.ads.AdsHelper
import com.cyletec.framework.executors.JobExecutor
import com.cyletec.framework.executors.UIThread
import com.cyletec.framework.ui.InterstitialBannerActivity
import com.cyletec.framework.ui.adapters.PositionableRVRendererAdapter
import com.cyletec.framework.utils.SnackbarHelper

import torritec.animalsounds.Constants
import torritec.animalsounds.R
import torritec.animalsounds.interactors.GetSoundsGameInteractorImpl
import torritec.animalsounds.interactors.GetSoundsInteractorImpl
import torritec.animalsounds.models.Category
import torritec.animalsounds.models.CategoryCollection
import torritec.animalsounds.ui.presenters.SoundsCategoriesPresenter
import torritec.animalsounds.ui.renderers.categories.CategoryRenderer
import torritec.animalsounds.ui.renderers.categories.CategoryRendererBuilder
import torritec.animalsounds.ui.views.SoundsCategoriesView

@SuppressLint("ParcelCreator")
class SoundsCategoriesActivity : InterstitialBannerActivity(), SoundsCategoriesView,
        CategoryRenderer.OnCategoryClicked, SwipeRefreshLayout.OnRefreshListener {
    /**
     * Rebuilt on every showCategories call, so each load replaces the previous list.
     */
    private lateinit var adapter: PositionableRVRendererAdapter<Category>
    private lateinit var presenter: SoundsCategoriesPresenter
    /**
     * Selected category to show the sounds
     */
    private lateinit var selectedCategory: Category

    override fun getInterstitialUnitId(): Array<String> =
            AdsHelper.getAdUnitId(this, Constants.CATEGORY_INTERSTITIAL_ID, false)

    override fun isInterstitialActivated(): Boolean =
            AdsHelper.showInterstitial(this, Constants.SHOW_CATEGORY_INTERSTITIAL)

    override fun getBannerUnitId(): Array<String> =
            AdsHelper.getAdUnitId(this, Constants.CATEGORIES_BANNER_ID, false)

    override fun getChildDirectedBanner(): Boolean =
            AdsHelper.isChildDirected(this)

    /**
     * Type of the categories to show
     */
    private var categoryType: Int = ANIMAL_SOUNDS_TYPE

    override fun getChildDirectedInterstitial(): Boolean =
            AdsHelper.isChildDirected(this)

    override fun getActivityLayoutResourceId(): Int {
        return R.layout.activity_sounds_categories
    }

    override fun getScreenName(): String {
        return "SoundsCategoriesScreen"
    }

    override fun hasBackToolbarButton(): Boolean {
        return true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The double-bang throws if the intent has no extras at all; if the extras lack the key,
        // the mode falls back to ANIMAL_SOUNDS_TYPE.
        categoryType = intent.extras!!.getInt(CATEGORIES_TYPE_KEY, ANIMAL_SOUNDS_TYPE)
        val jobExecutor = JobExecutor.getInstance()
        val uiThread = UIThread.getInstance()
        // Any value other than SOUNDS_GAME_TYPE gets the plain sounds interactor; both use the
        // same executor and UI-thread singletons.
        if (categoryType == SOUNDS_GAME_TYPE) {
            val getSoundsInteractor = GetSoundsGameInteractorImpl(jobExecutor, uiThread)
            presenter = SoundsCategoriesPresenter(getSoundsInteractor)
        } else {
            val getSoundsInteractor = GetSoundsInteractorImpl(jobExecutor, uiThread)
            presenter = SoundsCategoriesPresenter(getSoundsInteractor)
        }
        presenter.attachView(this)
    }

    override fun showCategories(categories: List<Category>) {
        // The activity fills both arguments; because it implements
        // CategoryRenderer.OnCategoryClicked, taps come back to onCategoryClicked.
        val categoryRendererBuilder = CategoryRendererBuilder(this,
                this)
        adapter = PositionableRVRendererAdapter(categoryRendererBuilder,
                CategoryCollection(categories))
        findViewById<RecyclerView>(R.id.categoriesRV).adapter = adapter
    }

    override fun showLoading() {
        findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).isRefreshing = true
    }

    override fun hideLoading() {
        findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).isRefreshing = false
    }

    override fun showError(errorResourceId: Int) {
        SnackbarHelper.showErrorMessage(this, errorResourceId)
    }

    override fun getViewContext(): Context {
        return this
    }

    /**
     * Configures the spinner colours, a 0–100 px spinner offset and a fixed-size vertical list
     * before the first load.
     */
    override fun initUi() {
        findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).setOnRefreshListener(this)
        findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).setColorSchemeResources(R.color.colorPrimary,
                R.color.colorPrimaryDark)
        findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).setProgressViewOffset(false, 0, 100)
        findViewById<RecyclerView>(R.id.categoriesRV).setHasFixedSize(true)
        findViewById<RecyclerView>(R.id.categoriesRV).layoutManager = LinearLayoutManager(this)
        loadCategories()
    }

    private fun loadCategories() {
        presenter.getSoundCategories()
    }

    override fun onCategoryClicked(category: Category, position: Int) {
        // Stored before the interstitial because showNextScreen reads it; calling showNextScreen
        // before any click would throw on the unset lateinit.
        selectedCategory = category
        showInterstitial()
    }

    /**
     * Long clicks are ignored.
     */
    override fun onCategoryLongClicked(category: Category, position: Int) {

    }

    override fun showNextScreen() {
        // Branches on the same categoryType that chose the interactor in onCreate, so the game
        // list leads to the tutorial and the sounds list leads to AnimalSoundsActivity.
        if (categoryType == SOUNDS_GAME_TYPE) {
            startActivity(SoundsGameTutorialActivity.getCallingIntent(this, selectedCategory))
        } else {
            startActivity(AnimalSoundsActivity.getCallingIntent(this, selectedCategory))
        }
    }

    override fun onRefresh() {
        // Reruns the same presenter request as the first load.
        loadCategories()
    }

    companion object {
        const val ANIMAL_SOUNDS_TYPE = 1
        const val SOUNDS_GAME_TYPE = 2
        const val CATEGORIES_TYPE_KEY = "categories_type_key"

        /**
         * Builds the intent that onCreate reads; type is expected to be ANIMAL_SOUNDS_TYPE or
         * SOUNDS_GAME_TYPE, and any other value behaves as the sounds list.
         */
        fun getCallingIntent(context: Context, type: Int): Intent {
            val callingIntent = Intent(context, SoundsCategoriesActivity::class.java)
            callingIntent.putExtra(CATEGORIES_TYPE_KEY, type)
            return callingIntent
        }
    }
}
