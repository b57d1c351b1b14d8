/*
 * Lets the user file a return for one received material. The material, department and receipt ids
 * come from the launching intent. The screen builds the form and asks the injected presenter for
 * the return reasons, which come back through showReasons as radio buttons. Pictures come from the
 * camera or a multi-photo picker. Each picture is added as a thumbnail at the front of a container
 * and its path at the front of imgPathes, so view and list indexes match. Submit validates the
 * form, then either submits at once or uploads the pictures first and submits from
 * uploadImgSuccess; each submit is followed by returnLog.
 */
package com.galrovio.canboss.view.returns;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import cn.galrovio.canboss.log.Info;

import com.jakewharton.rxbinding.view.RxView;
import com.galrovio.canboss.CanBossAppContext;
import com.galrovio.canboss.R;
import com.galrovio.canboss.common.PermissionsHolder;
import com.galrovio.canboss.common.StoreHolder;
import com.galrovio.canboss.model.bean.ReturnMaterial;
import com.galrovio.canboss.model.bean.ReturnReason;
import com.galrovio.canboss.utils.BitmapUtils;
import com.galrovio.canboss.utils.CustomToast;
import com.galrovio.canboss.utils.DateUtils;
import com.galrovio.canboss.utils.FilePathUtils;
import com.galrovio.canboss.utils.dpUtils.DensityUtils;
import com.galrovio.canboss.utils.log.MLog;
import com.galrovio.canboss.view.BaseTitleActivity;
import com.galrovio.canboss.widget.LimitEditText;
import com.galrovio.canboss.widget.ReturnSelectSupplierAlert;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionListener;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import me.iwf.photopicker.PhotoPicker;

/**
 * View side of the return-apply contract: the presenter reports reasons, upload results and submit
 * outcomes through the overridden callbacks, and each of them hides the loading indicator except
 * uploadImgSuccess, which starts the next submit.
 */
public class ReturnApplyActivity extends BaseTitleActivity implements ReturnApplyContract.View {

    /**
     * Request code that onActivityResult uses to read the shot back from the file at cameraPath.
     */
    public final static int CAMERA_REQUEST_CODE = 2;
    public final static int ALBUM_REQUEST_CODE = 1;
    /**
     * Folder for camera shots on external storage; initImagePath creates it when absent and names
     * each shot by the current millisecond count.
     */
    public static String SAVED_IMAGE_DIR_PATH = Environment.getExternalStorageDirectory().getPath() + "/mealboss/";
    //拍照的照片路径
    private String cameraPath;
    /**
     * Target handed to the camera as EXTRA_OUTPUT: a FileProvider content Uri on API 23 and above,
     * a plain file Uri below.
     */
    private Uri avatarUri;
    @Inject
    StoreHolder mStoreHolder;
    //选择的图片路径
    ArrayList<String> imgPathes = new ArrayList<>(4);
    /**
     * Side length in pixels of the square thumbnails, 84dp converted in initView.
     */
    int imgWidth;
    //照片input容器
    ViewGroup lytTakePhoto;
    //保存返回的图片的容器
    LinearLayout layoutImgContainer;
    private String mCountStr;
    RadioGroup mCustomNestRadioGroup;
    LayoutInflater mLayoutInflater;
    //退货数量
    LimitEditText txtReturnCount;
    //退货说明
    EditText txtReturnReason;
    private FrameLayout mFlyReasonRoot;
    /**
     * Stays 0 when the intent carries no material; forwarded unchanged to every submit, like
     * mReceiptId.
     */
    long mReceiptDetailId = 0;
    long mReceiptId = 0;
    /**
     * -1 means no reason chosen and blocks submit; 0 is the locally added other-reason entry that
     * requires remark text; any other value is a reason id taken from a radio button tag.
     */
    private Long mReasonId = -1L;
    /**
     * Filled only in submit when reason 0 is chosen, so it is empty until then.
     */
    private String mTrimReturnReason = "";
    @Inject
    ReturnApplyPresenter mReturnApplyPresenter;
    private String mDeptName;
    /**
     * Its id goes with the submit, or 0 when no supplier is chosen.
     */
    private ReturnMaterial.SuppliersBean mSelectSupplier;
    private TextView mTxtSupplier;
    long deptId;
    private ReturnSelectSupplierAlert mSelectSupplierAlert;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_return_apply);
        setTitle("申请退货");

        Intent intent = getIntent();
        ReturnMaterial material = intent.getParcelableExtra("material");
        if (material != null)
            mReceiptDetailId = material.getReceiptDetailId();
        mDeptName = intent.getStringExtra("deptName");
        deptId = intent.getLongExtra("deptId", 0);
        mReceiptId = intent.getLongExtra("receiptId", 0);
        // Injection must finish before the presenter is used on the next line and in initView.
        DaggerReturnApplyComponent.builder().appComponent(CanBossAppContext.getInstance().getmAppComponent())
                .returnApplyPresenterModule(new ReturnApplyPresenterModule(this)).build()
                .inject(this);
        // Hands the presenter the material and department before initView asks for the reason
        // list.
        mReturnApplyPresenter.init(material.getMaterialId(),deptId);
        initView(material,mDeptName);
        // MLog is initialised here so that returnLog can pass it data later.
        MLog.INSTANCE.init();

    }

    /**
     * Sets up the supplier row in one of three ways. With one supplier it is fixed and shows no
     * arrow; with several, the one flagged isSelected is preselected and a tap opens a chooser;
     * with none, a placeholder text is shown. It then wires the photo, reason and submit controls
     * and starts loading reasons.
     */
    private void initView(ReturnMaterial material, String deptName) {
        imgWidth = DensityUtils.dp2px(this, 84);
        mTxtSupplier = $(R.id.txt_material_supply);
        List<ReturnMaterial.SuppliersBean> suppliers = material.getSuppliers();
        if (suppliers != null && suppliers.size() > 0) {
            if (suppliers.size() == 1) {
                mSelectSupplier = suppliers.get(0);
                mTxtSupplier.setCompoundDrawables(null, null, null, null);
                mTxtSupplier.setClickable(false);
            } else {
                Drawable drawable1 = getResources().getDrawable(R.mipmap.icon_public_received_prev);
                // setCompoundDrawables draws a drawable using its own bounds, so bounds are set to
                // the drawable's minimum size first; without them the arrow would have no size.
                drawable1.setBounds(0, 0, drawable1.getMinimumWidth(),
                        drawable1.getMinimumHeight());
                mTxtSupplier.setCompoundDrawables(null, null, drawable1, null);
                for (ReturnMaterial.SuppliersBean bean : suppliers) {
                    if (bean.getIsSelected()) {
                        mSelectSupplier = bean;
                        break;
                    }
                }
                // throttleFirst drops taps within 500 ms of the last accepted one, so a quick
                // double tap opens only one chooser.
                RxView.clicks(mTxtSupplier).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(aVoid -> {
                    mSelectSupplierAlert = null;
                    mSelectSupplierAlert = new ReturnSelectSupplierAlert(this,
                            suppliers, (data, isOk) -> {
                        // 1 means the choice was confirmed and becomes the current supplier.
                        // Otherwise every isSelected flag is reset so that only the bean whose id
                        // equals the current supplier's is marked, or none when no supplier is
                        // set.
                        if (isOk == 1) {
                            mSelectSupplier = data;
                            mTxtSupplier.setText(data.getSupplierName());
                        } else {
                            for (ReturnMaterial.SuppliersBean bean : suppliers) {
                                bean.setIsSelected(mSelectSupplier != null && bean.getSupplierId() == mSelectSupplier.getSupplierId());
                            }
                        }
                    });
                    mSelectSupplierAlert.show();
                });
            }
        } else {
            mTxtSupplier.setText("无供应商");
        }
        // Runs after both branches; with several suppliers and none flagged, mSelectSupplier stays
        // null and the label keeps its layout text.
        if (mSelectSupplier != null) {
            mTxtSupplier.setText(mSelectSupplier.getSupplierName());
        }
        TextView txtReturnName = $(R.id.txt_material_name);
        txtReturnName.setText(material.getMaterialName());
        TextView txtReturnDepart = $(R.id.txt_dept_name);
        txtReturnDepart.setText(deptName);
        TextView txtCountLabel = $(R.id.txt_material_count_label);
        // Fills the count label's format string with the material's unit name.
        txtCountLabel.setText(String.format(getResources().getString(R.string.return_count), material.getUnitName()));
        lytTakePhoto = $(R.id.btn_take_photo);
        layoutImgContainer = $(R.id.lyt_return_pic);
        mCustomNestRadioGroup = $(R.id.lyt_return_reason);
        txtReturnCount = $(R.id.txt_return_count);
        txtReturnReason = $(R.id.txt_return_remark);
        mFlyReasonRoot = $(R.id.fly_other_reasons_content);
        mLayoutInflater = LayoutInflater.from(this);
        // Opens the source chooser only while imgPathes holds fewer than 4 paths; otherwise only
        // the toast is shown.
        RxView.clicks(lytTakePhoto).subscribe(aVoid -> {
            if (imgPathes.size() < 4) {
                selectPhoto2();
            } else {
                CustomToast.showToastCenter(CanBossAppContext.getInstance(), "最多选择3张图片");
            }
        });

        mCustomNestRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Each reason button carries its reason id as a Long tag set in showReasons. The
                // checked button's tag becomes mReasonId, and reason 0 shows the free-text panel
                // while any other reason hides it.
                Long tag = (Long) mCustomNestRadioGroup.findViewById(checkedId).getTag();
                mReasonId = tag;
                if (mReasonId == 0) {
                    mFlyReasonRoot.setVisibility(View.VISIBLE);
                } else {
                    mFlyReasonRoot.setVisibility(View.GONE);
                }
            }
        });

        RxView.clicks((Button) $(R.id.btn_submit_return)).subscribe(aVoid -> submit());

        // The loading indicator shown here is hidden by showReasons or findReturnReasonsError.
        if (mReturnApplyPresenter != null) {
            showLoading();
            mReturnApplyPresenter.findReturnReasons();
        }
    }

    /**
     * Builds a fresh file path and Uri for each camera shot. When storage is not mounted, only the
     * toast is shown and cameraPath and avatarUri keep their earlier values.
     */
    private void initImagePath() {
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            String imageName = System.currentTimeMillis() + ".jpg";
            cameraPath = SAVED_IMAGE_DIR_PATH + imageName;
            File dir = new File(SAVED_IMAGE_DIR_PATH);
            if (!dir.exists()) {
                dir.mkdirs();
            }
            File outputImage = new File(cameraPath);

            //Android 6.0 及以上使用FileProvider
            if (Build.VERSION.SDK_INT >= 23) {
                // getUriForFile throws IllegalArgumentException unless this authority matches a
                // FileProvider declared for the app that covers the folder.
                avatarUri = FileProvider.getUriForFile(ReturnApplyActivity.this, "com.galrovio.canboss.newrestaurant.fileProvider", outputImage);
            } else {
                avatarUri = Uri.fromFile(outputImage);
            }
        } else {
            Toast.makeText(ReturnApplyActivity.this.getApplication(), "请确认已经插入SD卡", Toast.LENGTH_LONG).show();
        }

    }

    /**
     * Shows a full-width dialog at the bottom of the screen that offers camera, album picker or
     * cancel. The dialog is shown first, and then its window content is replaced by the custom
     * layout, whose buttons are looked up from it.
     */
    public void selectPhoto2() {
        final AlertDialog dlg = new AlertDialog.Builder(this, R.style.dialog_select_photo).create();
        dlg.show();
        Window window = dlg.getWindow();

        window.setContentView(R.layout.view_dialog_set_avatar);
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = getWindowManager().getDefaultDisplay().getWidth();
        window.setAttributes(lp);

        TextView tv_camera = dlg.findViewById(R.id.tv_camera);
        TextView tv_photo = dlg.findViewById(R.id.tv_photo);
        TextView tv_cancel = dlg.findViewById(R.id.tv_cancel);
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dlg.dismiss();
            }
        });
        tv_camera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dlg.dismiss();
                // A new target path is made before every launch, so each shot is written to its
                // own file.
                initImagePath();
                photo2Camera();
            }
        });

        tv_photo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dlg.dismiss();
                // The picker is limited to the free slots, 3 minus the paths already held: with 1
                // picture held, up to 2 more can be picked. Results return under
                // PhotoPicker.REQUEST_CODE.
                PhotoPicker.builder()
                        .setPhotoCount(3 -
                                imgPathes.size())
                        .setShowCamera(false)
                        .setPreviewEnabled(false)
                        .start(ReturnApplyActivity.this);

            }
        });
    }

    /**
     * 从相册获取
     */
    private void photo2PhotoAlbum() {
        // From API 23 the read-storage permission is requested at run time and the picker opens
        // only once it is granted; below that the picker opens directly. Results return under
        // ALBUM_REQUEST_CODE.
        if (Build.VERSION.SDK_INT >= 23) {
            AndPermission.with(this)
                    .requestCode(100)
                    .permission(Manifest.permission.READ_EXTERNAL_STORAGE)
                    .callback(new PermissionListener() {
                        @Override
                        public void onSucceed(int requestCode, List<String> grantPermissions) {
                            Intent picture = new Intent(Intent.ACTION_PICK, null);
                            picture.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                            // setAction replaces ACTION_PICK with ACTION_GET_CONTENT while keeping
                            // the data Uri and image type set above.
                            picture.setAction(Intent.ACTION_GET_CONTENT);

                            startActivityForResult(picture, ALBUM_REQUEST_CODE);
                        }

                        @Override
                        public void onFailed(int requestCode, List<String> deniedPermissions) {
                            CustomToast.showToastCenter(CanBossAppContext.getInstance(), "获取权限失败");
                        }
                    }).start();
        } else {
            Intent picture = new Intent(Intent.ACTION_PICK, null);
            picture.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
            picture.setAction(Intent.ACTION_GET_CONTENT);

            startActivityForResult(picture, ALBUM_REQUEST_CODE);
        }
    }

    /**
     * 从相机获取
     */
    private void photo2Camera() {
        // From API 23 the camera and storage permissions must be granted before the capture intent
        // is sent; a refusal only shows a toast.
        if (Build.VERSION.SDK_INT >= 23) {
            AndPermission.with(this)
                    .requestCode(100)
                    .permission(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA)
                    .callback(new PermissionListener() {
                        @Override
                        public void onSucceed(int requestCode, List<String> grantPermissions) {
                            Intent openCameraIntent = new Intent();
                            openCameraIntent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
                            // Lets the camera app open the content Uri that FileProvider returned.
                            openCameraIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            new File(SAVED_IMAGE_DIR_PATH).mkdirs();
                            // The camera writes the full-size image to this target, so the result
                            // is later read from cameraPath rather than from the returned intent.
                            openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, avatarUri);
                            startActivityForResult(openCameraIntent, CAMERA_REQUEST_CODE);
                        }

                        @Override
                        public void onFailed(int requestCode, List<String> deniedPermissions) {
                            CustomToast.showToastCenter(CanBossAppContext.getInstance(), "获取权限失败");
                        }
                    }).start();
        } else {
            Intent openCameraIntent = new Intent();
            openCameraIntent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
            openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, avatarUri);
            startActivityForResult(openCameraIntent, CAMERA_REQUEST_CODE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed results are dropped, so no picture is added.
        if (resultCode != RESULT_OK)
            return;
        switch (requestCode) {
            case CAMERA_REQUEST_CODE:
                // Rebuilds a file Uri from cameraPath and resolves it back to a path for decoding.
                showReturnImg(FilePathUtils.getPath(this, Uri.parse("file://" + cameraPath)));
                break;
            case ALBUM_REQUEST_CODE:
                break;
            // Paths are added in the order picked, but each is inserted at the front, so picking
            // P1 then P2 gives imgPathes [P2, P1, ...].
            case PhotoPicker.REQUEST_CODE:
                List<String> photos = null;
                if (data != null)
                    photos = data.getStringArrayListExtra(PhotoPicker.KEY_SELECTED_PHOTOS);
                if (photos != null && photos.size() > 0) {
                    int size = photos.size();
                    for (int i = 0; i < size; i++) {
                        showReturnImg(photos.get(i));
                    }
                }
                break;
            default:
        }
    }

    /**
     * 展示退货申请中的图片
     *
     * @param path 图片的路径
     */
    private void showReturnImg(String path) {
        // Path and view both go to index 0, which keeps view index i and path index i pointing at
        // the same picture; the delete and preview handlers depend on this.
        imgPathes.add(0, path);
        View itemView = mLayoutInflater.inflate(R.layout.item_return_img, layoutImgContainer, false);
        Bitmap bitmap = null;
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The decoder rounds inSampleSize down to a power of two, so 10 acts as 8: a 4000x3000
        // photo decodes at 500x375.
        options.inSampleSize = 10;
        options.inPreferredConfig = null;
        ImageView imgReturn = itemView.findViewById(R.id.img_return);
        bitmap = BitmapFactory.decodeFile(path, options);
        // Center-crops and scales the decoded image to an imgWidth square.
        bitmap = ThumbnailUtils.extractThumbnail(bitmap, imgWidth, imgWidth);
        imgReturn.setImageBitmap(bitmap);
        // Once three paths are held, the container's last child is hidden.
        if (imgPathes.size() == 3) {
            View childAt = layoutImgContainer.getChildAt(layoutImgContainer.getChildCount() - 1);
            childAt.setVisibility(View.GONE);
        }
        itemView.setTag("imgItem");
        itemView.findViewById(R.id.btn_del).setOnClickListener((v) -> {
            // The tapped item's position in the container is also its index in imgPathes, so both
            // are removed at the same index, and the last child is shown again.
            int i = layoutImgContainer.indexOfChild((View) v.getParent());
            layoutImgContainer.removeViewAt(i);
            imgPathes.remove(i);
            if (imgPathes.size() < 4) {
                View childAt = layoutImgContainer.getChildAt(layoutImgContainer.getChildCount() - 1);
                childAt.setVisibility(View.VISIBLE);
            }
        });
        itemView.setOnClickListener((v) -> {
            //做退货图片预览
            int i = layoutImgContainer.indexOfChild(v);
            startActivity(new Intent(ReturnApplyActivity.this, ReturnPreviewImgActivity.class)
                    .putStringArrayListExtra("return_img_paths_list", imgPathes)
                    .putExtra("return_select_index", i));
        });
        layoutImgContainer.addView(itemView, 0);
    }


    /**
     * Checks run in order and stop at the first failure: count entered, count not zero, reason
     * chosen, and remark given when the reason is 0. For example, "0.00" parses to 0 and is
     * rejected.
     */
    public void submit() {
        mCountStr = txtReturnCount.getText().toString();
        //去除没有填写完退货数量的提交
        if (TextUtils.isEmpty(mCountStr)) {
            CustomToast.showToastCenter(CanBossAppContext.getInstance(), "请输入退货数量");
            return;
        }
        double returnCount = Double.parseDouble(mCountStr);
        if (returnCount == 0) {
            CustomToast.showToastCenter(CanBossAppContext.getInstance(), "退货数量不能为0，请重新输入");
            return;
        }
        if (mReasonId < 0) {
            CustomToast.showToastCenter(CanBossAppContext.getInstance(), "请选择退货原因");
            return;
        }

        if (mReasonId == 0L) {
            mTrimReturnReason = txtReturnReason.getText().toString().trim();
            if (TextUtils.isEmpty(mTrimReturnReason)) {
                CustomToast.showToastCenter(CanBossAppContext.getInstance(), "请填写其他退货原因");
                return;
            }
        }

        if (mReturnApplyPresenter != null) {
            showLoading();
            if (imgPathes == null || imgPathes.size() <= 0) {
                // Without pictures the submit goes straight out with a null picture list and a
                // supplier id of 0 when none is chosen.
                mReturnApplyPresenter.submit(mCountStr, mReasonId, mTrimReturnReason, null, mReceiptDetailId, mReceiptId,(mSelectSupplier != null ? mSelectSupplier.getSupplierId() :0l));
                returnLog();
            } else {
                int size = imgPathes.size();
                // Each picture is reduced through BitmapUtils and saved to a new file in the cache
                // directory before those paths go to the upload.
                ArrayList<String> uploadPaths = new ArrayList<>(size);
                for (int i = 0; i < size; i++) {
                    Bitmap smallBitmap = BitmapUtils.getSmallBitmap(imgPathes.get(i));
                    // The index is part of the name, so files written within the same millisecond
                    // still get distinct names.
                    String smallPath = new File(getCacheDir(), System.currentTimeMillis() + "_" + i + ".jpg").getPath();
                    BitmapUtils.saveBitmapFile(smallBitmap, smallPath);
                    uploadPaths.add(smallPath);
                }
                // The loading indicator stays up; the flow continues in uploadImgSuccess or ends
                // in onImgUploadError.
                mReturnApplyPresenter.uploadImg(uploadPaths);
            }
        }
    }


    /*
    埋点信息
     */
    private void returnLog() {
        // Builds a tracking record with store, department, supplier, user and current time,
        // serialises it and hands the bytes to MLog. Concatenating with "" turns a null store
        // field into the text "null".
        Info.LogInfo build = Info.LogInfo.newBuilder()
                .setTypeName("申请退货")
                .setStoreId(PermissionsHolder.piStoreId + "")
                .setStoreName(PermissionsHolder.piStoreName + "")
                .setDeptName(String.format("退货部门:%s,退货部门id:%s,供应商:%s", mDeptName, deptId, mSelectSupplier != null ? mSelectSupplier.getSupplierName() : ""))
                .setUserName(String.format("操作人:%s", mStoreHolder.getUserName()))
                .setTypeId("")
                .setTime(DateUtils.getNowDateFormat("yyyy-MM-dd HH:mm:ss"))
                .build();
        byte[] bytes = build.toByteArray();
        MLog.INSTANCE.setData(bytes);
    }

    @Override
    public void onImgUploadError() {
        // Only the loading indicator and a toast change, so the filled form stays for another try.
        hideLoading();
        CustomToast.showToastCenter(CanBossAppContext.getInstance(), "上传图片发生错误");
    }

    @Override
    public void onSubmit(boolean result, Long postReturnId) {
        hideLoading();
        // On success, the screen opens the success screen and finishes, so going back does not
        // return to the form; on failure it only hides the loading indicator.
        if (result) {
            startActivity(new Intent(ReturnApplyActivity.this, ReturnSuccessActivity.class));
            finish();
        }
    }

    @Override
    public void uploadImgSuccess(List<String> data) {
        if (mReturnApplyPresenter != null) {
            // Submits the same form values as a picture-less submit, with the upload's returned
            // list in place of local paths.
            mReturnApplyPresenter.submit(mCountStr, mReasonId, mTrimReturnReason, data, mReceiptDetailId, mReceiptId, (mSelectSupplier == null ? 0 : mSelectSupplier.getSupplierId()));
            returnLog();
        }
    }


    @Override
    public void findReturnReasonsError(String message) {
        hideLoading();
        CustomToast.showToastCenter(CanBossAppContext.getInstance(), message);
        // The screen closes, because no reason can be chosen without the list.
        finish();
    }

    @Override
    public void submitFail(String message) {
        hideLoading();
        CustomToast.showToastCenter(CanBossAppContext.getInstance(), message);
    }

    @Override
    public void showReasons(List<ReturnReason> datas) {
        hideLoading();
        // Appends an other-reason entry with id 0 to the received list itself, so the last button
        // always stands for free-text input.
        ReturnReason reason = new ReturnReason();
        reason.setReasonName("其他原因");
        reason.setReasonId(0L);
        datas.add(reason);
        for (int i = 0; i < datas.size(); i++) {
            ReturnReason reason1 = datas.get(i);
            RadioButton radioButton = (RadioButton) mLayoutInflater.inflate(R.layout.view_return_reason, mCustomNestRadioGroup, false);
            radioButton.setText(reason1.getReasonName());
            // The tag must be a Long, because the checked-change listener casts it to Long.
            radioButton.setTag(Long.valueOf(reason1.getReasonId()));
            mCustomNestRadioGroup.addView(radioButton);
        }
        // A single child means the server sent no reasons: the other-reason button is preselected,
        // mReasonId becomes 0 and the remark panel is shown.
        if (mCustomNestRadioGroup.getChildCount() == 1) {
            RadioButton radioButton = (RadioButton) mCustomNestRadioGroup.getChildAt(0);
            radioButton.setChecked(true);
            mReasonId = (Long) radioButton.getTag();
            mFlyReasonRoot.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onDestroy() {
        // Lets the presenter release its work before the activity itself is torn down.
        mReturnApplyPresenter.onDestroy();
        super.onDestroy();

    }
}
