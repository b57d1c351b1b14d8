/*
 * Lets the user attach up to six receipt photos, taken with the camera or chosen through
 * PhotoPicker, and then moves the receiving flow on. The chosen paths live in imgPathes, which the
 * grid adapter shows and which the delete callback and the activity results edit. Pressing start
 * with photos shrinks and uploads each one through the presenter. The presenter's callbacks
 * collect the returned server paths and submit them as receipt papers once all have arrived, then
 * either open the multi-receipt screen or merge this single purchase and open its detail. Without
 * photos, the start button goes straight to that last step.
 */
package com.galrovio.canboss.view.receiving;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.galrovio.canboss.CanBossAppContext;
import com.galrovio.canboss.R;
import com.galrovio.canboss.model.bean.CommonResult;
import com.galrovio.canboss.model.bean.FileInsertResponseBean;
import com.galrovio.canboss.model.bean.receiving.ReceiptMergeBean;
import com.galrovio.canboss.model.bean.receiving.ReceiptPapersRequestBean;
import com.galrovio.canboss.model.bean.receiving.ReceiptPurchasesMergeBean;
import com.galrovio.canboss.utils.BitmapUtils;
import com.galrovio.canboss.utils.CustomToast;
import com.galrovio.canboss.utils.FilePathUtils;
import com.galrovio.canboss.view.BaseTitleActivity;
import com.galrovio.canboss.view.receiving.adapter.ReceivingCertifyImageAdapter;
import com.galrovio.canboss.widget.CommonErrorAlert;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionListener;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import me.iwf.photopicker.PhotoPicker;

public class ReceivingCertifyActivity extends BaseTitleActivity implements ReceivingCertifyContract.View {

    public static final int ALBUM_REQUEST_CODE = 1;
    /**
     * Request code sent with the camera capture intent; onActivityResult matches on this and on
     * PhotoPicker.REQUEST_CODE.
     */
    public static final int CAMERA_REQUEST_CODE = 2;

    ReceivingCertifyImageAdapter mReceivingCertifyImageAdapter;
    /**
     * Injected in onCreate by a component built with this activity as the view, so presenter
     * results come back through the View callbacks at the end of the class.
     */
    @Inject
    ReceivingCertifyPresenter mReceivingCertifyPresenter;
    LinearLayout llyReceivingCertifyUpload;
    RecyclerView rcyReceivingCertifyPhotoList;
    Button btn_receiving_start;
    ImageView imgReceivingCertifyUpload;
    /**
     * Absolute path of the file the camera app is asked to write. initImagePath sets it each time
     * the source dialog opens, and the capture result reads it back.
     */
    private String cameraPath;
    /**
     * Output URI for cameraPath that is handed to the camera. It is a FileProvider content URI on
     * Android 6.0 and later, and a plain file URI before that.
     */
    private Uri avatarUri;
    /**
     * Read from the intent with a default of 0. Above 1, the flow opens the multi-receipt screen
     * instead of merging receiptId alone.
     */
    int purchaseNum;
    long receiptId;
    public static String SAVED_IMAGE_DIR_PATH = Environment.getExternalStorageDirectory().getPath() + "/mealboss/camera/";
    /**
     * Local paths of the photos chosen so far. The tap guard and the picker limit keep it at six
     * or fewer, and the adapter is given this same list.
     */
    ArrayList<String> imgPathes = new ArrayList<>();
    long supplierId;
    String supplierName;
    /**
     * Collects the server paths of uploaded photos. It is set as the request's paper path list and
     * cleared before each new round of uploads.
     */
    List<String> uploadPathes = new ArrayList<>();
    ReceiptPapersRequestBean mReceiptPapersRequestBean = new ReceiptPapersRequestBean();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_receiving_certify);
        DaggerReceivingCertifyComponent.builder()
                .appComponent(CanBossAppContext.getInstance().getmAppComponent())
                .receivingCertifyPresenterModule(new ReceivingCertifyPresenterModule(this))
                .build()
                .inject(this);
        // Missing extras fall back to 0; supplierName falls back to null.
        purchaseNum = getIntent().getIntExtra("purchaseNum",0);
        receiptId = getIntent().getLongExtra("receiptId",0l);
        supplierId = getIntent().getLongExtra("supplierId",0l);
        supplierName = getIntent().getStringExtra("supplierName");
        setTitle(getResources().getString(R.string.receiving_certify));
        initViews();

    }

    private void initViews() {
        llyReceivingCertifyUpload = $(R.id.lly_receiving_certify_upload);
        rcyReceivingCertifyPhotoList = $(R.id.rcy_receiving_certify_photo_list);
        btn_receiving_start = $(R.id.btn_receiving_start);
        imgReceivingCertifyUpload = $(R.id.img_receiving_certify_upload);
        // Taps are ignored once six photos are held, which matches the gray upload icon.
        llyReceivingCertifyUpload.setOnClickListener(view -> {
            if(imgPathes.size()<6){
                selectPhoto();
            }
        });
        // With photos, each one is uploaded, and the flow continues in onReceivingUploadCertify
        // once every upload has answered. Without photos, the code goes on directly the way
        // onReceivingPapers does on success.
        btn_receiving_start.setOnClickListener(view -> {
            if(imgPathes.size() >0){
                // Clearing first stops paths from an earlier press from counting toward the
                // completion check in onReceivingUploadCertify.
                uploadPathes.clear();
                mReceiptPapersRequestBean.setSupplierId(supplierId);
                mReceiptPapersRequestBean.setPaperPath(uploadPathes);
                for (int i = 0; i < imgPathes.size(); i++) {
                    // showLoading runs once per photo here, and hideLoading runs once per upload
                    // answer.
                    showLoading();
                    // The image is shrunk into a new file in the cache directory, and the upload
                    // reads that copy; the picked file itself is left as it was.
                    Bitmap image = BitmapUtils.getimage(imgPathes.get(i));
                    // Adding the index keeps names distinct when several photos are compressed
                    // within the same millisecond, e.g. <millis>_0.jpg and <millis>_1.jpg.
                    File small = new File(getCacheDir(), System.currentTimeMillis() + "_" + i + ".jpg");
                    BitmapUtils.saveBitmapFile(image, small.getPath());
                    mReceivingCertifyPresenter.onReceivingUploadCertify(small);
                }
            }
            else {
                // With more than one purchase, the code hands off to the multi-receipt screen and
                // closes this one.
                if(purchaseNum>1){
                    startActivity(new Intent(ReceivingCertifyActivity.this,ReceivingMoreReceiptActivity.class)
                            .putExtra("supplierId",supplierId)
                            .putExtra("supplierName",supplierName));
                    finish();
                }else{
                    // With one purchase, only receiptId is merged; the reply arrives in
                    // onReceiptPurchasesMerge.
                    showLoading();
                    ReceiptPurchasesMergeBean receiptPurchasesMergeBean =new ReceiptPurchasesMergeBean();
                    List<Long> ids = new ArrayList<>();
                    ids.add(receiptId);
                    receiptPurchasesMergeBean.setPurchasesId(ids);
                    mReceivingCertifyPresenter.postReceiptPurchasesMerge(receiptPurchasesMergeBean);
                }

            }
        });

        // The adapter reports the position to delete as an Object, which is cast back to int here.
        mReceivingCertifyImageAdapter = new ReceivingCertifyImageAdapter(v -> onDelCertifyImage((int)v),this,imgPathes);
        rcyReceivingCertifyPhotoList.setLayoutManager(new GridLayoutManager(this,4));
        rcyReceivingCertifyPhotoList.setAdapter(mReceivingCertifyImageAdapter);

    }

    /**
     * Removes the photo at the given grid position, then refreshes the upload icon and the grid.
     * Positions at or past the end of the list are ignored.
     */
    private void onDelCertifyImage(int remove) {

        if(imgPathes.size()>remove){
            imgPathes.remove(remove);
            // The gray icon at six or more photos shows that the upload area is full, the same
            // rule as in setImageDisplay.
            if(imgPathes.size()>=6){
                imgReceivingCertifyUpload.setImageResource(R.mipmap.icon_public_upload_gray);
            }else{
                imgReceivingCertifyUpload.setImageResource(R.mipmap.icon_public_upload);
            }
            mReceivingCertifyImageAdapter.setmData(imgPathes);
            mReceivingCertifyImageAdapter.notifyDataSetChanged();

        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results leave imgPathes unchanged.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // 拍照
                case CAMERA_REQUEST_CODE:
                    // The camera wrote to the file picked in initImagePath, so the path is rebuilt
                    // from cameraPath rather than read from data.
                    String cameraPathR = FilePathUtils.getPath(ReceivingCertifyActivity.this, Uri.parse("file://" + cameraPath));

                    setImageDisplay(cameraPathR);


                    break;
                // 相册选择
                case PhotoPicker.REQUEST_CODE:

                    // An empty or missing selection keeps the current photos untouched.
                    List<String> strings = null;
                    if (data != null) {
                        strings = data.getStringArrayListExtra(PhotoPicker.KEY_SELECTED_PHOTOS);
                    }
                    if(strings!=null && strings.size()>0){
                        // The returned selection already holds the preselected paths.
                        imgPathes.clear();
                        for (int i = 0; i < strings.size(); i++) {
                            setImageDisplay(strings.get(i));
                        }
                    }


                    break;

            }

        }
    }

    /**
     * Appends one path, then updates the icon and the grid. Callers keep the count within six
     * through the tap guard and the picker limit.
     */
    private void setImageDisplay(String cameraPathR) {

        imgPathes.add(cameraPathR);
        if(imgPathes.size()>=6){
            imgReceivingCertifyUpload.setImageResource(R.mipmap.icon_public_upload_gray);
        }else{
            imgReceivingCertifyUpload.setImageResource(R.mipmap.icon_public_upload);
        }
        mReceivingCertifyImageAdapter.setmData(imgPathes);
        mReceivingCertifyImageAdapter.notifyDataSetChanged();

    }
    /**
     * 初始化头像保存路径
     */
    private void initImagePath() {
        // 判断是否插入SD卡
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            // A millisecond timestamp gives each capture its own file, e.g. <millis>.jpg.
            String timeStamp = System.currentTimeMillis() + ".jpg";
            cameraPath = SAVED_IMAGE_DIR_PATH + timeStamp;

            String path = SAVED_IMAGE_DIR_PATH;
            File file = new File(path);
            if (!file.exists()) {
                file.mkdirs();
            }
            File avatarFile = new File(cameraPath);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // The authority must match a FileProvider declared in the app manifest, or
                // getUriForFile throws. A content URI avoids handing a file URI to the camera app.
                avatarUri = FileProvider.getUriForFile(this, "com.galrovio.canboss.newrestaurant.fileProvider", avatarFile);
            } else {
                avatarUri = Uri.fromFile(avatarFile);
            }
        } else {
            // With no mounted storage, cameraPath and avatarUri keep their earlier values, which
            // are null on the first attempt.
            Toast.makeText(getApplication(), "请确认已经插入SD卡", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * 选择头像
     */
    public void selectPhoto() {
        // Runs before the dialog so that choosing the camera already has its output file and URI
        // ready.
        initImagePath();
        AlertDialog dialog = new AlertDialog.Builder(this, R.style.dialog_select_photo).create();
        dialog.show();
        // 设置窗口的内容页面
        Window window = dialog.getWindow();
        // This follows show() because the alert installs its own content when first shown; the
        // custom layout then replaces it, and findViewById below finds its views.
        window.setContentView(R.layout.view_dialog_set_avatar);
        //底部弹出
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = window.getAttributes();
        // Stretches the bottom sheet to the full display width.
        lp.width = getWindowManager().getDefaultDisplay().getWidth();
        window.setAttributes(lp);

        TextView tvCamera = dialog.findViewById(R.id.tv_camera);
        TextView tvPhoto = dialog.findViewById(R.id.tv_photo);
        TextView tvCancel = dialog.findViewById(R.id.tv_cancel);
        tvCancel.setOnClickListener(v -> dialog.dismiss());

        tvCamera.setOnClickListener(v -> {
            try {
                // The dialog closes only if starting the camera flow threw nothing; otherwise the
                // exception's message is shown.
                photoCamera();
                dialog.dismiss();
            } catch (Exception e) {
                Toast.makeText(ReceivingCertifyActivity.this, "" + e.getMessage(), Toast.LENGTH_LONG).show();
            }
        });

        tvPhoto.setOnClickListener(v -> {

            // Allows up to six photos with the current ones preselected; the result returns under
            // PhotoPicker.REQUEST_CODE.
            PhotoPicker.builder()
                    .setPhotoCount(6)
                    .setShowCamera(false)
                    .setPreviewEnabled(false)
                    .setSelected(imgPathes)
                    .start(this);
            dialog.dismiss();


        });

    }

    /**
     * 从相册获取图片
     */
    private void photoPhotoAlbum() {
        // On Android 6.0 and later, read access to storage is requested at run time before the
        // picker opens.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            AndPermission.with(this)
                    .requestCode(100)
                    .permission(Manifest.permission.READ_EXTERNAL_STORAGE)
                    .callback(new PermissionListener() {
                        @Override
                        public void onSucceed(int requestCode, List<String> grantedPermissions) {
                            Intent intent = new Intent(Intent.ACTION_PICK, null);
                            intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                            // setAction replaces ACTION_PICK, so the intent that runs is
                            // ACTION_GET_CONTENT for images.
                            intent.setAction(Intent.ACTION_GET_CONTENT);
                            startActivityForResult(intent, ALBUM_REQUEST_CODE);
                        }

                        @Override
                        public void onFailed(int requestCode, List<String> deniedPermissions) {
                            CustomToast.showToastCenter(CanBossAppContext.getInstance(), "获取权限失败");
                        }
                    })
                    .start();
        } else {
            Intent intent = new Intent(Intent.ACTION_PICK, null);
            intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
            intent.setAction(Intent.ACTION_GET_CONTENT);
            startActivityForResult(intent, ALBUM_REQUEST_CODE);
        }
    }

    /**
     * 拍照获取图片
     */
    private void photoCamera() {
        // On Android 6.0 and later, camera and storage write permissions are requested at run
        // time, and the capture starts from onSucceed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            AndPermission.with(this)
                    .requestCode(100)
                    .permission(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA)
                    .callback(new PermissionListener() {
                        @Override
                        public void onSucceed(int requestCode, List<String> grantedPermissions) {
                            Intent intent = new Intent();
                            intent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
                            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            new File(SAVED_IMAGE_DIR_PATH).mkdirs();
                            // The full-size photo goes to avatarUri, which is why onActivityResult
                            // reads cameraPath.
                            intent.putExtra(MediaStore.EXTRA_OUTPUT, avatarUri);
                            startActivityForResult(intent, CAMERA_REQUEST_CODE);
                        }

                        @Override
                        public void onFailed(int requestCode, List<String> deniedPermissions) {
                            CustomToast.showToastCenter(CanBossAppContext.getInstance(), "获取权限失败");
                        }
                    })
                    .start();

        } else {
            Intent intent = new Intent();
            intent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, avatarUri);
            startActivityForResult(intent, CAMERA_REQUEST_CODE);
        }
    }

    /****************
     * mvpview
     ********************/

    @Override
    public void onReceivingUploadCertify(boolean success, FileInsertResponseBean bean, String errorMsg) {
        // Each upload answer hides the loading that the start handler showed for it.
        hideLoading();
        if(success){
            mReceiptPapersRequestBean.getPaperPath().add(bean.getPath());
            // Papers are submitted only once one server path has come back per selected photo,
            // e.g. on the third success of three uploads. A failed upload adds nothing, so that
            // round's count stays short.
            if(mReceiptPapersRequestBean.getPaperPath().size() == imgPathes.size()){
                showLoading();
                mReceivingCertifyPresenter.onReceivingPapers(mReceiptPapersRequestBean);
            }


        }else {
            Toast.makeText(ReceivingCertifyActivity.this,""+errorMsg,Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onReceivingPapers(boolean success, CommonResult bean, String errorMsg) {
        hideLoading();
        if(success){
            // Same branching as the start button uses when no photos are held.
            if(purchaseNum>1){
                startActivity(new Intent(ReceivingCertifyActivity.this,ReceivingMoreReceiptActivity.class)
                        .putExtra("supplierId",supplierId)
                        .putExtra("supplierName",supplierName));
                finish();
            }else{
                showLoading();
                ReceiptPurchasesMergeBean receiptPurchasesMergeBean =new ReceiptPurchasesMergeBean();
                List<Long> ids = new ArrayList<>();
                ids.add(receiptId);
                receiptPurchasesMergeBean.setPurchasesId(ids);
                mReceivingCertifyPresenter.postReceiptPurchasesMerge(receiptPurchasesMergeBean);
            }


        }else {
            Toast.makeText(ReceivingCertifyActivity.this,""+errorMsg,Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onReceiptPurchasesMerge(boolean success, ReceiptMergeBean bean, String errorMsg) {
        hideLoading();
        if(success){
            // A successful reply with no bean only hides the loading and leaves the user on this
            // screen.
            if(bean!=null){
                startActivity(new Intent(ReceivingCertifyActivity.this,ReceivingDetailActivity.class)
                        .putExtra("receiptId",bean.getReceiptId())
                        .putExtra("supplierName",supplierName));
                finish();
            }
        }else {
            // Merge failures show the message in a CommonErrorAlert rather than a toast.
            CommonErrorAlert commonErrorAlert = new CommonErrorAlert(ReceivingCertifyActivity.this,""+errorMsg);
            commonErrorAlert.setGotIt();
            commonErrorAlert.show();
        }
    }
}
