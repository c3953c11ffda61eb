/*
 * Shows a paged list of SolvaDorListModel items for the Device passed in the intent, under a
 * scaled header image and a transparent title bar. onCreate builds the presenter, sets up the
 * views and asks for page 1. The presenter answers through onListLoaded or showError. Each page is
 * merged into dataList, which the adapter shares. The empty text is shown or hidden by whether
 * that list is empty, and load-more goes to SolvaDorListLoadListener while pull-to-refresh stays
 * off.
 */
package com.didi.drivingrecorder.user.lib.ui.activity.solvador

import android.app.Activity
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import com.garmetro.fleetdriver.user.R
import app.drive.recorder.user.lib.ui.activity.solvador.SolvaDorListLoadListener
import app.drive.recorder.user.lib.ui.activity.solvador.adapter.SolvaDorListAdapter
import app.drive.recorder.user.lib.ui.activity.solvador.presenter.SolvaDorListPresenter
import app.drive.recorder.user.lib.ui.activity.solvador.presenter.SolvaDorListPresenterImpl
import app.drive.recorder.user.lib.ui.activity.solvador.presenter.SolvaDorListView
import com.didi.drivingrecorder.user.lib.biz.net.response.Device
import com.didi.drivingrecorder.user.lib.biz.net.response.SolvaDorListModel
import com.didi.drivingrecorder.user.lib.ui.activity.BaseActivity
import com.didi.drivingrecorder.user.lib.widget.view.TitleBar
import com.didi.drivingrecorder.user.lib.widget.view.xrecyclerview.XRecyclerView
import common.util.CommonUtils
import listener.TitleBarClickListener

class SolvaDorListActivity : BaseActivity(), SolvaDorListView {

    private val mTitleBar by bindView<TitleBar>(R.id.title_bar)
    private val mImageHead by bindView<ImageView>(R.id.image_head)
    private val mTextNoData by bindView<TextView>(R.id.text_empty)
    private val mRecyclerView by bindView<XRecyclerView>(R.id.recyclerview)

    lateinit var presenter: SolvaDorListPresenter
    private lateinit var adapter: SolvaDorListAdapter
    private val dataList = ArrayList<SolvaDorListModel>()

    /**
     * Stops both the refresh and load-more indicators so the list can be used again. The message
     * always appears as a toast, and it also fills the empty view when nothing has loaded yet.
     */
    override fun showError(message: String) {
        mRecyclerView.refreshComplete()
        mRecyclerView.loadMoreComplete()
        showEmptyMessage(message)
        showToast(message)
    }

    /**
     * When the list is empty, the list view is replaced by the text view with the empty icon on
     * top. Otherwise the list is shown again and the text is hidden.
     */
    private fun showEmptyMessage(message: String) {
        if (dataList.isEmpty()) {
            mTextNoData.visibility = View.VISIBLE
            mRecyclerView.visibility = View.GONE
            mTextNoData.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.one_help_empty, 0, 0)
            mTextNoData.text = message
        } else {
            mTextNoData.visibility = View.GONE
            mRecyclerView.visibility = View.VISIBLE
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_solvador_list)
        // `as?` gives null when the "device" extra is missing or is not a Device, so the presenter
        // can receive null.
        presenter = SolvaDorListPresenterImpl(this, intent.getSerializableExtra("device") as? Device)

        val drawable = this.resources.getDrawable(R.drawable.solvador_list_head_bg)
        val screenWidth = CommonUtils.getScreenWidth(this)
        // Keeps the drawable's aspect ratio at full screen width with integer math. For example,
        // width 1080 and a 750×300 drawable give 1080*300/750 = 432.
        val screenHeight = screenWidth * drawable.intrinsicHeight / drawable.intrinsicWidth
        mImageHead.layoutParams?.height = screenHeight

        mTitleBar.setBackgroundColor(Color.TRANSPARENT)
        mTitleBar.setTitleText(R.string.one_help_list_title)
        // The two listeners differ only in their first argument: 0 for the left image and 1 for
        // the right text.
        mTitleBar.setLeftImageClick(TitleBarClickListener(0, this))
        mTitleBar.setRightText(R.string.one_help_list_introduce)
        mTitleBar.setRightTextClick(TitleBarClickListener(1, this))

        mRecyclerView.setFootViewText(getString(R.string.loading), resources.getString(R.string.one_help_footer))
        mRecyclerView.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        mRecyclerView.setRefreshProgressStyle(28)
        mRecyclerView.setLoadingMoreProgressStyle(0)
        // Only load-more is active. setNoMore(false) allows it until a page reports hasMore false.
        mRecyclerView.setPullRefreshEnabled(false)
        mRecyclerView.setLoadingMoreEnabled(true)
        mRecyclerView.setNoMore(false)
        mRecyclerView.setLoadingListener(SolvaDorListLoadListener(this))
        dataList.clear()
        // The adapter gets the same list instance that onListLoaded fills.
        adapter = SolvaDorListAdapter(this, dataList)
        mRecyclerView.setAdapter(adapter)
        loadFirstPage()
    }

    private fun loadFirstPage() {
        // Shows a loading placeholder with its icon cleared. The first onListLoaded or showError then
        // hides it or turns it into the empty message.
        mTextNoData.visibility = View.VISIBLE
        mTextNoData.setText(R.string.loading)
        mTextNoData.setCompoundDrawables(null, null, null, null)
        (presenter as SolvaDorListPresenterImpl).fetchWorkOrder(true, 1)
    }

    private fun refreshAdapter() {
        // The adapter is given the list it already holds, and the whole list is rebound rather
        // than only the changed items.
        adapter.setDataList(dataList)
        adapter.notifyDataSetChanged()
    }

    override fun onListLoaded(page: Int, hasMore: Boolean, list: List<SolvaDorListModel>) {
        mRecyclerView.refreshComplete()
        mRecyclerView.loadMoreComplete()
        // When hasMore is false, no further load-more calls are made.
        mRecyclerView.setNoMore(!hasMore)
        // Page 1 or lower replaces the contents, and later pages append. For example, pages 1 and
        // 2 of 10 items each give 20 rows.
        if (page <= 1) {
            dataList.clear()
        }
        dataList.addAll(list)
        val empty = resources.getString(R.string.one_help_list_empty)
        showEmptyMessage(empty)
        refreshAdapter()
    }

    private val Activity.viewFinder: Activity.(Int) -> View?
        get() = { findViewById(it) }

    // Lazily looks the view up by id on first access
    fun <V : View> Activity.bindView(id: Int): Lazy<V> = lazy { viewFinder(this, id) as V }

}
