/*
 * Shows a swipeable full-screen preview of local image files whose paths and starting index arrive
 * in the launching intent. onCreate decodes every path at once into its own ImageView,
 * downsampling each file through getImage and then re-encoding it as JPEG through compressImage.
 * The ViewPager adapter hands those prebuilt views out by position, and the title shows the
 * current page over the total.
 */
package com.galrovio.canboss.view.returns;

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

public class ReturnPreviewImgActivity extends BaseTitleActivity implements ViewPager.OnPageChangeListener {

    /**
     * 图片路径
     */
    private ArrayList<String> mImgPaths;

    /**
     * 图片列表
     */
    private ImageView[] mImageViews;

    /**
     * 图片总数
     */
    private int mPathSize;

    /**
     * 当前选中的图像
     */
    private int mSelectIndex;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_return_preview_img);

        Intent data = getIntent();
        if (data != null) {
            mImgPaths = data.getStringArrayListExtra("return_img_paths_list");
            // Cached for the "n/total" title text.
            mPathSize = mImgPaths.size();
            mSelectIndex = data.getIntExtra("return_select_index", 0);
        } else {
            finish();
        }
        // All images are decoded up front, so memory grows with the number of paths.
        if (mImgPaths != null && mImgPaths.size() > 0) {
            mImageViews = new ImageView[mImgPaths.size()];

            for (int i = 0; i < mImgPaths.size(); i++) {
                ImageView view = new ImageView(this);
                // getImage returns null for an undecodable file, which leaves that page's
                // ImageView empty.
                view.setImageBitmap(getImage(mImgPaths.get(i)));
                mImageViews[i] = view;
            }
        }
        ViewPager viewPager = $(R.id.vp_return_preview_img);
        viewPager.setAdapter(new PreviewImgAdapter());
        // Setting the start page here does not go through the title listener, so the title is set
        // by hand below; mSelectIndex 2 of 5 gives "3/5".
        viewPager.setCurrentItem(mSelectIndex);
        viewPager.setOnPageChangeListener(this);
        setTitle(String.valueOf(mSelectIndex + 1 + "/" + mPathSize));
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Runs repeatedly while dragging; position is the leftmost page on screen, so the title
        // switches as the next page becomes the leftmost one.
        setTitle(String.valueOf(position + 1 + "/" + mPathSize));
    }

    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    private class PreviewImgAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return mImgPaths.size();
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

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            // Each ImageView serves as its own key, so the identity check is enough to match a
            // page to its view.
            return arg0 == arg1;
        }
    }

    /**
     * Quality is lowered from 100 to 90, 80 and so on, until the JPEG is at most 100 KB by integer
     * division (under 103424 bytes) or quality 0 has been tried. Pixel dimensions stay the same,
     * and only the re-decoded detail changes.
     */
    public static Bitmap compressImage(Bitmap image) {

        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // Quality 100 gives the baseline size that the loop below checks first.
        image.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        int options = 90;
        while (baos.toByteArray().length / 1024 > 100 && options >= 0) {
            baos.reset();
            image.compress(Bitmap.CompressFormat.JPEG, options, baos);
            options -= 10;
        }
        ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());
        // Decoding the final JPEG bytes returns a new bitmap that carries the compression loss.
        return BitmapFactory.decodeStream(isBm, null, null);
    }

    public static Bitmap getImage(String path) {

        BitmapFactory.Options newOpts = new BitmapFactory.Options();
        newOpts.inJustDecodeBounds = true;
        // With inJustDecodeBounds set, this call only fills outWidth and outHeight and allocates
        // no pixels.
        BitmapFactory.decodeFile(path, newOpts);
        newOpts.inJustDecodeBounds = false;
        int w = newOpts.outWidth;
        int h = newOpts.outHeight;
        float hh = 800f;
        float ww = 480f;
        // Scales to roughly fit 480x800. A 3000x2000 image gives 3000/480 = 6, and a 1200x1600
        // image gives 2. Square images scale by their width: 1200x1200 gives 2. The decoder may
        // round the factor down to a power of two, so 6 acts as 4.
        int si = 1;
        if (w >= h && w > ww) {
            si = (int) (newOpts.outWidth / ww);
        } else if (w < h && h > hh) {
            si = (int) (newOpts.outHeight / hh);
        }
        // Keeps the factor at 1 or more before the real decode.
        newOpts.inSampleSize = si > 0 ? si : 1;
        Bitmap bitmap = BitmapFactory.decodeFile(path, newOpts);
        // A null bitmap means the file could not be decoded, and it is passed on as null without
        // compressing.
        return bitmap != null ? compressImage(bitmap) : null;
    }
}
