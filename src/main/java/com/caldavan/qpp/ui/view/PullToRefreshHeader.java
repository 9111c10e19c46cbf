/*
 * A header view for a pull-to-refresh frame that switches among three stacked images as the pull
 * library reports progress. The frame drives it through the PtrUIHandler callbacks. While the pull
 * stays below the refresh offset, position changes scale the first image; crossing the offset
 * swaps to a looping prepare animation. Refresh begin and complete show and then stop the
 * refreshing animation, and reset restores the scalable image. All steps share one Matrix and the
 * two AnimationDrawables built once in init.
 */
package com.caldavan.qpp.ui.view;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.drawable.AnimationDrawable;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.caldavan.qpp.R;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrUIHandler;
import in.srain.cube.views.ptr.indicator.PtrIndicator;

public class PullToRefreshHeader extends FrameLayout implements
        PtrUIHandler {
    /**
     * 弹性放大的图片
     */
    private ImageView scaleImg;
    /**
     * 展开的图片
     */
    private ImageView rotateImg;
    /**
     * 刷新中的图片
     */
    private ImageView refreshImg;
    /**
     * 刷新中的动画
     */
    private AnimationDrawable refreshAnimation;
    /**
     * 等待刷新的动画
     */
    private AnimationDrawable rotateAnimation;
    /**
     * 放大缩小的矩阵
     */
    private Matrix mMatrix;
    /**
     * Kept for inflating the layout and loading drawables in init and buildAnim.
     */
    private Context context;

    public PullToRefreshHeader(@NonNull Context context) {
        super(context);
        this.context=context;
        // Each constructor ends in init, so the child images and animations exist before the frame
        // can call any handler method.
        init();
    }

    public PullToRefreshHeader(@NonNull Context context,
                               @Nullable AttributeSet attrs) {
        super(context, null);
        this.context=context;
        init();
    }

    public PullToRefreshHeader(@NonNull Context context,
                               @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context=context;
        init();
    }

    /**
     * Inflates the header layout into this view, looks up the three images by id, then builds the
     * animations. Each id must exist in that layout, or later calls on the images fail with a
     * NullPointerException.
     */
    public void init() {
        mMatrix = new Matrix();
        View view = LayoutInflater.from(context).inflate(
                R.layout.pull_to_refresh_header, this);
        scaleImg = (ImageView) view.findViewById(R.id.scale_img);
        rotateImg = (ImageView) view.findViewById(R.id.rotate_img);
        refreshImg = (ImageView) view.findViewById(R.id.refresh_img);
        buildAnim();
    }

    /**
     * 加载动画资源，并设置进去ImageView 再初始化AnimationDrawable
     */
    public void buildAnim() {
        // 初始化等待刷新的动画
        rotateImg.setImageDrawable(context.getResources().getDrawable(R.drawable.pull_prepare_refresh));
        // The cast requires the drawable resource to be an AnimationDrawable. getDrawable returns
        // the instance just set, so starting rotateAnimation animates rotateImg.
        rotateAnimation = (AnimationDrawable) rotateImg.getDrawable();
        // 初始化刷新图片
        refreshImg.setImageDrawable(context.getResources().getDrawable(R.drawable.pull_refreshing));
        refreshAnimation = (AnimationDrawable) refreshImg.getDrawable();
    }

    @Override
    public void onUIReset(PtrFrameLayout frame) {
        // Returns to the scalable image when the frame resets after a refresh or an abandoned
        // pull.
        pullStep4();
    }

    @Override
    public void onUIRefreshPrepare(PtrFrameLayout frame) {
    }

    @Override
    public void onUIRefreshBegin(PtrFrameLayout frame) {
        pullStep2();
    }

    @Override
    public void onUIRefreshComplete(PtrFrameLayout frame) {
        // Keeps the refreshing image visible but frozen until the next reset.
        pullStep3();
    }

    @Override
    public void onUIPositionChange(PtrFrameLayout frame, boolean isUnderTouch,
                                   byte status, PtrIndicator ptrIndicator) {
        int mOffsetToRefresh = frame.getOffsetToRefresh();
        int currentPos = ptrIndicator.getCurrentPosY();
        int lastPos = ptrIndicator.getLastPosY();
        // Scales by the previous position, not the current one. With offset 200 and lastPos 50,
        // scale is 0.25, so the image is drawn at a quarter size about its centre. The scale
        // approaches 1 as the finger nears the offset.
        if (lastPos < mOffsetToRefresh && isUnderTouch && status == PtrFrameLayout.PTR_STATUS_PREPARE) {
            // 第一步：拉动但是没有超过刷新位置
            float scale = lastPos / Float.valueOf(mOffsetToRefresh);
            pullStep0(scale);
        }
        // 当前位置小于刷新位置而且上次位置大于等于刷新位置
        if (currentPos < mOffsetToRefresh && lastPos >= mOffsetToRefresh) {
            if (isUnderTouch && status == PtrFrameLayout.PTR_STATUS_PREPARE) {
                // 回到刷新位置以下，恢复为放大图片
                pullStep4();
            }
        } else if (currentPos > mOffsetToRefresh
                && lastPos <= mOffsetToRefresh) {
            // 超过刷新位置，播放等待刷新的动画
            if (isUnderTouch && status == PtrFrameLayout.PTR_STATUS_PREPARE) {
                pullStep1(frame);
            }
        }

    }

    /**
     * 第一步：拉动但是没有超过刷新位置
     *
     * @param scale
     *            比例
     */
    private void pullStep0(float scale) {
        scaleImg.setVisibility(View.VISIBLE);
        rotateImg.setVisibility(View.INVISIBLE);
        refreshImg.setVisibility(View.INVISIBLE);
        scaleImage(scale);
    }

    /**
     * 放大图片
     *
     * @param scale
     *            比例
     */
    private void scaleImage(float scale) {
        // The pivot is the image centre, using integer halves of its current size, so the image
        // grows outward from the middle. Before layout the size is 0 and the pivot is the top-left
        // corner.
        mMatrix.setScale(scale, scale, scaleImg.getWidth() / 2,
                scaleImg.getHeight() / 2);
        scaleImg.setImageMatrix(mMatrix);
    }

    /**
     * 超过刷新位置，播放等待刷新的动画
     */
    private void pullStep1(PtrFrameLayout frame) {
        // When the frame reports pull-to-refresh mode, the prepare animation is not shown.
        if (frame.isPullToRefresh()) {
            return;
        }
        scaleImg.setVisibility(View.INVISIBLE);
        rotateImg.setVisibility(View.VISIBLE);
        refreshImg.setVisibility(View.INVISIBLE);
        rotateAnimation.start();
    }

    /**
     * 第二步：开始刷新，播放刷新中的动画
     */
    private void pullStep2() {
        scaleImg.setVisibility(View.INVISIBLE);
        rotateImg.setVisibility(View.INVISIBLE);
        refreshImg.setVisibility(View.VISIBLE);
        // Stops the prepare animation that pullStep1 may have started before switching to the
        // refreshing loop.
        rotateAnimation.stop();
        refreshAnimation.start();
    }

    /**
     * 第三步，完成刷新
     */
    private void pullStep3() {
        scaleImg.setVisibility(View.INVISIBLE);
        rotateImg.setVisibility(View.INVISIBLE);
        refreshImg.setVisibility(View.VISIBLE);
        // Stopping leaves the current frame on screen, since refreshImg stays visible.
        refreshAnimation.stop();
    }

    /**
     * 第四步，拉动没有超过刷新位置就放手时恢复状态
     */
    private void pullStep4() {
        // Only visibility changes here; the scale matrix keeps its last value until the next pull
        // calls scaleImage.
        scaleImg.setVisibility(View.VISIBLE);
        rotateImg.setVisibility(View.INVISIBLE);
        refreshImg.setVisibility(View.INVISIBLE);
    }
}
