/*
 * Shows the pending-delivery screen as two tabs, stalls and materials, which share one
 * pull-to-refresh container, one RecyclerView and one adapter. Loading starts in onResume, on pull
 * and on retry. The injected presenter fetches and caches both lists, then calls back
 * onDeliverWaitingDataReturn or onError. Those callbacks record whether the last load failed. The
 * tab click handler reads that state and the presenter's cached lists to redraw without fetching
 * again. Tapping a row opens a submit screen for a stall or a detail screen for a material class.
 */
package com.galrovio.canboss.view.deliver;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galrovio.canboss.CanBossAppContext;
import com.galrovio.canboss.R;
import com.galrovio.canboss.SpringView.MyRefreshHeader;
import com.galrovio.canboss.SpringView.SpringView;
import com.galrovio.canboss.common.PermissionsHolder;
import com.galrovio.canboss.model.bean.DeliverMaterial;
import com.galrovio.canboss.model.bean.DeliverWaitingStall;
import com.galrovio.canboss.utils.CustomToast;
import com.galrovio.canboss.view.BaseFragment;
import com.galrovio.canboss.view.deliver.adapter.DeliverWaitingStallAdapter;
import com.galrovio.canboss.widget.dateselect.ErrorInfoView;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.util.List;

import javax.inject.Inject;

public class DeliverWaitingFragment extends BaseFragment implements DeliverWaitingContract.View {

    View rootView;

    @Inject
    DeliverWaitingPresenter mDeliverWaitingPresenter;

    DeliverWaitingStallAdapter mDeliverWaitingStallAdapter;

    ViewGroup lytMaterial;
    ViewGroup lytStall;

    RecyclerView rcyStall;

    private SpringView mSvStall;
    private ErrorInfoView mErrorInfoVIew;

    /**
     * Set by onError and cleared by onDeliverWaitingDataReturn. While it is true, a tab switch
     * hides the list and refresh container and shows the error view instead of cached data.
     */
    private boolean mIsError;
    /**
     * Holds the noWarehouse flag from the latest onError. It is read only while mIsError is true,
     * so a later success need not reset it.
     */
    private boolean mNoWarehouse;

    private boolean mInitOk;

    /**
     * Tab codes, also passed to the adapter's setDatas so it knows which kind of list it holds.
     */
    public static final int CURRENT_TYPE_STALL = 0;
    public static final int CURRENT_TYPE_MATERIAL = 1;

    /**
     * Selected tab, starting on stalls. It decides which cached list onDeliverWaitingDataReturn
     * renders.
     */
    private int mCurrentType = CURRENT_TYPE_STALL;

    public static DeliverWaitingFragment newInstance() {
        return new DeliverWaitingFragment();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter is injected here, before onCreateView and onResume run. It is built with
        // this fragment as its view, so its results arrive in the callbacks below.
        DaggerDeliverWaitingComponent.builder()
                .appComponent(CanBossAppContext.getAppComponent())
                .deliverWaitingModule(new DeliverWaitingModule(this))
                .build()
                .inject(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_deliver_waiting, container, false);
        lytStall = rootView.findViewById(R.id.lyt_deliver_stall);
        mErrorInfoVIew = rootView.findViewById(R.id.eiv_deliver_waiting);
        // Retry and pull-to-refresh both go through getDeliverWaitingData, which does not show the
        // fragment loading indicator that onResume shows.
        mErrorInfoVIew.setLoadAgain(v -> getDeliverWaitingData());
        mSvStall = rootView.findViewById(R.id.sv_deliver_waiting_stall);
        mSvStall.setHeader(new MyRefreshHeader(getActivity()));
        mSvStall.setType(SpringView.Type.FOLLOW);
        mSvStall.setListener(new SpringView.OnFreshListener() {
            @Override
            public void onRefresh() {
                getDeliverWaitingData();
            }

            // Load more does nothing here, so the list is only ever replaced by a full reload.
            @Override
            public void onLoadMore() {
            }
        });

        lytMaterial = rootView.findViewById(R.id.lyt_deliver_material);
        lytMaterial.setOnClickListener(mOnClickListener);
        lytStall.setOnClickListener(mOnClickListener);
        rcyStall = rootView.findViewById(R.id.rcy_stall_wait_deliver);
        rcyStall.setLayoutManager(new LinearLayoutManager(getContext()));
        // One adapter serves both tabs. Its click callback passes the raw row object to nav, which
        // branches on the object's type.
        rcyStall.setAdapter(mDeliverWaitingStallAdapter = new DeliverWaitingStallAdapter(getContext(), item -> nav(item)));
        // The adapter is also the margin provider, so it decides the divider inset for each row.
        rcyStall.addItemDecoration(new HorizontalDividerItemDecoration.Builder(getActivity())
                .showLastDivider()
                .colorResId(R.color.ededed)
                .sizeResId(R.dimen.common_line_hight)
                .marginProvider(mDeliverWaitingStallAdapter)
                .build());
        lytStall.setOnClickListener(mOnClickListener);
        return rootView;
    }


    /**
     * Does nothing while the presenter is null, so no request can be made before injection.
     */
    private void getDeliverWaitingData() {
        if (mDeliverWaitingPresenter != null)
            mDeliverWaitingPresenter.findDeliverWaitingData();
    }


    /**
     * Shared by both tab containers; any view other than the stall tab is treated as the material
     * tab. Each branch repaints from the presenter's cached lists and never refetches, so a tab
     * shows rows only once a load has returned. In the no-warehouse case it shows the resource
     * string rather than the message onError received.
     */
    View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.lyt_deliver_stall) {
                mCurrentType = CURRENT_TYPE_STALL;
                if (!mIsError) {
                    mSvStall.setVisibility(View.VISIBLE);
                    // A null or empty list counts as empty, and the error view with style 1 takes
                    // the list's place.
                    List<DeliverWaitingStall> deliverWaitingStalls = mDeliverWaitingPresenter.getDeliverWaitingStalls();
                    if (deliverWaitingStalls != null && deliverWaitingStalls.size() > 0) {
                        rcyStall.setVisibility(View.VISIBLE);
                        mErrorInfoVIew.setVisibility(View.GONE);
                        mDeliverWaitingStallAdapter.setDatas(deliverWaitingStalls, CURRENT_TYPE_STALL);
                    } else {
                        rcyStall.setVisibility(View.GONE);
                        mErrorInfoVIew.setStyle(1);
                        mErrorInfoVIew.setVisibility(View.VISIBLE);
                    }
                } else {
                    mSvStall.setVisibility(View.GONE);
                    rcyStall.setVisibility(View.GONE);
                    if (mNoWarehouse) {
                        mErrorInfoVIew.setVisibility(View.VISIBLE);
                        mErrorInfoVIew.setStyle(1, getString(R.string.deliver_sotre_no_warehouse));
                    } else {
                        mErrorInfoVIew.setStyle(0);
                        mErrorInfoVIew.setVisibility(View.VISIBLE);
                    }
                }
                // Swapping the indicator bars and label colours marks which tab is selected.
                rootView.findViewById(R.id.v_stall_tab_bar).setVisibility(View.VISIBLE);
                rootView.findViewById(R.id.v_material_tab_bar).setVisibility(View.GONE);
                ((TextView) rootView.findViewById(R.id.txt_stall_label)).setTextColor(getContext().getResources().getColor(R.color.d4342f));
                ((TextView) rootView.findViewById(R.id.txt_material_label)).setTextColor(getContext().getResources().getColor(R.color.a777777));
            } else {
                mCurrentType = CURRENT_TYPE_MATERIAL;
                if (!mIsError) {
                    mSvStall.setVisibility(View.VISIBLE);
                    List<DeliverMaterial> deliverWaitingMaterials = mDeliverWaitingPresenter.getDeliverWaitingMaterials();
                    if (deliverWaitingMaterials != null && deliverWaitingMaterials.size() > 0) {
                        rcyStall.setVisibility(View.VISIBLE);
                        mDeliverWaitingStallAdapter.setDatas(deliverWaitingMaterials, CURRENT_TYPE_MATERIAL);
                        mErrorInfoVIew.setVisibility(View.GONE);
                    } else {
                        rcyStall.setVisibility(View.GONE);
                        mErrorInfoVIew.setVisibility(View.VISIBLE);
                        mErrorInfoVIew.setStyle(1);
                    }
                } else {
                    mSvStall.setVisibility(View.GONE);
                    rcyStall.setVisibility(View.GONE);
                    if (mNoWarehouse) {
                        mErrorInfoVIew.setVisibility(View.VISIBLE);
                        mErrorInfoVIew.setStyle(1, getString(R.string.deliver_sotre_no_warehouse));
                    } else {
                        mErrorInfoVIew.setStyle(0);
                        mErrorInfoVIew.setVisibility(View.VISIBLE);
                    }
                }
                rootView.findViewById(R.id.v_stall_tab_bar).setVisibility(View.GONE);
                rootView.findViewById(R.id.v_material_tab_bar).setVisibility(View.VISIBLE);
                ((TextView) rootView.findViewById(R.id.txt_stall_label)).setTextColor(getContext().getResources().getColor(R.color.a777777));
                ((TextView) rootView.findViewById(R.id.txt_material_label)).setTextColor(getContext().getResources().getColor(R.color.d4342f));
            }
        }
    };

    /**
     * Rows of any other type are ignored. A stall row carries its transfer id plus the department
     * id held in PermissionsHolder. A material row carries its class id, which the detail activity
     * reads with a default of -1.
     */
    private void nav(Object item) {
        if (item instanceof DeliverWaitingStall) {
            startActivity(new Intent(getContext(), DeliverSubmitActivity.class)
                    .putExtra("transferId", ((DeliverWaitingStall) item).getTransferId())
                    .putExtra("departmentId", PermissionsHolder.departmentId));
        } else if (item instanceof DeliverMaterial) {
            startActivity(new Intent(getContext(), DeliverWaitingMaterialDetailActivity.class)
                    .putExtra("classId", ((DeliverMaterial) item).getMaterialClassId()));
        }
    }

    /**
     * Success clears the error flag before any return. With hasData false, the empty-list state is
     * shown for the current tab.
     */
    @Override
    public void onDeliverWaitingDataReturn(boolean hasData) {

        hideFraLoading();

        mIsError = false;
        // Ends the refresh animation whichever way the load was started: pull, retry or onResume.
        mSvStall.onFinishFreshAndLoad();
        mSvStall.setVisibility(View.VISIBLE);

        if (!hasData) {
            rcyStall.setVisibility(View.GONE);
            mErrorInfoVIew.setStyle(1);
            mErrorInfoVIew.setVisibility(View.VISIBLE);
            return;
        }

        // Renders only the selected tab. The other tab's list is drawn from the presenter cache
        // when that tab is clicked.
        switch (mCurrentType) {
            case CURRENT_TYPE_STALL:

                List<DeliverWaitingStall> deliverWaitingStalls = mDeliverWaitingPresenter.getDeliverWaitingStalls();


                if (deliverWaitingStalls != null && deliverWaitingStalls.size() > 0) {
                    rcyStall.setVisibility(View.VISIBLE);
                    mDeliverWaitingStallAdapter.setDatas(deliverWaitingStalls, CURRENT_TYPE_STALL);
                    mErrorInfoVIew.setVisibility(View.GONE);
                } else {
                    rcyStall.setVisibility(View.GONE);
                    mErrorInfoVIew.setStyle(1);
                    mErrorInfoVIew.setVisibility(View.VISIBLE);
                }
                break;
            case CURRENT_TYPE_MATERIAL:
                List<DeliverMaterial> deliverWaitingMaterials = mDeliverWaitingPresenter.getDeliverWaitingMaterials();

                if (deliverWaitingMaterials != null && deliverWaitingMaterials.size() > 0) {
                    rcyStall.setVisibility(View.VISIBLE);
                    mDeliverWaitingStallAdapter.setDatas(deliverWaitingMaterials, CURRENT_TYPE_MATERIAL);
                    mErrorInfoVIew.setVisibility(View.GONE);
                } else {
                    rcyStall.setVisibility(View.GONE);
                    mErrorInfoVIew.setStyle(1);
                    mErrorInfoVIew.setVisibility(View.VISIBLE);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Hides the whole refresh container, so pull-to-refresh is unavailable and reloading goes
     * through the error view's retry. With noWarehouse the message is shown inside the error view.
     * Otherwise the view uses style 0 and the message is toasted on the application context.
     */
    @Override
    public void onError(boolean noWarehouse, String message) {
        hideFraLoading();

        mSvStall.onFinishFreshAndLoad();
        mSvStall.setVisibility(View.GONE);
        mNoWarehouse = noWarehouse;
        mIsError = true;
        rcyStall.setVisibility(View.GONE);
        if (noWarehouse) {
            mErrorInfoVIew.setVisibility(View.VISIBLE);
            mErrorInfoVIew.setStyle(1, message);
        } else {
            mErrorInfoVIew.setStyle(0);
            mErrorInfoVIew.setVisibility(View.VISIBLE);
            CustomToast.showToastCenter(CanBossAppContext.getInstance(), message);
        }
    }


    /**
     * Reloads on every resume, so returning from the submit or detail screen refreshes both lists.
     * The loading indicator shown here is hidden by both the success and the error callback.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (mDeliverWaitingPresenter != null) {
            showFraLoading();
            mDeliverWaitingPresenter.findDeliverWaitingData();
        }
    }
}
