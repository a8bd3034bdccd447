/*
 * Checks its own scroll position on every scroll change. It calls OnScrollEdgeListener.onTop when
 * the offset is 0 and onBottom when the visible height plus the offset equals the first child's
 * height. Both checks run on each change.
 */
package com.fenmedex.app.util;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

//监听ScrollView滚动到底部的类
public class MyScrollView extends ScrollView {
    /**
     * Null until set; each callback is guarded against null.
     */
    OnScrollEdgeListener listener;
    //回调监听
    public void setOnScrollEdgeListener(OnScrollEdgeListener listener){
        this.listener = listener;
    }

    public MyScrollView(Context context) {
        super(context);
    }

    public MyScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // Requires a child: with none, getChildAt returns null and the height check below throws.
        View view = (View) getChildAt(0);
        ////如果ScrollView的高度+ScrollView滚动的距离=ScrollView 中View的高度，说明已经滚动到底部
        if (this.getHeight() +this.getScrollY()== view.getHeight()){
            if (listener!=null){
                listener.onBottom();
            }
        }
        if (this.getScrollY() != 0){
            if (listener!=null){
            }
        }else {
            //已经滚动到顶部
            if (listener!=null){
                listener.onTop();
            }

        }


    }


    // 接口期间ScrollView是滚动到底部还是顶部
    public interface OnScrollEdgeListener{
        //滚动到顶部的方法
        void onTop();
        //滚动到底部的方法
        void onBottom();
    }
}
