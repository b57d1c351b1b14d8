/*
 * Shows the consumables that can be returned, grouped by class, for a selected department, and
 * opens the return application for a tapped item. Loading runs as a chain: initDepts asks the
 * presenter for departments, showDepts then requests classes, showMaterialClasses requests the
 * first class's materials, and showMaterials finally hides the loading indicator. Two containers
 * swap visibility: vgMaterial holds the class and material lists, while vgSearch holds search
 * results and also the error view used when departments or classes fail or come back empty. Typed
 * search text goes to the presenter and returns through showSearchMaterials.
 */
package com.galrovio.canboss.view.returns;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.galrovio.canboss.CanBossAppContext;
import com.galrovio.canboss.R;
import com.galrovio.canboss.model.bean.ReturnMaterial;
import com.galrovio.canboss.model.bean.ReturnMaterialClass;
import com.galrovio.canboss.utils.CustomToast;
import com.galrovio.canboss.view.BaseTitleActivity;
import com.galrovio.canboss.view.returns.adapters.ReturnMaterialAdapter;
import com.galrovio.canboss.view.returns.adapters.ReturnMaterialClassAdapter;
import com.galrovio.canboss.widget.SearchTitleView;
import com.galrovio.canboss.widget.dateselect.ErrorInfoView;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * 退货耗材列表页面
 */

public class ReturnMaterialActivity extends BaseTitleActivity implements ReturnMaterialContract.View{

    /** 搜索框*/
    SearchTitleView txtSearch;

    /** 耗材分类列表*/
    RecyclerView rcyMaterialClasses;
    /** 耗材列表*/
    RecyclerView rcyMaterials;
    /** 搜索耗材列表*/
    RecyclerView rcySearchMaterials;

    /**
     * 耗材列表容器
     */
    ViewGroup vgMaterial;
    /**
     * 搜索结果容器
     */
    ViewGroup vgSearch;

    /**
     * 搜索结果页面错误
     */
    private ErrorInfoView mEivSearch;
    /**
     * 耗材列表页面错误
     */
    private ErrorInfoView mEivMaterials;


    /**
     * Null until the Dagger inject call in onCreate, which is why every presenter call in this
     * class checks for null first.
     */
    @Inject
    ReturnMaterialPresenter mPresenter;


//-----------------------------------------------------------

    ReturnMaterialClassAdapter mReturnMaterialClassAdapter;

    ReturnMaterialAdapter mReturnMaterialAdapter;
    ReturnMaterialAdapter mReturnMaterialSearchAdapter;

    /**
     * Kept only so the history button can pass the full department list to ReturnHistoryActivity.
     */
    private List<TitleItem> mTitleList;

    /**
     * Set in showDepts and by the title switch callback; its id and title are sent to
     * ReturnApplyActivity as deptId and deptName.
     */
    TitleItem selectedTitleItem;
    private int mCurrentTitlePosition = 0;

    /**
     * Class whose materials are currently requested; the materials error view's retry reuses it,
     * so it must be updated before each class load.
     */
    private long mCurrentSelectClassId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_return_materiel);


        // Injection has to happen before initView, because initView ends with initDepts, which
        // needs mPresenter.
        DaggerReturnMaterialComponent.builder()
                .appComponent((CanBossAppContext.getInstance()).getmAppComponent())
                .returnMaterialPresenterModule(new ReturnMaterialPresenterModule(this))
                .build().inject(this);
        initView();
    }

    private void initView() {
        rcyMaterialClasses = $(R.id.rcy_material_classes);
        rcyMaterials = $(R.id.rcy_materials);
        rcySearchMaterials = $(R.id.rcy_materials_search);
        txtSearch = $(R.id.stv_return_material);
        vgMaterial = $(R.id.lyt_material_container);
        vgSearch = $(R.id.lyt_material_search_container);
        mEivSearch = $(R.id.eiv_return_material_search);
        mEivMaterials = $(R.id.eiv_return_materials);


        // Retry reloads whichever class was last selected, not the first class.
        mEivMaterials.setLoadAgain(v->
                findMaterialsByClassId(mCurrentSelectClassId)
        );

        mEivSearch.setStyle(1);

        // Empty text only clears the search results and keeps the current container visible, while
        // the cancel value also switches back to the material list.
        txtSearch.setTextChangedListener(txt -> {
            if(TextUtils.isEmpty(txt) || "".equals(txt)){
                txtSearch.setHint(R.string.please_input_text);
                mReturnMaterialSearchAdapter.clearData();
                return;
            }
            //取消搜索
            if(txt.equals("cancel_search")){
                mReturnMaterialSearchAdapter.clearData();
                    vgSearch.setVisibility(View.GONE);
                    vgMaterial.setVisibility(View.VISIBLE);
                return;
            }
            //搜索
            if(mPresenter!= null){
                // Results come back through showSearchMaterials, which always brings the search
                // container forward.
                mPresenter.findMaterials(txt);
            }
        });

        rcyMaterialClasses.setLayoutManager(new LinearLayoutManager(this));
        rcyMaterials.setLayoutManager(new LinearLayoutManager(this));
        rcySearchMaterials.setLayoutManager(new LinearLayoutManager(this));

        //搜索列表分割线
        rcySearchMaterials.addItemDecoration(new HorizontalDividerItemDecoration.Builder(this)
                .colorResId(R.color.ebebeb)
                .size(1)
                .showLastDivider()
                .build());

        //耗材分类列表添加适配器
        rcyMaterialClasses.setAdapter(mReturnMaterialClassAdapter = new ReturnMaterialClassAdapter(selectedId->{
            // Stored before loading so a later retry from mEivMaterials repeats this same class.
            mCurrentSelectClassId = selectedId;
            findMaterialsByClassId(mCurrentSelectClassId);
        },this));
        //耗材分类列表添加分割线
        rcyMaterialClasses.addItemDecoration(new HorizontalDividerItemDecoration.Builder(this)
                .showLastDivider()
                .colorResId(R.color.dbdbdb)
                .sizeResId(R.dimen.common_line_hight)
                .marginProvider(mReturnMaterialClassAdapter)
                .build());

        //耗材列表添加分割线
        rcyMaterials.addItemDecoration(new HorizontalDividerItemDecoration.Builder(this)
                .colorResId(R.color.ebebeb)
                .size(1)
                .showLastDivider()
                .build());
        //添加耗材列表适配器
        rcyMaterials.setAdapter(mReturnMaterialAdapter = new ReturnMaterialAdapter(selectedReturnMaterial->
                returnMaterial(selectedReturnMaterial), this));

        //搜索列表添加适配器
        rcySearchMaterials.setAdapter(mReturnMaterialSearchAdapter = new ReturnMaterialAdapter(selectedReturnMaterial->
                returnMaterial(selectedReturnMaterial), this));

        //获取部门列表
        initDepts();

    }


    /**
     * Starts the loading chain; the indicator shown here stays up until showMaterials, an empty
     * department or class list, or onErrorCaughted hides it.
     */
    private void initDepts() {
        if(mPresenter != null) {
            showLoading();
            mPresenter.findDepts();
        }
    }

    /**
     * 得到耗材分类
     */
    private void initMaterialClasses(){
        if(mPresenter!= null){
            mPresenter.findMaterialClasses();
        }
    }

    private void findMaterialsByClassId(long classId){
        if(mPresenter!= null){
            mPresenter.findMaterialsByClassId(classId);
        }
    }

    /**
     * 打开退货申请页面
     * @param returnMaterial 选中的耗材
     */
    private void returnMaterial(ReturnMaterial returnMaterial) {
        // A null selection is ignored.
        if(returnMaterial != null){
            startActivity(new Intent(this, ReturnApplyActivity.class)
                    .putExtra("material", returnMaterial)
                    .putExtra("deptId",selectedTitleItem.id)
                    .putExtra("deptName",selectedTitleItem.title)
            );
        }
    }

//-----------------------------------------------------------------------------
    @Override
    public void showDepts(List<TitleItem> titleItems) {

        // An empty or null list falls to the else branch, which shows the search container's error
        // view and hides the search box.
        if(titleItems != null && titleItems.size() > 0){
            vgSearch.setVisibility(View.GONE);
            //设置顶部标题
            for (int i = 0; i < titleItems.size(); i++) {
                if (titleItems.get(i).isSelected) {
                    mCurrentTitlePosition = i;
                    break;
                }
            }

            selectedTitleItem = titleItems.get(mCurrentTitlePosition);
            selectedTitleItem.checked = true;
            // Switching department here only updates the selection used for new return
            // applications; the class and material lists are not reloaded.
            setTitle(titleItems, mCurrentTitlePosition, (item, i) -> {
                selectedTitleItem = item;
                mCurrentTitlePosition = i;
            });
            mTitleList = titleItems;
            setRightBtn1(R.layout.view_inventory_allocation_history, v -> {
                // The raw cast requires the presenter to deliver an ArrayList, since
                // putParcelableArrayListExtra accepts only that type.
                startActivity(new Intent(this, ReturnHistoryActivity.class).putParcelableArrayListExtra("titleList", (ArrayList) mTitleList));
            });

            //去获取耗材分类
            initMaterialClasses();

        }else{
            hideLoading();

            setTitle("退货");
            vgMaterial.setVisibility(View.GONE);
            vgSearch.setVisibility(View.VISIBLE);

            txtSearch.setVisibility(View.GONE);

            mEivSearch.setVisibility(View.VISIBLE);
            mEivSearch.setStyle(1);
        }

    }

    @Override
    public void showMaterialClasses(List<ReturnMaterialClass> returnMaterialClasses) {


        // The loading indicator is left on in this branch because findMaterialsByClassId continues
        // the chain.
        if(returnMaterialClasses != null && returnMaterialClasses.size() > 0){
            vgMaterial.setVisibility(View.VISIBLE);
            vgSearch.setVisibility(View.GONE);
            txtSearch.setVisibility(View.VISIBLE);
            mEivSearch.setVisibility(View.GONE);

            mReturnMaterialClassAdapter.setReturnMaterialClasses(returnMaterialClasses);
            // The first class is selected automatically.
            mCurrentSelectClassId = returnMaterialClasses.get(0).getMaterialClassId();
            findMaterialsByClassId(mCurrentSelectClassId);
        }else{
            hideLoading();
            vgMaterial.setVisibility(View.GONE);
            vgSearch.setVisibility(View.VISIBLE);

            txtSearch.setVisibility(View.GONE);
            mEivSearch.setVisibility(View.VISIBLE);
            mEivSearch.setStyle(1);
        }
    }

    @Override
    public void showMaterials(List<ReturnMaterial> returnMaterials, boolean loadMore) {
        // Ends the loading chain started in initDepts, whether the list is empty or not.
        hideLoading();
        if(returnMaterials != null && returnMaterials.size() > 0){

            mEivMaterials.setVisibility(View.GONE);
            // Scrolls back to the top so a newly selected class does not open at the previous
            // class's scroll offset.
            rcyMaterials.scrollToPosition(0);
            mReturnMaterialAdapter.setReturnMaterials(returnMaterials);
        }else{
            mEivMaterials.setVisibility(View.VISIBLE);
            mEivMaterials.setStyle(1);
        }
    }

    @Override
    public void showSearchMaterials(List<ReturnMaterial> returnMaterials) {

        // The search container is shown even for an empty result, so its error view can report "no
        // results".
        vgMaterial.setVisibility(View.GONE);
        vgSearch.setVisibility(View.VISIBLE);
        if(returnMaterials != null && returnMaterials.size() > 0){
            mReturnMaterialSearchAdapter.setReturnMaterials(returnMaterials);
            mEivSearch.setVisibility(View.GONE);
            rcySearchMaterials.setVisibility(View.VISIBLE);
        }else{
            mEivSearch.setVisibility(View.VISIBLE);
            mEivSearch.setStyle(1);
            rcySearchMaterials.setVisibility(View.GONE);
        }

    }

    @Override
    public void onErrorCaughted(int operation, String message) {
        // Any failure hides loading, including those for codes this switch does not handle.
        hideLoading();
        switch (operation){
            //获取部门错误
            case 1:
                setTitle("退货");
                txtSearch.setVisibility(View.GONE);
                vgMaterial.setVisibility(View.GONE);
                vgSearch.setVisibility(View.VISIBLE);

                mEivSearch.setVisibility(View.VISIBLE);
                // Style 0 is used for failures here, while the empty-result paths use style 1.
                mEivSearch.setStyle(0);
                // Replaces any earlier retry listener, so retry repeats the step that failed.
                mEivSearch.setLoadAgain(v->initDepts());
                break;
            //获取耗材分类错误
            case 2:
                vgMaterial.setVisibility(View.GONE);
                vgSearch.setVisibility(View.VISIBLE);

                txtSearch.setVisibility(View.GONE);
                mEivSearch.setVisibility(View.VISIBLE);

                mEivSearch.setStyle(0);
                // Retry repeats only the class request; the department already loaded is kept.
                mEivSearch.setLoadAgain(v->initMaterialClasses());
                break;
            //获取耗材错误
            case 3:
                // Retry for this case is the class reload set in initView, so only the error view
                // is shown here.
                mEivMaterials.setVisibility(View.VISIBLE);
                mEivMaterials.setStyle(0);
                break;
        }



        // The message is shown as a toast for every operation code, handled or not.
        CustomToast.showToastCenter(CanBossAppContext.getInstance(), message);
    }
}
