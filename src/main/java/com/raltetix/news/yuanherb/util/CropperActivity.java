/*
 * An activity started for a result. getBundleExtras settles the target ratio before initView runs.
 * initView decodes the image at a bounded size, cuts the centred region and keeps it in cropped.
 * The OK click writes cropped out, so initView must have set it before any click. Cancel finishes
 * without calling setResult.
 */
package com.raltetix.news.yuanherb.util;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.raltetix.news.yuanherb.R;
import com.raltetix.news.yuanherb.base.BaseActivity;

import java.io.File;
import java.io.FileOutputStream;

import toast.ToastUtils;

/**
 * Cuts a cover picture ("cropper_filePath") to the shape the post needs: "imgRatioFloat"
 * (width / height) when above 0, else "imgRatio" ("169" 16:9, "43" 4:3, "11" square). The
 * preview shows the largest centred part of that shape; OK saves it as a JPEG in the cache and
 * returns its path as "cropper_image" with "imgRatio" (RESULT_OK).
 */
public class CropperActivity extends BaseActivity {
    @BindView(R.id.cropper_image)
    ImageView imageView;

    private String filePath;
    private String imgRatio;
    private float ratio;
    private Bitmap cropped;

    @Override
    protected void getBundleExtras(Bundle data) {
        filePath = data.getString("cropper_filePath");
        // A missing imgRatio counts as "43", and any unknown code also falls to 4:3 below; the
        // code is returned unchanged with the result.
        imgRatio = data.getString("imgRatio", "43");
        ratio = data.getFloat("imgRatioFloat", 0);
        if (ratio <= 0) {
            // The ratio is width over height: "169" gives about 1.78, "11" gives 1, and anything
            // else about 1.33.
            ratio = "169".equals(imgRatio) ? 16f / 9f : "11".equals(imgRatio) ? 1f : 4f / 3f;
        }
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.cropper_activity;
    }

    @Override
    protected int getContentViewLayoutOlderVersionID() {
        return 0;
    }

    @Override
    protected void initView() {
        // The longer side is capped at 1600 before cropping to limit memory. A missing or
        // unreadable file makes decode return null, which shows a toast and closes the screen.
        Bitmap source = decode(filePath, 1600);
        if (source == null) {
            ToastUtils.show("图片读取失败");
            finish();
            return;
        }
        int width = source.getWidth();
        int height = source.getHeight();
        int cropWidth = width;
        // The crop first takes the full width; if the height that gives is taller than the
        // picture, it takes the full height instead. E.g. a 1600×900 image at 4:3 gives cropHeight
        // 1200 > 900, so the crop is 1200×900 at x offset 200, y 0.
        int cropHeight = Math.round(width / ratio);
        if (cropHeight > height) {
            cropHeight = height;
            cropWidth = Math.round(height * ratio);
        }
        // Half the spare width and height on each side centres the crop. Neither crop size exceeds
        // the source, so the region always stays inside it.
        cropped = Bitmap.createBitmap(source, (width - cropWidth) / 2, (height - cropHeight) / 2, cropWidth, cropHeight);
        imageView.setImageBitmap(cropped);
    }

    /** Decodes the file scaled down by powers of two until its longer side is at most maxSide. */
    private static Bitmap decode(String path, int maxSide) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // The first pass only fills outWidth and outHeight, without allocating pixels. For an
        // unreadable file both are -1, the loop does not run and the second decode returns null.
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        // E.g. for 4000×3000: 4000 and then 2000 are above 1600, but 1000 is not, so sample is 4
        // and the decode is about 1000×750. Powers of two are used because the decoder rounds
        // other values down to one.
        while (Math.max(options.outWidth, options.outHeight) / sample > maxSide) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, options);
    }

    @Override
    protected void initData() {
    }

    @OnClick({R.id.cropper_ok, R.id.cropper_cancel})
    public void onClick(View view) {
        if (view.getId() == R.id.cropper_cancel) {
            finish();
            return;
        }
        // The timestamped name keeps a new crop from overwriting a path handed out earlier; the
        // file lives in the app's private cache.
        File out = new File(getCacheDir(), "cropper_" + System.currentTimeMillis() + ".jpg");
        try (FileOutputStream stream = new FileOutputStream(out)) {
            // try-with-resources closes the stream before the path is returned; any failure stops
            // with a toast and leaves the screen open.
            cropped.compress(Bitmap.CompressFormat.JPEG, 90, stream);
        } catch (Exception e) {
            ToastUtils.show("图片保存失败");
            return;
        }
        Intent result = new Intent();
        result.putExtra("cropper_image", out.getAbsolutePath());
        result.putExtra("imgRatio", imgRatio);
        setResult(RESULT_OK, result);
        finish();
    }

    @Override
    protected int setNormalModeTheme() {
        return R.style.ImageViewTheme;
    }

    @Override
    protected int setDarkModeTheme() {
        return R.style.ImageViewThemeDark;
    }

    @Override
    protected String ActivityTitle() {
        return "";
    }

    @Override
    protected boolean ActivityIsBackUp() {
        return false;
    }

    @Override
    public void onNetDisConnect() {
    }

    @Override
    public void onNetConnected(NetworkUtils.NetType networkType) {
    }
}
