/*
 * Animates elements from the positions they had before a change to the positions they have after
 * it. Positions animate only in this order: addElement registers an element, recordPosition runs
 * before the elements move, updateElement captures each moved element's end edges, and then
 * startAnimation runs. setupAnimators puts every changed element back at its start and builds one
 * 200 ms animator per element. An AnimatorSet plays these animators one after another and redraws
 * the host on each frame. mAnimating stays true from the start of a set until the set ends.
 */
package com.garnonia.recorder.widget.combine.anim;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.view.View;

import com.garnonia.recorder.widget.combine.Element;

import hotfix.patch.proxy.PatchChange;
import hotfix.patch.proxy.PatchDispatcher;
import hotfix.patch.proxy.PatchResult;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

public final class AnimationManagerImpl implements AnimationManager {
    public static PatchChange changeQuickRedirect;

    private final View mHost;
    /**
     * Animators built by the latest setupAnimators call, played in list order.
     */
    private final LinkedList<Animator> mAnimators = new LinkedList<>();
    /**
     * Elements in animation order. updateElement moves an element to the tail.
     */
    private final LinkedList<Element> mElements = new LinkedList<>();
    /**
     * Element does not override equals or hashCode, so records are found by instance identity.
     */
    private final Map<Element, PositionRecord> mRecords = new HashMap<>();
    /**
     * reset leaves this flag unchanged.
     */
    private boolean mAnimating;

    public AnimationManagerImpl(final View host) {
        mHost = host;
    }

    @Override
    public void addElement(final Element element) {
        // When the patch dispatcher reports a call as supported, each guarded method in this class
        // returns without running its own body.
        if (PatchDispatcher.proxy(new Object[]{element}, this, changeQuickRedirect, false, 6143, new Class[]{Element.class}, Void.TYPE).isSupported) {
            return;
        }
        // A new record stores the current edges as both start and end, so the element counts as
        // unchanged until updateElement runs. Adding the same element twice lists it twice but
        // replaces its single record with a fresh one.
        mElements.add(element);
        mRecords.put(element, new PositionRecord(element));
    }

    @Override
    public boolean isAnimating() {
        return mAnimating;
    }

    @Override
    public void recordPosition() {
        if (PatchDispatcher.proxy(new Object[0], this, changeQuickRedirect, false, 6142, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Resets every record so that start and end both equal the element's current edges. Call
        // it before the elements are moved.
        for (Element element : mElements) {
            final PositionRecord record = mRecords.get(element);
            if (record != null) record.recordPosition();
        }
    }

    @Override
    public void reset() {
        if (PatchDispatcher.proxy(new Object[0], this, changeQuickRedirect, false, 6146, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Clears the three collections without cancelling a running AnimatorSet.
        mElements.clear();
        mRecords.clear();
        mAnimators.clear();
    }

    @Override
    public void startAnimation() {
        if (PatchDispatcher.proxy(new Object[0], this, changeQuickRedirect, false, 6145, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // With no elements, nothing is built and mAnimating stays as it was.
        if (mElements.size() == 0) return;

        setupAnimators();
        // If no element changed position, no set is created.
        if (mAnimators.size() > 0) {
            mAnimating = true;
            final AnimatorSet animatorSet = new AnimatorSet();
            animatorSet.addListener(new AnimatorListenerAdapter() {
                public static PatchChange changeQuickRedirect;

                @Override
                public void onAnimationEnd(final Animator animation) {
                    if (PatchDispatcher.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 6148, new Class[]{Animator.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // Detaches this listener from the set so that it runs only once.
                    animation.removeAllListeners();
                    mAnimating = false;
                }
            });
            // Sequential play moves elements one at a time in list order. Three changed elements
            // take 3 × 200 = 600 ms in all.
            animatorSet.playSequentially(mAnimators);
            animatorSet.start();
        }
    }

    @Override
    public void updateElement(final Element element) {
        if (PatchDispatcher.proxy(new Object[]{element}, this, changeQuickRedirect, false, 6144, new Class[]{Element.class}, Void.TYPE).isSupported) {
            return;
        }
        final PositionRecord record = mRecords.get(element);
        if (record != null) {
            // Moving the element to the tail makes elements animate in the order they were
            // updated. An element that is missing from the list is not added back.
            if (mElements.remove(element)) mElements.addLast(element);
            // Only the end edges change here. The start edges keep the values from the last
            // recordPosition or addElement.
            record.endLeft = element.left;
            record.endTop = element.top;
            record.endRight = element.right;
            record.endBottom = element.bottom;
        }
    }

    // Moves every changed element back to its start position and queues an animation to its end position.
    private void setupAnimators() {
        if (PatchDispatcher.proxy(new Object[0], this, changeQuickRedirect, false, 6147, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Cleared first so that animators from a previous start are not queued again.
        mAnimators.clear();
        final int size = mElements.size();
        for (int i = 0; i < size; ++i) {
            final Element element = mElements.get(i);
            // addElement creates a record for every listed element, so this lookup finds one.
            final PositionRecord record = mRecords.get(element);
            if (record.isPositionChanged()) {
                // Restoring now keeps elements that wait for their turn drawn at their old place.
                // Only the edges are written, so the centers catch up when the first frame calls
                // set. The record keeps its end edges and still counts as changed.
                record.restorePosition();
                mAnimators.add(new AnimationNode(mHost, record).getAnimator());
            }
        }
    }

    /**
     * Forwards animator start, frame and end events to three hooks. Cancel and end both call
     * handleAnimationEnd, which removes every listener from the animator, so no hook receives
     * events after that.
     */
    public static abstract class SimpleAnimationListener extends AnimatorListenerAdapter implements ValueAnimator.AnimatorUpdateListener {
        public static PatchChange changeQuickRedirect;

        private final ValueAnimator animator;

        public SimpleAnimationListener(ValueAnimator animator) {
            this.animator = animator;
        }

        public abstract void handleAnimationStart();

        public abstract void handleAnimationUpdate(final float fraction);

        public void handleAnimationEnd() {
            if (PatchDispatcher.proxy(new Object[0], this, changeQuickRedirect, false, 6157, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            animator.removeAllListeners();
            animator.removeAllUpdateListeners();
        }

        @Override
        public void onAnimationCancel(final Animator animation) {
            if (PatchDispatcher.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 6161, new Class[]{Animator.class}, Void.TYPE).isSupported) {
                return;
            }
            handleAnimationEnd();
        }

        @Override
        public void onAnimationEnd(final Animator animation) {
            if (PatchDispatcher.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 6160, new Class[]{Animator.class}, Void.TYPE).isSupported) {
                return;
            }
            handleAnimationEnd();
        }

        @Override
        public void onAnimationStart(final Animator animation) {
            if (PatchDispatcher.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 6158, new Class[]{Animator.class}, Void.TYPE).isSupported) {
                return;
            }
            handleAnimationStart();
        }

        @Override
        public void onAnimationUpdate(final ValueAnimator animation) {
            if (PatchDispatcher.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 6159, new Class[]{ValueAnimator.class}, Void.TYPE).isSupported) {
                return;
            }
            final float fraction = animation.getAnimatedFraction();
            handleAnimationUpdate(fraction);
        }
    }

    /**
     * Start and end edges of one element. restorePosition puts the start back, and the end is
     * where the animation leads.
     */
    public static final class PositionRecord{
        public static PatchChange changeQuickRedirect;

        private Element element;
        private int startLeft;
        private int startTop;
        private int startRight;
        private int startBottom;
        private int endLeft;
        private int endTop;
        private int endRight;
        private int endBottom;

        /**
         * Any single differing edge counts as a change: start left 0 and end left 90 are a change
         * even if the other three edges match.
         */
        private boolean isPositionChanged() {
            return startLeft != endLeft
                    || startTop != endTop
                    || startRight != endRight
                    || startBottom != endBottom;
        }

        /**
         * Makes start and end equal, so isPositionChanged is false until updateElement writes new
         * end edges.
         */
        private void recordPosition() {
            startLeft = endLeft = element.left;
            startTop = endTop = element.top;
            startRight = endRight = element.right;
            startBottom = endBottom = element.bottom;
        }

        /**
         * Writes only the edges, so centerX and centerY keep their old values.
         */
        private void restorePosition() {
            element.left = startLeft;
            element.top = startTop;
            element.right = startRight;
            element.bottom = startBottom;
        }

        private PositionRecord(final Element element) {
            this.element = element;
            recordPosition();
        }
    }

    /**
     * Builds the animator that moves one recorded element from its start edges to its end edges
     * inside the host view.
     */
    public static final class AnimationNode{
        public static PatchChange changeQuickRedirect;

        public final View host;
        public final PositionRecord record;

        private Animator getAnimator() {
            final PatchResult patchResult = PatchDispatcher.proxy(new Object[0], this, changeQuickRedirect, false, 6149, new Class[0], Animator.class);
            if (patchResult.isSupported) {
                return (Animator) patchResult.result;
            }
            // The animated value is never read. Only the animated fraction drives the frames.
            final ValueAnimator animator = ValueAnimator.ofFloat(1.0f);
            final SimpleAnimationListener listener = new SimpleAnimationListener(animator) {
                public static PatchChange changeQuickRedirect;

                @Override
                public void handleAnimationEnd() {
                    if (PatchDispatcher.proxy(new Object[0], this, changeQuickRedirect, false, 6153, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    super.handleAnimationEnd();
                    // Cleared after the base method removes the listeners, so the flag drops once
                    // this element's own animator ends or is cancelled.
                    record.element.isAnimating = false;
                }

                @Override
                public void handleAnimationStart() {
                    if (PatchDispatcher.proxy(new Object[0], this, changeQuickRedirect, false, 6151, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    // Set only when this element's own animator starts, so elements still queued
                    // in the set stay unflagged.
                    record.element.isAnimating = true;
                }

                @Override
                public void handleAnimationUpdate(final float fraction) {
                    if (PatchDispatcher.proxy(new Object[]{fraction}, this, changeQuickRedirect, false, 6152, new Class[]{Float.TYPE}, Void.TYPE).isSupported) {
                        return;
                    }
                    // Each edge is blended linearly. Start left 0 and end left 90 at fraction 0.5
                    // give 45. The int cast truncates toward zero, so start 0 and end -3 at 0.5
                    // give -1. At fraction 1, each edge equals its end value.
                    final int left = (int) (record.startLeft + (record.endLeft - record.startLeft) * fraction);
                    final int top = (int) (record.startTop + (record.endTop - record.startTop) * fraction);
                    final int right = (int) (record.startRight + (record.endRight - record.startRight) * fraction);
                    final int bottom = (int) (record.startBottom + (record.endBottom - record.startBottom) * fraction);
                    // set also recomputes the centers that restorePosition left stale.
                    record.element.set(left, top, right, bottom);
                    // Redraws the host on each frame so that the new edges are painted.
                    host.invalidate();
                }
            };
            // One listener object handles both the frame events and the lifecycle events.
            animator.addUpdateListener(listener);
            animator.addListener(listener);
            // Each element moves for 200 ms.
            animator.setDuration(200L);
            return animator;
        }

        private AnimationNode(final View host, final PositionRecord record) {
            this.host = host;
            this.record = record;
        }
    }
}
