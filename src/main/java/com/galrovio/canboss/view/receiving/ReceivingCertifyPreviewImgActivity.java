/*
 * Full-screen pager over a list of local image paths passed in the intent; it opens at the given
 * index and titles pages as position/total. Every image is decoded up front in onCreate through
 * getImage, which samples the file down toward 480x800 and then lowers JPEG quality until the data
 * is near 100 KB. The adapter hands out those prebuilt views instead of decoding per page.
 */
package com.galrovio.canboss.view.receiving;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.galrovio.canboss.R;
import com.galrovio.canboss.view.BaseTitleActivity;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;

public class ReceivingCertifyPreviewImgActivity extends BaseTitleActivity implements ViewPager.OnPageChangeListener {

    private ArrayList<String> mImgPaths;
    /**
     * One prebuilt view per path, in the same order as mImgPaths.
     */
    private ImageView[] mImageViews;
    private int mSelectIndex;
    private int mPathSize;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_return_preview_img);
        Intent intent = getIntent();
        if (intent != null) {
            mImgPaths = intent.getStringArrayListExtra("preview_img_paths_list");
            // The total used in every title, e.g. index 0 of 3 paths shows 1/3.
            mPathSize = mImgPaths.size();
            mSelectIndex = intent.getIntExtra("preview_select_index", 0);
        } else {
            finish();
        }

        if (mImgPaths != null && mImgPaths.size() > 0) {
            mImageViews = new ImageView[mImgPaths.size()];
            for (int i = 0; i < mImgPaths.size(); i++) {
                ImageView imageView = new ImageView(this);
                // getImage returns null for an undecodable path, which leaves that page's view
                // empty.
                imageView.setImageBitmap(getImage(mImgPaths.get(i)));
                mImageViews[i] = imageView;
            }
        }

        ViewPager previewImgViewPager = $(R.id.vp_return_preview_img);
        previewImgViewPager.setAdapter(new PreviewImgAdapter());
        previewImgViewPager.setCurrentItem(mSelectIndex);
        previewImgViewPager.setOnPageChangeListener(this);
        setTitle(String.valueOf((mSelectIndex + 1) + "/" + mPathSize));
    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {
        // While dragging, i is the page at the left edge, so the title follows the page being left
        // until the next one settles.
        setTitle(String.valueOf((i + 1) + "/" + mPathSize));
    }

    @Override
    public void onPageSelected(int i) {

    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }


    /**
     * Re-encodes the bitmap as JPEG, lowering the quality in steps, then decodes the final bytes
     * into a new Bitmap. The pixel dimensions stay the same and only JPEG detail is lost.
     */
    public static Bitmap compressImage(Bitmap image) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();//初始化一个流对象
        image.compress(Bitmap.CompressFormat.JPEG, 100, baos);//把bitmap100%高质量压缩 到 output对象里
        int options = 90;//从90%开始，可以自己调节压缩比例
        // Size is measured in whole kilobytes. Quality steps 100, 90, 80 and so on until the
        // output is 100 KB or less, or quality 0 has been tried.
        while (baos.toByteArray().length / 1024 > 100 && options >= 0) { //循环判断如果压缩后图片是否大于100kb,大于继续压缩
            baos.reset();//清空output,一定要清空，否则会接着后面写
            image.compress(Bitmap.CompressFormat.JPEG, options, baos);//把options%的图片，把压缩后的数据存放到baos中
            options -= 10;//每次都减少10  然后按照比例 一直压缩到 100k左右  然后跳出
        }
        ByteArrayInputStream bais = new ByteArrayInputStream(baos.toByteArray());//把压缩后的data数据 存放到bai中
        Bitmap bitmap = BitmapFactory.decodeStream(bais, null, null);//把bai数据 转换成bitmap
        return bitmap;
    }

    private class PreviewImgAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return mImgPaths.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            return view == o;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ((ViewPager) container).addView(mImageViews[position % mImageViews.length], 0);
            return mImageViews[position % mImageViews.length];
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            ((ViewPager) container).removeView(mImageViews[position % mImageViews.length]);
        }
    }

    /**
     * Decodes twice: the first pass reads only the dimensions, and the second decodes with the
     * sample size worked out from them, then passes the result to compressImage.
     */
    public static Bitmap getImage(String srcPath) {
        BitmapFactory.Options newOpts = new BitmapFactory.Options();
        //开始读入图片，只读取尺寸
        newOpts.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(srcPath, newOpts);
        newOpts.inJustDecodeBounds = false;
        //现在主流手机比较多是800*480分辨率，所以高和宽我们设置为
        float hh = 800f;//这里设置高度为800f
        float ww = 480f;//这里设置宽度为480f
        //缩放比。由于是固定比例缩放，只用高或者宽其中一个数据进行计算即可
        int be = 1;//be=1表示不缩放
        // For example, 3000x2000 gives be = (int)(3000/480) = 6, about 500x333 pixels. Square
        // images are scaled by width.
        if (newOpts.outWidth >= newOpts.outHeight && newOpts.outWidth > ww) {
            //如果宽度大的话根据宽度固定大小缩放
            be = (int) (newOpts.outWidth / ww);
        } else if (newOpts.outWidth < newOpts.outHeight && newOpts.outHeight > hh) {
            //如果高度高的话根据高度固定大小缩放
            be = (int) (newOpts.outHeight / hh);
        }
        if (be <= 0) be = 1;
        newOpts.inSampleSize = be;//设置缩放比例
        //重新读入图片
        Bitmap bitmap = BitmapFactory.decodeFile(srcPath, newOpts);
        // decodeFile yields null when the file cannot be decoded, e.g. a missing path, and that
        // null is returned to the caller.
        if (bitmap == null) return null;
        //压缩好比例大小后再进行质量压缩
        return compressImage(bitmap);
    }

}
