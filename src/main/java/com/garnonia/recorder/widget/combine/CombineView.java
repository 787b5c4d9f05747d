/*
 * A custom View that draws a set of role elements and lets the user drag them. It hands measuring,
 * layout, drawing and touch handling to a NodeList. Nothing is shown until setup receives a
 * CombineConfig. setup turns the screen width and a reference size into a scale, stores it in the
 * shared Dimension, builds the NodeList and requests layout and a redraw. After that, onMeasure,
 * onLayout and onDraw pass the available width, the padded bounds and the canvas to the NodeList.
 * dispatchTouchEvent turns down, move and up events into NodeList calls, with each move given as a
 * delta from the previous event.
 */
package com.garnonia.recorder.widget.combine;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;

import androidx.annotation.Nullable;

import hotfix.patch.proxy.ChangeQuickRedirect;
import hotfix.patch.proxy.PatchProxy;
import hotfix.patch.proxy.PatchProxyResult;
import com.garnonia.base.utils.ScreenUtil;
import com.garnonia.recorder.widget.combine.node.NodeList;
import com.garnonia.sdkbuilder.R;

import java.util.List;

/**
 * 组装("自由组合")控件
 */
public final class CombineView extends View {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 元素创建工厂类，以便动态创建不同类型的Element
     */
    public interface ElementFactory {
        /**
         * 根据Role创建能够代表Role特征的Element
         *
         * @param role 角色
         * @return Element
         */
        Element createElement(Role role);
    }

    /**
     * 拖拽策略，可动态设置是否可拖拽
     */
    public interface DragStrategy {
        /**
         * 拖拽开启时被调用
         *
         * @param role  角色类型
         * @param isFull 是否已经达到最大限度
         * @return  true 操作成功， false 操作失败，不允许拖拽处理
         */
        boolean onDragStart(Role role, boolean isFull);

        /**
         * 拖拽结束时被调用
         *
         * @param role       角色类型
         * @param roleArray  组装的角色类型列表
         * @param index      当前所在索引位置
         * @return true 操作成功， false 操作失败，保持原状
         */
        boolean onDragEnd(Role role, Role[] roleArray, int index);
    }

    /**
     * 组装配置
     */
    public static final class CombineConfig {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Starts as DefaultDragStrategy. setDragStrategy replaces it only with a non-null value,
         * so getDragStrategy never returns null.
         */
        private DragStrategy mDragStrategy;
        private ElementFactory mElementFactory;
        /**
         * Stored by reference without copying, so later changes to the caller's list are visible
         * through getRoleList.
         */
        private final List<Role> mRoleList;

        public CombineConfig(List<Role> roleList) {
            this.mDragStrategy = new DefaultDragStrategy();
            // Like the drag strategy, the factory starts as a default and setElementFactory
            // ignores null.
            this.mElementFactory = new DefaultElementFactory();
            this.mRoleList = roleList;
        }

        public DragStrategy getDragStrategy() {
            return this.mDragStrategy;
        }

        public ElementFactory getElementFactory() {
            return this.mElementFactory;
        }

        public List<Role> getRoleList() {
            return this.mRoleList;
        }

        public void setDragStrategy(DragStrategy dragStrategy) {
            if (dragStrategy != null) {
                this.mDragStrategy = dragStrategy;
            }
        }

        public void setElementFactory(ElementFactory elementFactory) {
            if (elementFactory != null) {
                this.mElementFactory = elementFactory;
            }
        }
    }

    /**
     * Lets a drag start only while isFull is false, and accepts every drop. Its private
     * constructor means it can be created only inside CombineView, as CombineConfig does.
     */
    public static final class DefaultDragStrategy implements DragStrategy {

        public static ChangeQuickRedirect changeQuickRedirect;

        private DefaultDragStrategy() {
        }

        @Override
        public boolean onDragEnd(Role role, Role[] roleArray, int index) {
            return true;
        }

        @Override
        public boolean onDragStart(Role role, boolean isFull) {
            return !isFull;
        }
    }

    public static final class DefaultElementFactory implements ElementFactory {

        public static ChangeQuickRedirect changeQuickRedirect;

        private DefaultElementFactory() {
        }

        @Override
        public Element createElement(Role role) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{role}, this, changeQuickRedirect, false, 6139, new Class[]{Role.class}, Element.class);
            if (proxyResult.isSupported) {
                return (Element) proxyResult.result;
            }
            // Each role gets the same drawable, so roles look alike unless a custom factory is
            // set.
            return new Element(role, R.drawable.image_free_combination_ins);
        }
    }

    /**
     * Created in the constructor and handed to every NodeList that setup builds. setup sets its
     * scale just before building the list.
     */
    private Dimension mDimension; // Element的复用尺寸对象
    /**
     * Last touch position. Each ACTION_MOVE is turned into a delta from the previous event, not
     * from the down point.
     */
    private int mMoveX, mMoveY;
    /**
     * Null until setup. Every callback below checks it, and with no list it does nothing or
     * returns a default: true, "" or 0.
     */
    private NodeList mNodeList;

    public CombineView(Context context) {
        this(context, null);
    }

    public CombineView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CombineView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mDimension = new Dimension(context);
    }

    /**
     * Stops ancestors, such as a scrolling container, from intercepting the rest of the current
     * gesture once the node list has claimed it.
     */
    private void requestDisallowInterceptTouchEvent() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6138, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        ViewParent parent = getParent();
        if (parent != null) {
            parent.requestDisallowInterceptTouchEvent(true);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        boolean result = false;
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 6134, new Class[]{MotionEvent.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        } else if (this.mNodeList == null) {
            // With no node list, every event is still consumed, so touches do not pass to views
            // behind.
            return true;
        } else {
            // While the node list animates, input is swallowed and the parent is kept from
            // intercepting, so no new drag begins mid-animation.
            if (this.mNodeList.isAnimating()) {
                requestDisallowInterceptTouchEvent();
                return true;
            }
            // getAction() is not masked, so secondary-pointer actions match no case.
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    int x = (int) event.getX();
                    int y = (int) event.getY();
                    // A true result claims the gesture for this view. The position is recorded in
                    // every case, so the next move has a base.
                    result = this.mNodeList.handleActionDown(x, y);
                    if (result) {
                        requestDisallowInterceptTouchEvent();
                    }
                    this.mMoveX = x;
                    this.mMoveY = y;
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    // Up and cancel both end the drag. When the node list reports a change, layout
                    // is requested so that measure and layout rerun for the new arrangement, and
                    // the redraw below follows.
                    result = this.mNodeList.handleActionUp();
                    if (result) {
                        requestDisallowInterceptTouchEvent();
                        requestLayout();
                        break;
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    int xMove = (int) event.getX();
                    int yMove = (int) event.getY();
                    // Example: the last position (100, 40) and the new event at (112, 37) give
                    // deltas (12, -3). The new position then becomes the base for the next move.
                    int deltaX = xMove - this.mMoveX;
                    int deltaY = yMove - this.mMoveY;
                    result = this.mNodeList.handleActionMove(deltaX, deltaY);
                    if (result) {
                        requestDisallowInterceptTouchEvent();
                    }
                    this.mMoveX = xMove;
                    this.mMoveY = yMove;
                    break;
            }
            // A handled step triggers a redraw. Once a node list exists, the method returns true
            // whether or not the node list used the event.
            if (result) {
                invalidate();
            }
            return true;
        }
    }

    public String getCombineRoleString() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6132, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        } else if (this.mNodeList != null) {
            return this.mNodeList.getCombineRoleString();
        } else {
            return "";
        }
    }

    public int getNodeNum() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6131, new Class[0], Integer.TYPE);
        if (proxyResult.isSupported) {
            return ((Integer) proxyResult.result).intValue();
        } else if (this.mNodeList != null) {
            return this.mNodeList.getNodeNum();
        } else {
            return 0;
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 6137, new Class[]{Canvas.class}, Void.TYPE).isSupported) {
            return;
        }
        if (this.mNodeList != null) {
            this.mNodeList.doDraw(canvas);
        }
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        if (PatchProxy.proxy(new Object[]{Byte.valueOf(changed ? (byte) 1 : (byte) 0), Integer.valueOf(l), Integer.valueOf(t), Integer.valueOf(r), Integer.valueOf(b)}, this, changeQuickRedirect, false, 6136, new Class[]{Boolean.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Bounds are the view's own size minus padding, in view coordinates. Example: a width of
        // 1080 with 30 px left and right padding gives left 30 and right 1050.
        int viewWidth = getWidth();
        int viewHeight = getHeight();
        if (this.mNodeList != null) {
            this.mNodeList.setBoundary(getPaddingLeft(), getPaddingTop(), viewWidth - getPaddingRight(), viewHeight - getPaddingBottom());
            this.mNodeList.doLayout();
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(widthMeasureSpec), Integer.valueOf(heightMeasureSpec)}, this, changeQuickRedirect, false, 6135, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (this.mNodeList != null) {
            int widthMode = MeasureSpec.getMode(widthMeasureSpec);
            int widthSize = MeasureSpec.getSize(widthMeasureSpec);
            // When the parent does not fix the width (AT_MOST or UNSPECIFIED), the full screen
            // width is used. The node list is measured on that width minus horizontal padding.
            if (widthMode != MeasureSpec.EXACTLY) {
                widthSize = ScreenUtil.getScreenWidth(getContext());
            }
            this.mNodeList.doMeasure((widthSize - getPaddingLeft()) - getPaddingRight());
            // Unless the parent fixes the height, it becomes the node list's measured height plus
            // vertical padding. The height is passed as EXACTLY so super.onMeasure applies it as
            // given.
            if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
                heightMeasureSpec = MeasureSpec.makeMeasureSpec(this.mNodeList.getMeasuredHeight() + getPaddingTop() + getPaddingBottom(), MeasureSpec.EXACTLY);
            }
        }
        // Without a node list, both specs reach super.onMeasure unchanged.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void reset() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6133, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (this.mNodeList != null) {
            // The node list is reset and then measured, laid out and drawn again.
            this.mNodeList.reset();
            requestLayout();
            invalidate();
        }
    }

    public void setup(CombineConfig config) {
        if (PatchProxy.proxy(new Object[]{config}, this, changeQuickRedirect, false, 6129, new Class[]{CombineConfig.class}, Void.TYPE).isSupported) {
            return;
        }
        // Uses the ocft_dp_290 dimension as the reference size on tablets.
        setup(config, R.dimen.ocft_dp_290);
    }

    public void setup(CombineConfig config, int maxDimenId) {
        // A null config is ignored, which leaves any earlier node list in place.
        if (PatchProxy.proxy(new Object[]{config, Integer.valueOf(maxDimenId)}, this, changeQuickRedirect, false, 6130, new Class[]{CombineConfig.class, Integer.TYPE}, Void.TYPE).isSupported || config == null) {
            return;
        }
        // Screen width minus padding is the same width that onMeasure gives the node list when the
        // width spec is not EXACTLY, so the scale does not depend on a layout pass having run.
        int contentWidth = (ScreenUtil.getScreenWidth(getContext()) - getPaddingLeft()) - getPaddingRight();
        // Phones use 300 dp as the reference size. Tablets use the maxDimenId dimension instead.
        int maxSize = ScreenUtil.dip2px(getContext(), 300.0f);
        if (ScreenUtil.isTablet(getContext())) {
            maxSize = getResources().getDimensionPixelSize(maxDimenId);
        }
        // Scale is content width divided by reference size. Example: a 1080 px screen with no
        // padding and 300 dp converting to 900 px gives 1080 / 900 = 1.2.
        this.mDimension.setScale((((float) contentWidth) * 1.0f) / ((float) maxSize));
        // Replaces any previous node list and its state, so calling setup again starts a fresh
        // arrangement.
        this.mNodeList = new NodeList(this, config, this.mDimension);
        requestLayout();
        invalidate();
    }
}
