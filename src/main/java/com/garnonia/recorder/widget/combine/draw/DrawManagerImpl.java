/*
 * Renders the combination layout in three steps. draw() walks the node list twice, painting every
 * background first and then every foreground, so no node's background can cover another node's
 * content. Each node's drawer is looked up by the node's exact class. The dragged node, if set, is
 * skipped in both passes and painted last with its own drawer, so it sits on top. The inner
 * drawers call back into shared element helpers for fills, borders, avatar, role name, pin,
 * collision frame, error image and badge. Those helpers share paints, rects and bitmap caches held
 * in fields that are changed during each draw.
 */
package com.garnonia.recorder.widget.combine.draw;

import static android.graphics.Paint.ANTI_ALIAS_FLAG;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;

import hotfix.patch.proxy.ChangeQuickRedirect;
import hotfix.patch.proxy.PatchProxy;
import hotfix.patch.proxy.PatchProxyResult;
import com.garnonia.recorder.widget.combine.Dimension;
import com.garnonia.recorder.widget.combine.Element;
import com.garnonia.recorder.widget.combine.node.ElementNode;
import com.garnonia.recorder.widget.combine.node.GroupNode;
import com.garnonia.recorder.widget.combine.node.MemberNode;
import com.garnonia.recorder.widget.combine.node.Node;
import com.garnonia.recorder.widget.combine.node.SingleNode;
import com.garnonia.sdkbuilder.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Default implementation of {@link DrawManager}.
 */
public final class DrawManagerImpl implements DrawManager {
    /**
     * When this is non-null, each method first hands its arguments to PatchProxy. If the result
     * reports isSupported, the proxy's result is used and the method body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private final Resources mResources;
    private final Dimension mDimension;
    private final Bitmap mBadgeBitmap;
    /**
     * Keyed by drawable id. It holds avatar bitmaps already clipped to rounded corners, so each
     * avatar is decoded and clipped once and then reused for the life of this object.
     */
    private final Map<Integer, Bitmap> mRoundBitmaps = new HashMap<>(4);
    /**
     * Keyed by drawable id. It holds plain decoded bitmaps for the pin and error images; this is
     * kept apart from mRoundBitmaps so one id can have both a plain and a rounded copy.
     */
    private final Map<Integer, Bitmap> mBitmaps = new HashMap<>(4);
    /**
     * Keyed by a node's exact runtime class, because draw() looks up with getClass(). A subclass
     * of a registered node type needs its own entry.
     */
    private final Map<Class, Drawer> mDrawerMap = new HashMap<>();
    private final Paint mBorderPaint;
    private final Paint mGroundPaint;
    private final Paint mCollidePaint;
    private final Paint mTextPaint;
    /**
     * Distance from a vertical center line down to the text baseline for mTextPaint, computed once
     * because the text size never changes after construction.
     */
    private final float mVerticalCenterOffset;

    private final int mElementBorderColor = 0xFFDDDDDD;
    private final int mNormalBgColor = Color.WHITE;
    private final int mDraggingBgColor = 0xFFFFF4ED;
    /**
     * Also used as the colour of the collision frame drawn by drawCollideFrame.
     */
    private final int mDraggingBorderColor = 0xFFFF6600;
    private final int mDraggingTextColor = 0xFFFF6600;
    /**
     * These three rects are reset and reused on every draw call instead of being allocated per
     * element.
     */
    private final RectF mAvatarRect = new RectF();
    private final RectF mPinRect = new RectF();
    private final RectF mErrorRect = new RectF();

    /**
     * Set and cleared together by setDraggingNode, so mDraggingDrawer is non-null whenever
     * mDraggingNode is. draw() relies on this.
     */
    private Drawer mDraggingDrawer;
    private ElementNode mDraggingNode;

    public DrawManagerImpl(Context context, Dimension dimension) {
        // mDimension must be assigned before createBadgeBitmap runs, because the badge is sized
        // from it.
        mDimension = dimension;

        mResources = context.getResources();

        mBadgeBitmap = createBadgeBitmap();

        mBorderPaint = new Paint(ANTI_ALIAS_FLAG);
        mBorderPaint.setStyle(Paint.Style.STROKE);
        mBorderPaint.setStrokeWidth(dimension.getStrokeWidth());
        mBorderPaint.setColor(mElementBorderColor);

        mGroundPaint = new Paint(ANTI_ALIAS_FLAG);
        mGroundPaint.setStyle(Paint.Style.FILL);
        mGroundPaint.setColor(mNormalBgColor);

        mCollidePaint = new Paint(ANTI_ALIAS_FLAG);
        mCollidePaint.setStyle(Paint.Style.STROKE);
        mCollidePaint.setStrokeWidth(dimension.getStrokeWidth());
        mCollidePaint.setColor(mDraggingBorderColor);

        mTextPaint = new Paint(ANTI_ALIAS_FLAG);
        mTextPaint.setTextSize(mDimension.getTextSize());
        mTextPaint.setTextAlign(Paint.Align.LEFT);
        // This has to come after setTextSize, since font metrics depend on the text size.
        mVerticalCenterOffset = getPaintOffset(mTextPaint);

        // cache all drawers ever needed
        mDrawerMap.put(GroupNode.class, new GroupNodeDrawer());
        mDrawerMap.put(MemberNode.class, new MemberNodeDrawer());
        mDrawerMap.put(SingleNode.class, new SingleNodeDrawer());
    }

    /**
     * Pre-renders the badge once: an orange rounded rectangle of badge width by height, with white
     * label text centred inside. drawExecutor can then blit this bitmap instead of redrawing text
     * for every element.
     */
    private Bitmap createBadgeBitmap() {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6178, new Class[0], Bitmap.class);

        if (patchResult.isSupported) {
            return (Bitmap) patchResult.result;
        }

        int badgeWidth = mDimension.getBadgeWidth();
        int badgeHeight = mDimension.getBadgeHeight();
        int badgeRadius = mDimension.getBadgeRadius();

        Bitmap badgeBitmap = Bitmap.createBitmap(badgeWidth, badgeHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(badgeBitmap);
        Paint paint = new Paint(ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(0xFFFF6600);

        canvas.drawRoundRect(0, 0, badgeWidth, badgeHeight, badgeRadius, badgeRadius, paint);

        paint.setTextSize(mDimension.getBadgeTextSize());
        paint.setColor(Color.WHITE);
        paint.setTextAlign(Paint.Align.CENTER);

        Paint.FontMetrics fontMetrics = paint.getFontMetrics();
        float top = fontMetrics.top;
        float bottom = fontMetrics.bottom;
        // Baseline shift that centres the text box vertically. For example, with top = -40 and
        // bottom = 10, the offset is 50/2 - 10 = 15. A baseline at center + 15 puts the text
        // between center - 25 and center + 25.
        float offset = (bottom - top) / 2 - bottom;

        // With Align.CENTER, x is the horizontal middle of the text. badgeWidth / 2 is integer
        // division, so an odd width rounds down by half a pixel.
        canvas.drawText("执行端", badgeWidth / 2, badgeHeight / 2f + offset, paint);

        return badgeBitmap;
    }

    /**
     * Stretches the error image over the element's full bounds. DraggingNodeDrawer draws this in
     * place of the normal background.
     */
    private void drawError(Canvas canvas, Element element) {
        if (PatchProxy.proxy(new Object[]{canvas, element}, this, changeQuickRedirect, false, 6172, new Class[]{Canvas.class, Element.class}, Void.TYPE).isSupported) {
            return;
        }
        Bitmap bitmap = loadBitmap(R.drawable.image_free_combination_error);
        mErrorRect.set(element.left, element.top, element.right, element.bottom);
        canvas.drawBitmap(bitmap, null, mErrorRect, null);
    }

    /**
     * Same centring formula as the badge: (bottom - top) / 2 - bottom. FontMetrics.top is negative
     * (above the baseline) and bottom is positive.
     */
    private float getPaintOffset(Paint paint) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{paint}, this, changeQuickRedirect, false, 6173, new Class[]{Paint.class}, Float.TYPE);

        if (patchResult.isSupported) {
            return (float) patchResult.result;
        }

        Paint.FontMetrics fontMetrics = paint.getFontMetrics();
        return (fontMetrics.bottom - fontMetrics.top) / 2 - fontMetrics.bottom;
    }

    /**
     * Returns a new bitmap the same size as source, with its corners cut to the element radius.
     * The source itself is left unchanged.
     */
    private Bitmap createRoundBitmap(Bitmap source) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{source}, this, changeQuickRedirect, false, 6177, new Class[]{Bitmap.class}, Bitmap.class);
        if (patchResult.isSupported) {
            return (Bitmap) patchResult.result;
        }

        int width = source.getWidth();
        int height = source.getHeight();
        Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint(ANTI_ALIAS_FLAG);
        Rect rect = new Rect(0, 0, width, height);
        RectF rectF = new RectF(rect);

        // The default paint fills the rounded rectangle opaquely. That gives a rounded mask whose
        // corners stay fully transparent.
        canvas.drawRoundRect(rectF, mDimension.getElementRadius(), mDimension.getElementRadius(), paint);

        // SRC_IN keeps source pixels only where the mask already has alpha, so the image shows
        // inside the rounded shape and the corners stay clear.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(source, rect, rect, paint);

        return result;
    }

    /**
     * Decodes the resource fresh on every call. Repeat lookups should go through loadBitmap or
     * loadRoundBitmap, which cache the result.
     */
    private Bitmap decodeResource(int drawableId) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{drawableId}, this, changeQuickRedirect, false, 6176, new Class[]{int.class}, Bitmap.class);

        if (patchResult.isSupported) {
            return (Bitmap) patchResult.result;
        }

        return BitmapFactory.decodeResource(mResources, drawableId);
    }

    /**
     * Stroke is centred on the path, so insetting by a full stroke width keeps the orange frame
     * inside the element. For example, with left = 100 and stroke width 2, the path sits at 102
     * and the stroke spans 101 to 103.
     */
    private void drawCollideFrame(Canvas canvas, Element element) {
        if (PatchProxy.proxy(new Object[]{canvas, element}, this, changeQuickRedirect, false, 6168, new Class[]{Canvas.class, Element.class}, Void.TYPE).isSupported) {
            return;
        }
        int strokeWidth = mDimension.getStrokeWidth();
        canvas.drawRoundRect(element.left + strokeWidth,
                element.top + strokeWidth,
                element.right - strokeWidth,
                element.bottom - strokeWidth,
                mDimension.getElementRadius(),
                mDimension.getElementRadius(),
                mCollidePaint);
    }

    private void drawRoleName(Canvas canvas, Element element) {
        if (PatchProxy.proxy(new Object[]{canvas, element}, this, changeQuickRedirect, false, 6169, new Class[]{Canvas.class, Element.class}, Void.TYPE).isSupported) {
            return;
        }
        // Text is left-aligned, so x is where the name starts, a fixed offset in from the
        // element's left edge.
        float x = element.left + mDimension.getTextOffsetX();
        // Integer midpoint of the element's height. Adding mVerticalCenterOffset turns it into the
        // baseline that centres the name.
        int y = (element.top + element.bottom) / 2;
        canvas.drawText(element.role.name, x, y + mVerticalCenterOffset, mTextPaint);
    }

    /**
     * Paint order sets stacking: avatar, then name, collision frame, pin, and finally the badge,
     * so later items cover earlier ones.
     */
    private void drawElementForeground(Canvas canvas, Element element) {
        if (PatchProxy.proxy(new Object[]{canvas, element}, this, changeQuickRedirect, false, 6166, new Class[]{Canvas.class, Element.class}, Void.TYPE).isSupported) {
            return;
        }

        drawAvatar(canvas, element);

        drawRoleName(canvas, element);

        if (element.showColliding) {
            drawCollideFrame(canvas, element);
        }

        if (element.fixed) {
            drawPin(canvas, element);
        }

        // The badge is hidden while the element is shown as dragging, even if showExecutor is set.
        if (element.showExecutor && !element.showDragging) {
            drawExecutor(canvas, element);
        }
    }

    private void drawExecutor(Canvas canvas, Element element) {
        if (PatchProxy.proxy(new Object[]{canvas, element}, this, changeQuickRedirect, false, 6170, new Class[]{Canvas.class, Element.class}, Void.TYPE).isSupported) {
            return;
        }
        // The badge is anchored to the top-right corner and sticks out past it. For example, with
        // right = 300, over-right = 10 and badge width 60, left is 250 and the badge spans 250 to
        // 310. Likewise top sits over-top pixels above the element.
        int left = element.right + mDimension.getBadgeOverRight() - mDimension.getBadgeWidth();
        int top = element.top - mDimension.getBadgeOverTop();
        canvas.drawBitmap(mBadgeBitmap, left, top, null);
    }

    private void drawPin(Canvas canvas, Element element) {
        if (PatchProxy.proxy(new Object[]{canvas, element}, this, changeQuickRedirect, false, 6171, new Class[]{Canvas.class, Element.class}, Void.TYPE).isSupported) {
            return;
        }
        int drawableId = R.drawable.image_free_combination_pin;
        Bitmap bitmap = loadBitmap(drawableId);

        // The pin is placed from the element's top-left corner and scaled into a fixed pin width
        // and height.
        int left = element.left + mDimension.getPinOffsetX();
        int top = element.top + mDimension.getPinOffsetY();

        mPinRect.set(left, top, left + mDimension.getPinWidth(), top + mDimension.getPinHeight());

        canvas.drawBitmap(bitmap, null, mPinRect, null);
    }

    private void drawAvatar(Canvas canvas, Element element) {
        if (PatchProxy.proxy(new Object[]{canvas, element}, this, changeQuickRedirect, false, 6167, new Class[]{Canvas.class, Element.class}, Void.TYPE).isSupported) {
            return;
        }
        // Uses the rounded-corner cache, so the first draw for a given drawableId decodes and
        // clips, and later draws reuse that bitmap.
        Bitmap bitmap = loadRoundBitmap(element.drawableId);

        // The avatar is anchored to the top-right. For example, with right = 300, offset-right =
        // 12 and width 40, the avatar spans 248 to 288, and its bottom is top + avatar height.
        int top = element.top + mDimension.getAvatarOffsetTop();
        int right = element.right - mDimension.getAvatarOffsetRight();
        int left = right - mDimension.getAvatarWidth();
        int bottom = top + mDimension.getAvatarHeight();

        mAvatarRect.set(left, top, right, bottom);

        canvas.drawBitmap(bitmap, null, mAvatarRect, null);
    }

    private Bitmap loadBitmap(int drawableId) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{drawableId}, this, changeQuickRedirect, false, 6174, new Class[]{int.class}, Bitmap.class);
        if (patchResult.isSupported) {
            return (Bitmap) patchResult.result;
        }

        // Lazy cache: decode only on a miss, then keep the bitmap for every later call with the
        // same id.
        Bitmap bitmap = mBitmaps.get(drawableId);
        if (bitmap == null) {
            bitmap = decodeResource(drawableId);
            mBitmaps.put(drawableId, bitmap);
        }

        return bitmap;
    }

    private Bitmap loadRoundBitmap(int drawableId) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{drawableId}, this, changeQuickRedirect, false, 6175, new Class[]{int.class}, Bitmap.class);
        if (patchResult.isSupported) {
            return (Bitmap) patchResult.result;
        }

        Bitmap bitmap = mRoundBitmaps.get(drawableId);
        if (bitmap == null) {
            // On a miss, the decoded bitmap is used only as input to createRoundBitmap. Only the
            // rounded copy is cached.
            bitmap = createRoundBitmap(decodeResource(drawableId));
            mRoundBitmaps.put(drawableId, bitmap);
        }

        return bitmap;
    }

    @Override
    public void setDraggingNode(ElementNode elementNode) {
        if (PatchProxy.proxy(new Object[]{elementNode}, this, changeQuickRedirect, false, 6163, new Class[]{ElementNode.class}, Void.TYPE).isSupported) {
            return;
        }
        // Passing null ends dragging, so the next draw paints every node through its normal drawer
        // again.
        if (elementNode == null) {
            mDraggingNode = null;
            mDraggingDrawer = null;
        } else {
            mDraggingNode = elementNode;
            // A new DraggingNodeDrawer is made on each non-null call. mDraggingNode is compared by
            // identity in draw(), so the same instance must also appear in the node list for it to
            // be skipped there.
            mDraggingDrawer = new DraggingNodeDrawer();
        }
    }

    /**
     * Paints an element's rounded fill plus a light grey border inset by one stroke width. This is
     * shared by the single, member and dragging drawers.
     */
    public void drawElementBackground(Canvas canvas, Element element) {
        if (PatchProxy.proxy(new Object[]{canvas, element}, this, changeQuickRedirect, false, 6165, new Class[]{Canvas.class, Element.class}, Void.TYPE).isSupported) {
            return;
        }
        // mGroundPaint is shared, so its colour is set on every call. Without this, one dragging
        // element would leave the tinted fill for every element drawn after it.
        if (element.showDragging) {
            mGroundPaint.setColor(mDraggingBgColor);
        } else {
            mGroundPaint.setColor(mNormalBgColor);
        }

        // Fill first, then the border on top, so the border stays visible over the fill.
        canvas.drawRoundRect(
                element.left,
                element.top,
                element.right,
                element.bottom,
                mDimension.getElementRadius(),
                mDimension.getElementRadius(),
                mGroundPaint);

        int strokeWidth = mDimension.getStrokeWidth();
        canvas.drawRoundRect(element.left + strokeWidth,
                element.top + strokeWidth,
                element.right - strokeWidth,
                element.bottom - strokeWidth,
                mDimension.getElementRadius(),
                mDimension.getElementRadius(),
                mBorderPaint);
    }

    @Override
    public void draw(Canvas canvas, List<Node> nodes) {
        if (PatchProxy.proxy(new Object[]{canvas, nodes}, this, changeQuickRedirect, false, 6164, new Class[]{Canvas.class, List.class}, Void.TYPE).isSupported) {
            return;
        }
        // Drawers are cast-free raw lookups. Each one receives the node typed as its own node
        // class because the key is the node's exact class.
        Map<Class, Drawer> drawerMap = mDrawerMap;

        int size = nodes.size();

        // first draw backgrounds
        for (int i = 0; i < size; i++) {
            Node node = nodes.get(i);
            // The dragged node is matched by reference, not equals(). It is left out of both
            // passes so it is never painted twice.
            if (node == mDraggingNode) {
                continue;
            }

            Drawer drawer = drawerMap.get(node.getClass());
            drawer.drawBackground(canvas, node);
        }

        // second draw foregrounds
        for (int i = 0; i < size; i++) {
            Node node = nodes.get(i);
            if (node == mDraggingNode) {
                continue;
            }

            Drawer drawer = drawerMap.get(node.getClass());
            drawer.drawForeground(canvas, node);
        }

        // The dragged node is painted last, background then foreground, so it appears above all
        // other nodes.
        if (mDraggingNode != null) {
            mDraggingDrawer.drawBackground(canvas, mDraggingNode);
            mDraggingDrawer.drawForeground(canvas, mDraggingNode);
        }
    }

    /**
     * Draws a standalone element with its own background and full foreground.
     */
    public final class SingleNodeDrawer implements Drawer<SingleNode> {
        public static ChangeQuickRedirect changeQuickRedirect;

        private SingleNodeDrawer() {}

        @Override
        public void drawBackground(Canvas canvas, SingleNode node) {
            if (PatchProxy.proxy(new Object[]{canvas, node}, this, changeQuickRedirect, false, 6192, new Class[]{Canvas.class, SingleNode.class}, Void.TYPE).isSupported) {
                return;
            }
            drawElementBackground(canvas, node.element);
        }

        @Override
        public void drawForeground(Canvas canvas, SingleNode node) {
            if (PatchProxy.proxy(new Object[]{canvas, node}, this, changeQuickRedirect, false, 6193, new Class[]{Canvas.class, SingleNode.class}, Void.TYPE).isSupported) {
                return;
            }
            drawElementForeground(canvas, node.element);
        }
    }

    /**
     * Draws an element that belongs to a group.
     */
    public final class MemberNodeDrawer implements Drawer<MemberNode> {
        public static ChangeQuickRedirect changeQuickRedirect;

        private MemberNodeDrawer() {}

        @Override
        public void drawBackground(Canvas canvas, MemberNode node) {
            if (PatchProxy.proxy(new Object[]{canvas, node}, this, changeQuickRedirect, false, 6188, new Class[]{Canvas.class, MemberNode.class}, Void.TYPE).isSupported) {
                return;
            }
            Element element = node.element;
            // A member paints its own background only while isAnimating is set. Otherwise its
            // content sits on the background that GroupNodeDrawer draws from getBackgroundRect().
            if (element.isAnimating) {
                drawElementBackground(canvas, element);
            }
        }

        @Override
        public void drawForeground(Canvas canvas, MemberNode node) {
            if (PatchProxy.proxy(new Object[]{canvas, node}, this, changeQuickRedirect, false, 6189, new Class[]{Canvas.class, MemberNode.class}, Void.TYPE).isSupported) {
                return;
            }
            drawElementForeground(canvas, node.element);
        }
    }

    /**
     * Draws one shared rounded background and border for the whole group. The members' own content
     * comes from MemberNodeDrawer.
     */
    public final class GroupNodeDrawer implements Drawer<GroupNode> {
        public static ChangeQuickRedirect changeQuickRedirect;

        private GroupNodeDrawer() {}

        public void drawBackground(Canvas canvas, GroupNode node) {
            if (PatchProxy.proxy(new Object[]{canvas, node}, this, changeQuickRedirect, false, 6185, new Class[]{Canvas.class, GroupNode.class}, Void.TYPE).isSupported) {
                return;
            }
            // Resets the shared paint, since drawElementBackground may have left it on the
            // dragging tint.
            mGroundPaint.setColor(mNormalBgColor);

            Rect rect = node.getBackgroundRect();

            canvas.drawRoundRect(
                    rect.left,
                    rect.top,
                    rect.right,
                    rect.bottom,
                    mDimension.getElementRadius(),
                    mDimension.getElementRadius(),
                    mGroundPaint);

            int strokeWidth = mDimension.getStrokeWidth();
            // The border is inset by one stroke width, the same as for a single element, so group
            // and element outlines line up.
            canvas.drawRoundRect(rect.left + strokeWidth,
                    rect.top + strokeWidth,
                    rect.right - strokeWidth,
                    rect.bottom - strokeWidth,
                    mDimension.getElementRadius(),
                    mDimension.getElementRadius(),
                    mBorderPaint);
        }

        /**
         * Groups have no foreground of their own. Their members' foregrounds are drawn as separate
         * nodes.
         */
        public void drawForeground(Canvas canvas, GroupNode node) {
        }
    }

    // drawer for the element being dragged
    public final class DraggingNodeDrawer implements Drawer<ElementNode> {
        public static ChangeQuickRedirect changeQuickRedirect;

        private DraggingNodeDrawer() {}

        @Override
        public void drawBackground(Canvas canvas, ElementNode node) {
            if (PatchProxy.proxy(new Object[]{canvas, node}, this, changeQuickRedirect, false, 6181, new Class[]{Canvas.class, ElementNode.class}, Void.TYPE).isSupported) {
                return;
            }
            Element element = node.element;
            // A dragged element flagged with showError shows the error image in place of its
            // normal fill and border. Its foreground is still drawn on top of that image.
            if (element.showError) {
                drawError(canvas, element);
            } else {
                drawElementBackground(canvas, element);
            }
        }

        @Override
        public void drawForeground(Canvas canvas, ElementNode node) {
            if (PatchProxy.proxy(new Object[]{canvas, node}, this, changeQuickRedirect, false, 6182, new Class[]{Canvas.class, ElementNode.class}, Void.TYPE).isSupported) {
                return;
            }
            // Uses the same foreground steps as other elements, so the executor badge is left out
            // whenever showDragging is set.
            drawElementForeground(canvas, node.element);
        }
    }
}
